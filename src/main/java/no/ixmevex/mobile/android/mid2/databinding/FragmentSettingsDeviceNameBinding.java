package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binds the device rename screen: an edit field with a clear button, a continue button and back
 * navigation.
 */
public final class FragmentSettingsDeviceNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentSettingsDeviceNameContinue;

  /**
   * This is the only field that holds user input. Every other field is a button or fixed text.
   */
  @NonNull
  public final AppCompatEditText etFragmentSettingsDeviceName;

  @NonNull
  public final AppCompatImageButton ibFragmentSettingsDeviceNameBack;

  @NonNull
  public final AppCompatImageButton ibFragmentSettingsDeviceNameClear;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsDeviceNameDescription;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsDeviceNameTitle;

  /**
   * The back button and the clear button are adjacent AppCompatImageButton arguments. Swapping
   * them compiles but stores the back button in the clear field.
   */
  public FragmentSettingsDeviceNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentSettingsDeviceNameContinue,
      @NonNull AppCompatEditText etFragmentSettingsDeviceName,
      @NonNull AppCompatImageButton ibFragmentSettingsDeviceNameBack,
      @NonNull AppCompatImageButton ibFragmentSettingsDeviceNameClear,
      @NonNull AppCompatTextView tvFragmentSettingsDeviceNameDescription,
      @NonNull AppCompatTextView tvFragmentSettingsDeviceNameTitle) {
    this.rootView = rootView;
    this.bFragmentSettingsDeviceNameContinue = bFragmentSettingsDeviceNameContinue;
    this.etFragmentSettingsDeviceName = etFragmentSettingsDeviceName;
    this.ibFragmentSettingsDeviceNameBack = ibFragmentSettingsDeviceNameBack;
    this.ibFragmentSettingsDeviceNameClear = ibFragmentSettingsDeviceNameClear;
    this.tvFragmentSettingsDeviceNameDescription = tvFragmentSettingsDeviceNameDescription;
    this.tvFragmentSettingsDeviceNameTitle = tvFragmentSettingsDeviceNameTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
