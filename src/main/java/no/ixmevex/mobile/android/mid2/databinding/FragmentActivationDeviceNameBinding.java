package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import v.a0.a;

/**
 * Binding for the device name screen. It holds the edit field, its clear button, the continue
 * button and three text views, all final.
 */
public final class FragmentActivationDeviceNameBinding implements a {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentActivationDeviceNameContinue;

  @NonNull public final AppCompatEditText etFragmentActivationDeviceName;

  @NonNull public final AppCompatImageButton ibFragmentActivationDeviceNameClear;

  @NonNull public final AppCompatTextView tvFragmentActivationDeviceNameDescription;

  @NonNull public final AppCompatTextView tvFragmentActivationDeviceNameTitle;

  @NonNull public final AppCompatTextView tvFragmentActivationDeviceNameTitleStep;

  /**
   * Two AppCompatImageButtons sit next to each other, clear then back. Swapping them compiles but
   * binds the wrong button to the clear field.
   */
  public FragmentActivationDeviceNameBinding(@NonNull ConstraintLayout rootView, @NonNull
      MaterialButton bFragmentActivationDeviceNameContinue, @NonNull
      AppCompatEditText etFragmentActivationDeviceName, @NonNull AppCompatImageButton
      ibFragmentActivationDeviceNameClear, @NonNull AppCompatImageButton
      ibFragmentActivationDeviceNameBack, @NonNull AppCompatTextView
      tvFragmentActivationDeviceNameDescription, @NonNull AppCompatTextView
      tvFragmentActivationDeviceNameTitle, @NonNull AppCompatTextView
      tvFragmentActivationDeviceNameTitleStep) {
    this.rootView = rootView;
    this.bFragmentActivationDeviceNameContinue = bFragmentActivationDeviceNameContinue;
    this.etFragmentActivationDeviceName = etFragmentActivationDeviceName;
    this.ibFragmentActivationDeviceNameClear = ibFragmentActivationDeviceNameClear;
    this.tvFragmentActivationDeviceNameDescription = tvFragmentActivationDeviceNameDescription;
    this.tvFragmentActivationDeviceNameTitle = tvFragmentActivationDeviceNameTitle;
    this.tvFragmentActivationDeviceNameTitleStep = tvFragmentActivationDeviceNameTitleStep;
  }

  /**
   * Returns the ConstraintLayout passed in as rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
