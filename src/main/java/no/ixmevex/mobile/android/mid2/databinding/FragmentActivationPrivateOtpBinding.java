/*
 * Gives typed, direct access to the root and ten child views of one inflated layout, including a
 * custom IdAppOTPInput, a MaterialButton and several text views. The static bind method looks each
 * child up by resource id in a fixed order and calls the constructor only once all of them are
 * found. Otherwise it throws a NullPointerException naming the first missing id, so bind never
 * builds a half-filled instance. getRoot hands the same root back to the caller to attach or
 * display.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppOTPInput;

import androidx.viewbinding.ViewBinding;

/**
 * <p>This class provides access to all the views in a layout.</p>
 */
@SuppressWarnings("all")
public final class FragmentActivationPrivateOtpBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot returns this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentActivationPrivateOtpActionResend;

  @NonNull
  public final ConstraintLayout clFragmentActivationPrivateOtp;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationPrivateOtpTitle;

  /**
   * bind assigns the lookup result straight to this custom type, so a view of another class under
   * this id fails with ClassCastException at that assignment rather than later.
   */
  @NonNull
  public final IdAppOTPInput otpFragmentActivationPrivateOtp;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateOtpActionMessage;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateOtpActionWait;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateOtpError;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateOtpMessage;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateOtpTitle;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateOtpTitleStep;

  /**
   * Stores the arguments as given; the NonNull marks are annotations only and nothing here checks
   * them, so a direct caller must pass real views.
   */
  public FragmentActivationPrivateOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentActivationPrivateOtpActionResend,
      @NonNull ConstraintLayout clFragmentActivationPrivateOtp,
      @NonNull AppCompatImageButton ibFragmentActivationPrivateOtpTitle,
      @NonNull IdAppOTPInput otpFragmentActivationPrivateOtp,
      @NonNull AppCompatTextView tvFragmentActivationPrivateOtpActionMessage,
      @NonNull AppCompatTextView tvFragmentActivationPrivateOtpActionWait,
      @NonNull AppCompatTextView tvFragmentActivationPrivateOtpError,
      @NonNull AppCompatTextView tvFragmentActivationPrivateOtpMessage,
      @NonNull AppCompatTextView tvFragmentActivationPrivateOtpTitle,
      @NonNull AppCompatTextView tvFragmentActivationPrivateOtpTitleStep) {
    this.rootView = rootView;
    this.bFragmentActivationPrivateOtpActionResend = bFragmentActivationPrivateOtpActionResend;
    this.clFragmentActivationPrivateOtp = clFragmentActivationPrivateOtp;
    this.ibFragmentActivationPrivateOtpTitle = ibFragmentActivationPrivateOtpTitle;
    this.otpFragmentActivationPrivateOtp = otpFragmentActivationPrivateOtp;
    this.tvFragmentActivationPrivateOtpActionMessage = tvFragmentActivationPrivateOtpActionMessage;
    this.tvFragmentActivationPrivateOtpActionWait = tvFragmentActivationPrivateOtpActionWait;
    this.tvFragmentActivationPrivateOtpError = tvFragmentActivationPrivateOtpError;
    this.tvFragmentActivationPrivateOtpMessage = tvFragmentActivationPrivateOtpMessage;
    this.tvFragmentActivationPrivateOtpTitle = tvFragmentActivationPrivateOtpTitle;
    this.tvFragmentActivationPrivateOtpTitleStep = tvFragmentActivationPrivateOtpTitleStep;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationPrivateOtpBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Every break from this block skips the return and lands on the throw below; the only normal
    // exit is the return.
    missingId: {
      id = R.id.b_fragment_activation_private_otp_action_resend;
      MaterialButton bFragmentActivationPrivateOtpActionResend = rootView.findViewById(id);
      // Stops at the first null. Example: if the resend button is present but
      // cl_fragment_activation_private_otp is not, id holds that second id when the break lands,
      // and the remaining eight lookups never run.
      if (bFragmentActivationPrivateOtpActionResend == null) {
        break missingId;
      }

      id = R.id.cl_fragment_activation_private_otp;
      ConstraintLayout clFragmentActivationPrivateOtp = rootView.findViewById(id);
      if (clFragmentActivationPrivateOtp == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_private_otp_title;
      AppCompatImageButton ibFragmentActivationPrivateOtpTitle = rootView.findViewById(id);
      if (ibFragmentActivationPrivateOtpTitle == null) {
        break missingId;
      }

      id = R.id.otp_fragment_activation_private_otp;
      IdAppOTPInput otpFragmentActivationPrivateOtp = rootView.findViewById(id);
      if (otpFragmentActivationPrivateOtp == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_otp_action_message;
      AppCompatTextView tvFragmentActivationPrivateOtpActionMessage = rootView.findViewById(id);
      if (tvFragmentActivationPrivateOtpActionMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_otp_action_wait;
      AppCompatTextView tvFragmentActivationPrivateOtpActionWait = rootView.findViewById(id);
      if (tvFragmentActivationPrivateOtpActionWait == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_otp_error;
      AppCompatTextView tvFragmentActivationPrivateOtpError = rootView.findViewById(id);
      if (tvFragmentActivationPrivateOtpError == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_otp_message;
      AppCompatTextView tvFragmentActivationPrivateOtpMessage = rootView.findViewById(id);
      if (tvFragmentActivationPrivateOtpMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_otp_title;
      AppCompatTextView tvFragmentActivationPrivateOtpTitle = rootView.findViewById(id);
      if (tvFragmentActivationPrivateOtpTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_otp_title_step;
      AppCompatTextView tvFragmentActivationPrivateOtpTitleStep = rootView.findViewById(id);
      if (tvFragmentActivationPrivateOtpTitleStep == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast still throws ClassCastException if
      // the root itself is not a ConstraintLayout.
      return new FragmentActivationPrivateOtpBinding((ConstraintLayout) rootView, bFragmentActivationPrivateOtpActionResend, clFragmentActivationPrivateOtp, ibFragmentActivationPrivateOtpTitle, otpFragmentActivationPrivateOtp, tvFragmentActivationPrivateOtpActionMessage, tvFragmentActivationPrivateOtpActionWait, tvFragmentActivationPrivateOtpError, tvFragmentActivationPrivateOtpMessage, tvFragmentActivationPrivateOtpTitle, tvFragmentActivationPrivateOtpTitleStep);
    }
    // Converts the numeric id to its full resource name, in the package:type/entry form, so the
    // message is readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind's callers need no try block; the message is the fixed prefix
    // plus that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
