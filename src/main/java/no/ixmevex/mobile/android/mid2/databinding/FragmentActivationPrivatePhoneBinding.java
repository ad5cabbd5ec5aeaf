/*
 * Gives typed, direct access to the root and child views of one inflated layout, among them an
 * edit text, two image buttons, two LinearLayoutCompat containers and an EmojiAppCompatTextView.
 * The static bind method runs fifteen findViewById lookups in a fixed order. Only when each one
 * finds a view does it pass the root and the found views to the constructor, which fills the
 * public final fields. A missing id ends bind at that lookup with a NullPointerException that
 * names it, so bind never builds an instance from a partial layout.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * <p>This class provides access to all the views in a layout.</p>
 */
@SuppressWarnings("all")
public final class FragmentActivationPrivatePhoneBinding implements ViewBinding {
  /**
   * The inflated root passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentActivationPrivatePhone;

  @NonNull
  public final ConstraintLayout clFragmentActivationPrivatePhone;

  /**
   * Typed as AppCompatEditText, so the layout must declare that class, or a subclass, for this id;
   * bind's assignment throws ClassCastException otherwise.
   */
  @NonNull
  public final AppCompatEditText etFragmentActivationPrivatePhone;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationPrivatePhoneClear;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationPrivatePhoneTitle;

  @NonNull
  public final LinearLayoutCompat llFragmentActivationPrivatePhoneContainerFlag;

  @NonNull
  public final LinearLayoutCompat llFragmentActivationPrivatePhoneContainerPhone;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePhoneCountryCode;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePhoneError;

  /**
   * bind assigns the lookup straight to EmojiAppCompatTextView, so the layout must use that class
   * or a subclass for this id or bind throws ClassCastException.
   */
  @NonNull
  public final EmojiAppCompatTextView tvFragmentActivationPrivatePhoneFlag;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePhoneMessage;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePhoneTitle;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePhoneTitleStep;

