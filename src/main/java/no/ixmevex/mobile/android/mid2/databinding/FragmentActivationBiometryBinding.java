package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import v.a0.a;

/**
 * Holds the views of the biometry activation screen as final fields. Each is set once in the
 * constructor and never reassigned.
 */
public final class FragmentActivationBiometryBinding implements a {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentActivationBiometryEnable;

  @NonNull public final MaterialButton bFragmentActivationBiometryNotNow;

  @NonNull public final AppCompatTextView tvFragmentActivationBiometryMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationBiometryTitle;

  @NonNull public final AppCompatTextView tvFragmentActivationBiometryTitle2;

  @NonNull public final AppCompatTextView tvFragmentActivationBiometryTitleStep;

  /**
   * Four text views share one type, so passing them in the wrong order still compiles but binds
   * titles and the message to the wrong fields.
   */
  public FragmentActivationBiometryBinding(@NonNull ConstraintLayout rootView, @NonNull
      MaterialButton bFragmentActivationBiometryEnable, @NonNull MaterialButton
      bFragmentActivationBiometryNotNow, @NonNull AppCompatImageButton
      ibFragmentActivationBiometryBack, @NonNull AppCompatImageView ivFragmentActivationBiometry,
      @NonNull AppCompatTextView tvFragmentActivationBiometryMessage, @NonNull
      AppCompatTextView tvFragmentActivationBiometryTitle, @NonNull AppCompatTextView
      tvFragmentActivationBiometryTitle2, @NonNull AppCompatTextView
      tvFragmentActivationBiometryTitleStep) {
    this.rootView = rootView;
    this.bFragmentActivationBiometryEnable = bFragmentActivationBiometryEnable;
    this.bFragmentActivationBiometryNotNow = bFragmentActivationBiometryNotNow;
    this.tvFragmentActivationBiometryMessage = tvFragmentActivationBiometryMessage;
    this.tvFragmentActivationBiometryTitle = tvFragmentActivationBiometryTitle;
    this.tvFragmentActivationBiometryTitle2 = tvFragmentActivationBiometryTitle2;
    this.tvFragmentActivationBiometryTitleStep = tvFragmentActivationBiometryTitleStep;
  }

  /**
   * Returns the same ConstraintLayout that was passed in as rootView, widened to View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
