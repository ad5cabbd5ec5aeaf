package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppOTPInput;

import v.a0.ViewBinding;

/**
 * <p>This class provides access to all the views in a layout.</p>
 */
@SuppressWarnings("all")
public final class FragmentActivationPrivateOtpBinding implements ViewBinding {
  /**
   * Holds one reference per view of a single inflated layout. Each field is final and set once in
   * the constructor, so the binding always points at the view tree it was built from.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentActivationPrivateOtpActionResend;

  @NonNull
  public final ConstraintLayout clFragmentActivationPrivateOtp;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationPrivateOtpTitle;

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
    // Always returns the same rootView instance given to the constructor. No view is created or
    // looked up here.
    return rootView;
  }
}
