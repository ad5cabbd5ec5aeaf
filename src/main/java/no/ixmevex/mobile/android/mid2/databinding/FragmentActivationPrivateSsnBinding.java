/*
 * Gives typed, direct access to the root and ten child views of one inflated layout: an edit text,
 * two image buttons, a MaterialButton, a ConstraintLayout container and five text views. The
 * static bind method resolves each child by id in a fixed order and calls the constructor only
 * once every lookup has found a view. If one is missing, bind throws a NullPointerException
 * carrying that id's resource name, and no instance is created.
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
public final class FragmentActivationPrivateSsnBinding implements ViewBinding {
  /**
   * The root passed into bind, cast to ConstraintLayout; getRoot returns this.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentActivationPrivateSsn;

  @NonNull
  public final ConstraintLayout clFragmentActivationPrivateSsn;

  /**
   * Declared as AppCompatEditText, so the layout view under this id must be that class or a
   * subclass; otherwise bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final AppCompatEditText etFragmentActivationPrivateSsn;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationPrivateSsnClear;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationPrivateSsnTitle;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateSsnCounter;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateSsnError;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateSsnMessage;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateSsnTitle;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateSsnTitleStep;

  /**
   * Parameters follow bind's lookup order, and several neighbours share AppCompatTextView or
   * AppCompatImageButton. A reordering that swaps two of them still compiles but fills the wrong
   * fields.
   */
  public FragmentActivationPrivateSsnBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentActivationPrivateSsn,
      @NonNull ConstraintLayout clFragmentActivationPrivateSsn,
      @NonNull AppCompatEditText etFragmentActivationPrivateSsn,
      @NonNull AppCompatImageButton ibFragmentActivationPrivateSsnClear,
      @NonNull AppCompatImageButton ibFragmentActivationPrivateSsnTitle,
      @NonNull AppCompatTextView tvFragmentActivationPrivateSsnCounter,
      @NonNull AppCompatTextView tvFragmentActivationPrivateSsnError,
      @NonNull AppCompatTextView tvFragmentActivationPrivateSsnMessage,
      @NonNull AppCompatTextView tvFragmentActivationPrivateSsnTitle,
      @NonNull AppCompatTextView tvFragmentActivationPrivateSsnTitleStep) {
    this.rootView = rootView;
    this.bFragmentActivationPrivateSsn = bFragmentActivationPrivateSsn;
    this.clFragmentActivationPrivateSsn = clFragmentActivationPrivateSsn;
    this.etFragmentActivationPrivateSsn = etFragmentActivationPrivateSsn;
    this.ibFragmentActivationPrivateSsnClear = ibFragmentActivationPrivateSsnClear;
    this.ibFragmentActivationPrivateSsnTitle = ibFragmentActivationPrivateSsnTitle;
    this.tvFragmentActivationPrivateSsnCounter = tvFragmentActivationPrivateSsnCounter;
    this.tvFragmentActivationPrivateSsnError = tvFragmentActivationPrivateSsnError;
    this.tvFragmentActivationPrivateSsnMessage = tvFragmentActivationPrivateSsnMessage;
    this.tvFragmentActivationPrivateSsnTitle = tvFragmentActivationPrivateSsnTitle;
    this.tvFragmentActivationPrivateSsnTitleStep = tvFragmentActivationPrivateSsnTitleStep;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationPrivateSsnBinding bind(@NonNull View rootView) {
    // Outside the labelled block so it still holds the failing id when control reaches the throw.
    int id;
    missingId: {
      id = R.id.b_fragment_activation_private_ssn;
      MaterialButton bFragmentActivationPrivateSsn = rootView.findViewById(id);
      if (bFragmentActivationPrivateSsn == null) {
        break missingId;
      }

      id = R.id.cl_fragment_activation_private_ssn;
      ConstraintLayout clFragmentActivationPrivateSsn = rootView.findViewById(id);
      if (clFragmentActivationPrivateSsn == null) {
        break missingId;
      }

      id = R.id.et_fragment_activation_private_ssn;
      AppCompatEditText etFragmentActivationPrivateSsn = rootView.findViewById(id);
      if (etFragmentActivationPrivateSsn == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_private_ssn_clear;
      AppCompatImageButton ibFragmentActivationPrivateSsnClear = rootView.findViewById(id);
      if (ibFragmentActivationPrivateSsnClear == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_private_ssn_title;
      AppCompatImageButton ibFragmentActivationPrivateSsnTitle = rootView.findViewById(id);
      if (ibFragmentActivationPrivateSsnTitle == null) {
        break missingId;
      }

      // Example: if the first five lookups succeed and tv_fragment_activation_private_ssn_counter
      // is absent, id keeps that value. The four later lookups are skipped, and the message names
      // the counter view.
      id = R.id.tv_fragment_activation_private_ssn_counter;
      AppCompatTextView tvFragmentActivationPrivateSsnCounter = rootView.findViewById(id);
      if (tvFragmentActivationPrivateSsnCounter == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_ssn_error;
      AppCompatTextView tvFragmentActivationPrivateSsnError = rootView.findViewById(id);
      if (tvFragmentActivationPrivateSsnError == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_ssn_message;
      AppCompatTextView tvFragmentActivationPrivateSsnMessage = rootView.findViewById(id);
      if (tvFragmentActivationPrivateSsnMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_ssn_title;
      AppCompatTextView tvFragmentActivationPrivateSsnTitle = rootView.findViewById(id);
      if (tvFragmentActivationPrivateSsnTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_ssn_title_step;
      AppCompatTextView tvFragmentActivationPrivateSsnTitleStep = rootView.findViewById(id);
      if (tvFragmentActivationPrivateSsnTitleStep == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned a view; the cast throws ClassCastException if
      // the root itself is another type.
      return new FragmentActivationPrivateSsnBinding((ConstraintLayout) rootView, bFragmentActivationPrivateSsn, clFragmentActivationPrivateSsn, etFragmentActivationPrivateSsn, ibFragmentActivationPrivateSsnClear, ibFragmentActivationPrivateSsnTitle, tvFragmentActivationPrivateSsnCounter, tvFragmentActivationPrivateSsnError, tvFragmentActivationPrivateSsnMessage, tvFragmentActivationPrivateSsnTitle, tvFragmentActivationPrivateSsnTitleStep);
    }
    // Resolves the integer id to its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception; callers can let it propagate without a try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
