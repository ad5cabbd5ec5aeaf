/*
 * Binds the contact screen's view tree to typed fields. bind checks ten child ids in order under
 * the supplied root and builds the binding only when all are present. Two image views are among
 * the required ids and are handed to the constructor, yet no field keeps them. Their presence in
 * the layout is therefore enforced, while the binding exposes eight child views plus the root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * All fields are final and assigned once, so an instance is tied to the single view tree it was
 * bound from.
 */
public final class FragmentSettingsContactUsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The email and phone rows share the ConstraintLayout type with the root. Because findViewById
   * also matches the view it is called on, the root must not carry either row's id or it would be
   * returned in place of the row.
   */
  @NonNull
  public final ConstraintLayout clFragmentSettingsContactUsEmail;

  @NonNull
  public final ConstraintLayout clFragmentSettingsContactUsPhone;

  @NonNull
  public final AppCompatImageButton ibFragmentSettingsContactUsBack;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsContactUsEmailMessage;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsContactUsEmailTitle;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsContactUsPhoneMessage;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsContactUsPhoneTitle;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsContactUsTitle;

  /**
   * Parameters run in id-name order, with the two image views between the back button and the text
   * views. bind must pass them in exactly this order, since neighbouring parameters share a type
   * and a swap would still compile.
   */
  public FragmentSettingsContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentSettingsContactUsEmail,
      @NonNull ConstraintLayout clFragmentSettingsContactUsPhone,
      @NonNull AppCompatImageButton ibFragmentSettingsContactUsBack,
      @NonNull AppCompatImageView ivFragmentSettingsContactUsEmail,
      @NonNull AppCompatImageView ivFragmentSettingsContactUsPhone,
      @NonNull AppCompatTextView tvFragmentSettingsContactUsEmailMessage,
      @NonNull AppCompatTextView tvFragmentSettingsContactUsEmailTitle,
      @NonNull AppCompatTextView tvFragmentSettingsContactUsPhoneMessage,
      @NonNull AppCompatTextView tvFragmentSettingsContactUsPhoneTitle,
      @NonNull AppCompatTextView tvFragmentSettingsContactUsTitle) {
    this.rootView = rootView;
    this.clFragmentSettingsContactUsEmail = clFragmentSettingsContactUsEmail;
    this.clFragmentSettingsContactUsPhone = clFragmentSettingsContactUsPhone;
    this.ibFragmentSettingsContactUsBack = ibFragmentSettingsContactUsBack;
    this.tvFragmentSettingsContactUsEmailMessage = tvFragmentSettingsContactUsEmailMessage;
    this.tvFragmentSettingsContactUsEmailTitle = tvFragmentSettingsContactUsEmailTitle;
    this.tvFragmentSettingsContactUsPhoneMessage = tvFragmentSettingsContactUsPhoneMessage;
    this.tvFragmentSettingsContactUsPhoneTitle = tvFragmentSettingsContactUsPhoneTitle;
    this.tvFragmentSettingsContactUsTitle = tvFragmentSettingsContactUsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Needs an already inflated tree; performs ten lookups and throws on the first missing id, so a
   * partially matching layout never yields a binding.
   */
  @NonNull
  public static FragmentSettingsContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label jumps straight to the message and throw below, with id still set
    // to the lookup that failed.
    missingId: {
      id = R.id.cl_fragment_settings_contact_us_email;
      ConstraintLayout clFragmentSettingsContactUsEmail = rootView.findViewById(id);
      if (clFragmentSettingsContactUsEmail == null) {
        break missingId;
      }

      id = R.id.cl_fragment_settings_contact_us_phone;
      ConstraintLayout clFragmentSettingsContactUsPhone = rootView.findViewById(id);
      if (clFragmentSettingsContactUsPhone == null) {
        break missingId;
      }

      id = R.id.ib_fragment_settings_contact_us_back;
      AppCompatImageButton ibFragmentSettingsContactUsBack = rootView.findViewById(id);
      if (ibFragmentSettingsContactUsBack == null) {
        break missingId;
      }

      // The image views are looked up and null-checked like the others, so a layout lacking either
      // one fails here even though the binding keeps no field for it.
      id = R.id.iv_fragment_settings_contact_us_email;
      AppCompatImageView ivFragmentSettingsContactUsEmail = rootView.findViewById(id);
      if (ivFragmentSettingsContactUsEmail == null) {
        break missingId;
      }

      id = R.id.iv_fragment_settings_contact_us_phone;
      AppCompatImageView ivFragmentSettingsContactUsPhone = rootView.findViewById(id);
      if (ivFragmentSettingsContactUsPhone == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_contact_us_email_message;
      AppCompatTextView tvFragmentSettingsContactUsEmailMessage = rootView.findViewById(id);
      if (tvFragmentSettingsContactUsEmailMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_contact_us_email_title;
      AppCompatTextView tvFragmentSettingsContactUsEmailTitle = rootView.findViewById(id);
      if (tvFragmentSettingsContactUsEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_contact_us_phone_message;
      AppCompatTextView tvFragmentSettingsContactUsPhoneMessage = rootView.findViewById(id);
      if (tvFragmentSettingsContactUsPhoneMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_contact_us_phone_title;
      AppCompatTextView tvFragmentSettingsContactUsPhoneTitle = rootView.findViewById(id);
      if (tvFragmentSettingsContactUsPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_contact_us_title;
      AppCompatTextView tvFragmentSettingsContactUsTitle = rootView.findViewById(id);
      if (tvFragmentSettingsContactUsTitle == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a ConstraintLayout throws ClassCastException
      // rather than the missing-view error.
      return new FragmentSettingsContactUsBinding((ConstraintLayout) rootView, clFragmentSettingsContactUsEmail, clFragmentSettingsContactUsPhone, ibFragmentSettingsContactUsBack, ivFragmentSettingsContactUsEmail, ivFragmentSettingsContactUsPhone, tvFragmentSettingsContactUsEmailMessage, tvFragmentSettingsContactUsEmailTitle, tvFragmentSettingsContactUsPhoneMessage, tvFragmentSettingsContactUsPhoneTitle, tvFragmentSettingsContactUsTitle);
    }
    // Example: with the phone title absent, the message ends with the name of
    // tv_fragment_settings_contact_us_phone_title, prefixed by its package and resource type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
