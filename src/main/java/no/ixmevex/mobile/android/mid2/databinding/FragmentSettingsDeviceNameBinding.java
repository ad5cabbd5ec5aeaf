/*
 * Gives typed access to the device name screen: an edit field, a continue button, back and clear
 * image buttons, and two text views. bind finds each one by id in a fixed order and throws, naming
 * the first that is absent. Otherwise it constructs the binding, whose fields never change after
 * that.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FragmentSettingsDeviceNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentSettingsDeviceNameContinue;

  /**
   * Only the reference is held; nothing here reads, clears or listens to the text in this field.
   */
  @NonNull
  public final AppCompatEditText etFragmentSettingsDeviceName;

  /**
   * The back and clear buttons are both AppCompatImageButton and sit next to each other in the
   * constructor. Swapping their arguments would compile silently, so bind's argument order must
   * match the parameter order.
   */
  @NonNull
  public final AppCompatImageButton ibFragmentSettingsDeviceNameBack;

  @NonNull
  public final AppCompatImageButton ibFragmentSettingsDeviceNameClear;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsDeviceNameDescription;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsDeviceNameTitle;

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

  /**
   * Six lookups against an already inflated tree; the first missing id ends the search and
   * triggers the exception below.
   */
  @NonNull
  public static FragmentSettingsDeviceNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first, so if both it and the edit field are missing, only the
      // button's id is reported.
      id = R.id.b_fragment_settings_device_name_continue;
      MaterialButton bFragmentSettingsDeviceNameContinue = rootView.findViewById(id);
      if (bFragmentSettingsDeviceNameContinue == null) {
        break missingId;
      }

      id = R.id.et_fragment_settings_device_name;
      AppCompatEditText etFragmentSettingsDeviceName = rootView.findViewById(id);
      if (etFragmentSettingsDeviceName == null) {
        break missingId;
      }

      id = R.id.ib_fragment_settings_device_name_back;
      AppCompatImageButton ibFragmentSettingsDeviceNameBack = rootView.findViewById(id);
      if (ibFragmentSettingsDeviceNameBack == null) {
        break missingId;
      }

      id = R.id.ib_fragment_settings_device_name_clear;
      AppCompatImageButton ibFragmentSettingsDeviceNameClear = rootView.findViewById(id);
      if (ibFragmentSettingsDeviceNameClear == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_device_name_description;
      AppCompatTextView tvFragmentSettingsDeviceNameDescription = rootView.findViewById(id);
      if (tvFragmentSettingsDeviceNameDescription == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_device_name_title;
      AppCompatTextView tvFragmentSettingsDeviceNameTitle = rootView.findViewById(id);
      if (tvFragmentSettingsDeviceNameTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrongly typed root throws ClassCastException
      // only once every child has been found.
      return new FragmentSettingsDeviceNameBinding((ConstraintLayout) rootView, bFragmentSettingsDeviceNameContinue, etFragmentSettingsDeviceName, ibFragmentSettingsDeviceNameBack, ibFragmentSettingsDeviceNameClear, tvFragmentSettingsDeviceNameDescription, tvFragmentSettingsDeviceNameTitle);
    }
    // Converts the failed id to its full resource name for the message; an id unknown to the
    // resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
