/*
 * Gives typed, direct access to the root and thirteen child views of one inflated layout: three
 * edit texts, four image buttons, a MaterialButton and five text views. The static bind method
 * resolves each child by resource id in the same order as the constructor's parameters. It builds
 * the instance only when all thirteen lookups have found a view. The first missing id ends bind
 * with a NullPointerException that names it, and getRoot returns the root for the caller to
 * display.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * <p>This class provides access to all the views in a layout.</p>
 */
@SuppressWarnings("all")
public final class FragmentActivationTwofaManuallyBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentActivationTwofaManuallyAdd;

  /**
   * The three edit text fields are typed AppCompatEditText, so the views under their ids must be
   * that class or a subclass; otherwise bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final AppCompatEditText etFragmentActivationTwofaManuallyAccount;

  @NonNull
  public final AppCompatEditText etFragmentActivationTwofaManuallyIssuer;

  @NonNull
  public final AppCompatEditText etFragmentActivationTwofaManuallyKey;

  /**
   * Resolved from ib_fragment_activation_twofa_key_clear; bind uses exactly this id, so the layout
   * must keep it as written.
   */
  @NonNull
  public final AppCompatImageButton ibFragmentActivationTwofaKeyClear;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationTwofaManuallyAccountClear;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationTwofaManuallyIssuerClear;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationTwofaManuallyTitle;

  @NonNull
  public final AppCompatTextView tvFragmentActivationTwofaManuallyAccount;

  @NonNull
  public final AppCompatTextView tvFragmentActivationTwofaManuallyIssuer;

  @NonNull
  public final AppCompatTextView tvFragmentActivationTwofaManuallyKey;

  @NonNull
  public final AppCompatTextView tvFragmentActivationTwofaManuallyMessage;

  @NonNull
  public final AppCompatTextView tvFragmentActivationTwofaManuallyTitle;

  /**
   * Parameters follow bind's lookup order. Runs of same-typed neighbours, such as the three edit
   * texts or four image buttons, mean a swapped argument still compiles but fills the wrong field.
   */
  public FragmentActivationTwofaManuallyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentActivationTwofaManuallyAdd,
      @NonNull AppCompatEditText etFragmentActivationTwofaManuallyAccount,
      @NonNull AppCompatEditText etFragmentActivationTwofaManuallyIssuer,
      @NonNull AppCompatEditText etFragmentActivationTwofaManuallyKey,
      @NonNull AppCompatImageButton ibFragmentActivationTwofaKeyClear,
      @NonNull AppCompatImageButton ibFragmentActivationTwofaManuallyAccountClear,
      @NonNull AppCompatImageButton ibFragmentActivationTwofaManuallyIssuerClear,
      @NonNull AppCompatImageButton ibFragmentActivationTwofaManuallyTitle,
      @NonNull AppCompatTextView tvFragmentActivationTwofaManuallyAccount,
      @NonNull AppCompatTextView tvFragmentActivationTwofaManuallyIssuer,
      @NonNull AppCompatTextView tvFragmentActivationTwofaManuallyKey,
      @NonNull AppCompatTextView tvFragmentActivationTwofaManuallyMessage,
      @NonNull AppCompatTextView tvFragmentActivationTwofaManuallyTitle) {
    this.rootView = rootView;
    this.bFragmentActivationTwofaManuallyAdd = bFragmentActivationTwofaManuallyAdd;
    this.etFragmentActivationTwofaManuallyAccount = etFragmentActivationTwofaManuallyAccount;
    this.etFragmentActivationTwofaManuallyIssuer = etFragmentActivationTwofaManuallyIssuer;
    this.etFragmentActivationTwofaManuallyKey = etFragmentActivationTwofaManuallyKey;
    this.ibFragmentActivationTwofaKeyClear = ibFragmentActivationTwofaKeyClear;
    this.ibFragmentActivationTwofaManuallyAccountClear = ibFragmentActivationTwofaManuallyAccountClear;
    this.ibFragmentActivationTwofaManuallyIssuerClear = ibFragmentActivationTwofaManuallyIssuerClear;
    this.ibFragmentActivationTwofaManuallyTitle = ibFragmentActivationTwofaManuallyTitle;
    this.tvFragmentActivationTwofaManuallyAccount = tvFragmentActivationTwofaManuallyAccount;
    this.tvFragmentActivationTwofaManuallyIssuer = tvFragmentActivationTwofaManuallyIssuer;
    this.tvFragmentActivationTwofaManuallyKey = tvFragmentActivationTwofaManuallyKey;
    this.tvFragmentActivationTwofaManuallyMessage = tvFragmentActivationTwofaManuallyMessage;
    this.tvFragmentActivationTwofaManuallyTitle = tvFragmentActivationTwofaManuallyTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationTwofaManuallyBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after it still knows which id failed.
    int id;
    // Any break in this block jumps past the return to the throw; the return is the block's only
    // normal exit.
    missingId: {
      id = R.id.b_fragment_activation_twofa_manually_add;
      MaterialButton bFragmentActivationTwofaManuallyAdd = rootView.findViewById(id);
      if (bFragmentActivationTwofaManuallyAdd == null) {
        break missingId;
      }

      id = R.id.et_fragment_activation_twofa_manually_account;
      AppCompatEditText etFragmentActivationTwofaManuallyAccount = rootView.findViewById(id);
      if (etFragmentActivationTwofaManuallyAccount == null) {
        break missingId;
      }

      id = R.id.et_fragment_activation_twofa_manually_issuer;
      AppCompatEditText etFragmentActivationTwofaManuallyIssuer = rootView.findViewById(id);
      if (etFragmentActivationTwofaManuallyIssuer == null) {
        break missingId;
      }

      // Example: if the button and the account and issuer edit texts are found but
      // et_fragment_activation_twofa_manually_key is not, id keeps that value. The nine later
      // lookups are skipped, and the message names the key field.
      id = R.id.et_fragment_activation_twofa_manually_key;
      AppCompatEditText etFragmentActivationTwofaManuallyKey = rootView.findViewById(id);
      if (etFragmentActivationTwofaManuallyKey == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_twofa_key_clear;
      AppCompatImageButton ibFragmentActivationTwofaKeyClear = rootView.findViewById(id);
      if (ibFragmentActivationTwofaKeyClear == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_twofa_manually_account_clear;
      AppCompatImageButton ibFragmentActivationTwofaManuallyAccountClear = rootView.findViewById(id);
      if (ibFragmentActivationTwofaManuallyAccountClear == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_twofa_manually_issuer_clear;
      AppCompatImageButton ibFragmentActivationTwofaManuallyIssuerClear = rootView.findViewById(id);
      if (ibFragmentActivationTwofaManuallyIssuerClear == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_twofa_manually_title;
      AppCompatImageButton ibFragmentActivationTwofaManuallyTitle = rootView.findViewById(id);
      if (ibFragmentActivationTwofaManuallyTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_twofa_manually_account;
      AppCompatTextView tvFragmentActivationTwofaManuallyAccount = rootView.findViewById(id);
      if (tvFragmentActivationTwofaManuallyAccount == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_twofa_manually_issuer;
      AppCompatTextView tvFragmentActivationTwofaManuallyIssuer = rootView.findViewById(id);
      if (tvFragmentActivationTwofaManuallyIssuer == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_twofa_manually_key;
      AppCompatTextView tvFragmentActivationTwofaManuallyKey = rootView.findViewById(id);
      if (tvFragmentActivationTwofaManuallyKey == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_twofa_manually_message;
      AppCompatTextView tvFragmentActivationTwofaManuallyMessage = rootView.findViewById(id);
      if (tvFragmentActivationTwofaManuallyMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_twofa_manually_title;
      AppCompatTextView tvFragmentActivationTwofaManuallyTitle = rootView.findViewById(id);
      if (tvFragmentActivationTwofaManuallyTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentActivationTwofaManuallyBinding((ConstraintLayout) rootView, bFragmentActivationTwofaManuallyAdd, etFragmentActivationTwofaManuallyAccount, etFragmentActivationTwofaManuallyIssuer, etFragmentActivationTwofaManuallyKey, ibFragmentActivationTwofaKeyClear, ibFragmentActivationTwofaManuallyAccountClear, ibFragmentActivationTwofaManuallyIssuerClear, ibFragmentActivationTwofaManuallyTitle, tvFragmentActivationTwofaManuallyAccount, tvFragmentActivationTwofaManuallyIssuer, tvFragmentActivationTwofaManuallyKey, tvFragmentActivationTwofaManuallyMessage, tvFragmentActivationTwofaManuallyTitle);
    }
    // getResourceName yields the package:type/entry name of the failed id, so the message shows a
    // readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it; the message is the fixed prefix followed
    // by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