  /**
   * Takes the root plus fifteen views in bind's lookup order. The parameter order must match the
   * argument order in bind's return statement, since several neighbours share a type and a swap
   * would still compile.
   */
  public FragmentActivationPrivatePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentActivationPrivatePhone,
      @NonNull ConstraintLayout clFragmentActivationPrivatePhone,
      @NonNull ConstraintLayout findViewById,
      @NonNull AppCompatEditText etFragmentActivationPrivatePhone,
      @NonNull AppCompatImageButton ibFragmentActivationPrivatePhoneClear,
      @NonNull AppCompatImageButton ibFragmentActivationPrivatePhoneTitle,
      @NonNull AppCompatImageView ivFragmentActivationPrivatePhone,
      @NonNull LinearLayoutCompat llFragmentActivationPrivatePhoneContainerFlag,
      @NonNull LinearLayoutCompat llFragmentActivationPrivatePhoneContainerPhone,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePhoneCountryCode,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePhoneError,
      @NonNull EmojiAppCompatTextView tvFragmentActivationPrivatePhoneFlag,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePhoneMessage,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePhoneTitle,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePhoneTitleStep) {
    this.rootView = rootView;
    this.bFragmentActivationPrivatePhone = bFragmentActivationPrivatePhone;
    this.clFragmentActivationPrivatePhone = clFragmentActivationPrivatePhone;
    this.etFragmentActivationPrivatePhone = etFragmentActivationPrivatePhone;
    this.ibFragmentActivationPrivatePhoneClear = ibFragmentActivationPrivatePhoneClear;
    this.ibFragmentActivationPrivatePhoneTitle = ibFragmentActivationPrivatePhoneTitle;
    this.llFragmentActivationPrivatePhoneContainerFlag = llFragmentActivationPrivatePhoneContainerFlag;
    this.llFragmentActivationPrivatePhoneContainerPhone = llFragmentActivationPrivatePhoneContainerPhone;
    this.tvFragmentActivationPrivatePhoneCountryCode = tvFragmentActivationPrivatePhoneCountryCode;
    this.tvFragmentActivationPrivatePhoneError = tvFragmentActivationPrivatePhoneError;
    this.tvFragmentActivationPrivatePhoneFlag = tvFragmentActivationPrivatePhoneFlag;
    this.tvFragmentActivationPrivatePhoneMessage = tvFragmentActivationPrivatePhoneMessage;
    this.tvFragmentActivationPrivatePhoneTitle = tvFragmentActivationPrivatePhoneTitle;
    this.tvFragmentActivationPrivatePhoneTitleStep = tvFragmentActivationPrivatePhoneTitleStep;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationPrivatePhoneBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the throw after it can still read the id of the failed
    // lookup.
    int id;
    missingId: {
      id = R.id.b_fragment_activation_private_phone;
      MaterialButton bFragmentActivationPrivatePhone = rootView.findViewById(id);
      if (bFragmentActivationPrivatePhone == null) {
        break missingId;
      }

      id = R.id.cl_fragment_activation_private_phone;
      ConstraintLayout clFragmentActivationPrivatePhone = rootView.findViewById(id);
      if (clFragmentActivationPrivatePhone == null) {
        break missingId;
      }

      // This lookup is as strict as the others: the layout must contain a ConstraintLayout under
      // find_view_by_id, or bind throws even if every other view is present.
      id = R.id.find_view_by_id;
      ConstraintLayout findViewById = rootView.findViewById(id);
      if (findViewById == null) {
        break missingId;
      }

      id = R.id.et_fragment_activation_private_phone;
      AppCompatEditText etFragmentActivationPrivatePhone = rootView.findViewById(id);
      if (etFragmentActivationPrivatePhone == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_private_phone_clear;
      AppCompatImageButton ibFragmentActivationPrivatePhoneClear = rootView.findViewById(id);
      if (ibFragmentActivationPrivatePhoneClear == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_private_phone_title;
      AppCompatImageButton ibFragmentActivationPrivatePhoneTitle = rootView.findViewById(id);
      if (ibFragmentActivationPrivatePhoneTitle == null) {
        break missingId;
      }

      // Likewise required: a missing iv_fragment_activation_private_phone view makes bind throw.
      id = R.id.iv_fragment_activation_private_phone;
      AppCompatImageView ivFragmentActivationPrivatePhone = rootView.findViewById(id);
      if (ivFragmentActivationPrivatePhone == null) {
        break missingId;
      }

      id = R.id.ll_fragment_activation_private_phone_container_flag;
      LinearLayoutCompat llFragmentActivationPrivatePhoneContainerFlag = rootView.findViewById(id);
      if (llFragmentActivationPrivatePhoneContainerFlag == null) {
        break missingId;
      }

      id = R.id.ll_fragment_activation_private_phone_container_phone;
      LinearLayoutCompat llFragmentActivationPrivatePhoneContainerPhone = rootView.findViewById(id);
      if (llFragmentActivationPrivatePhoneContainerPhone == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_phone_country_code;
      AppCompatTextView tvFragmentActivationPrivatePhoneCountryCode = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_phone_error;
      AppCompatTextView tvFragmentActivationPrivatePhoneError = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePhoneError == null) {
        break missingId;
      }

      // Example of the break path: if the first eleven lookups succeed and
      // tv_fragment_activation_private_phone_flag returns null, id equals that id when the break
      // fires, the last three lookups are skipped, and the message names the flag view.
      id = R.id.tv_fragment_activation_private_phone_flag;
      EmojiAppCompatTextView tvFragmentActivationPrivatePhoneFlag = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePhoneFlag == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_phone_message;
      AppCompatTextView tvFragmentActivationPrivatePhoneMessage = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePhoneMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_phone_title;
      AppCompatTextView tvFragmentActivationPrivatePhoneTitle = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_phone_title_step;
      AppCompatTextView tvFragmentActivationPrivatePhoneTitleStep = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePhoneTitleStep == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentActivationPrivatePhoneBinding((ConstraintLayout) rootView, bFragmentActivationPrivatePhone, clFragmentActivationPrivatePhone, findViewById, etFragmentActivationPrivatePhone, ibFragmentActivationPrivatePhoneClear, ibFragmentActivationPrivatePhoneTitle, ivFragmentActivationPrivatePhone, llFragmentActivationPrivatePhoneContainerFlag, llFragmentActivationPrivatePhoneContainerPhone, tvFragmentActivationPrivatePhoneCountryCode, tvFragmentActivationPrivatePhoneError, tvFragmentActivationPrivatePhoneFlag, tvFragmentActivationPrivatePhoneMessage, tvFragmentActivationPrivatePhoneTitle, tvFragmentActivationPrivatePhoneTitleStep);
    }
    // getResourceName yields the full package:type/entry name for the id, giving a readable
    // message instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it; the message is the fixed prefix followed
    // by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
