/*
 * Wraps the device-name activation layout, keeping typed references to its continue button, name
 * input, clear button and text views. bind looks up each required child by id in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names it. If every
 * lookup succeeds, it casts the root to ConstraintLayout and passes the views to the constructor,
 * and getRoot returns that root afterwards.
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

public final class FragmentActivationDeviceNameBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentActivationDeviceNameContinue;

  /**
   * The editable name field; it is an AppCompatEditText, so a layout that puts a plain view under
   * this id fails in bind with ClassCastException.
   */
  @NonNull public final AppCompatEditText etFragmentActivationDeviceName;

  @NonNull public final AppCompatImageButton ibFragmentActivationDeviceNameClear;

  @NonNull public final AppCompatTextView tvFragmentActivationDeviceNameDescription;

  @NonNull public final AppCompatTextView tvFragmentActivationDeviceNameTitle;

  @NonNull public final AppCompatTextView tvFragmentActivationDeviceNameTitleStep;

  /**
   * Plain assignment with no checks; the clear and back parameters are both AppCompatImageButton,
   * so their order in bind's call is what keeps each field bound to the right button.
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root must be this layout's top view and a ConstraintLayout; findViewById also matches the
   * root itself, and the cast happens only after all seven lookups have passed.
   */
  @NonNull
  public static FragmentActivationDeviceNameBinding bind(@NonNull View rootView) {
    // Kept outside the block so that it still names the id that failed after a break.
    int id;
    // A break jumps past the return to the error path, and later ids are not searched. Example:
    // with the continue button and the edit text present but the clear button missing, id ends as
    // R.id.ib_fragment_activation_device_name_clear.
    missingId: {
      id = R.id.b_fragment_activation_device_name_continue;
      MaterialButton bFragmentActivationDeviceNameContinue = rootView.findViewById(id);
      if (bFragmentActivationDeviceNameContinue == null) {
        break missingId;
      }

      id = R.id.et_fragment_activation_device_name;
      // Assignment from the generic findViewById inserts a cast, so a view of another class under
      // this id throws ClassCastException before the null check.
      AppCompatEditText etFragmentActivationDeviceName = rootView.findViewById(id);
      if (etFragmentActivationDeviceName == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_device_name_clear;
      AppCompatImageButton ibFragmentActivationDeviceNameClear = rootView.findViewById(id);
      if (ibFragmentActivationDeviceNameClear == null) {
        break missingId;
      }

      // The back button must exist for bind to succeed, just as the other six children must.
      id = R.id.ib_fragment_activation_device_name_back;
      AppCompatImageButton ibFragmentActivationDeviceNameBack = rootView.findViewById(id);
      if (ibFragmentActivationDeviceNameBack == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_device_name_description;
      AppCompatTextView tvFragmentActivationDeviceNameDescription = rootView.findViewById(id);
      if (tvFragmentActivationDeviceNameDescription == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_device_name_title;
      AppCompatTextView tvFragmentActivationDeviceNameTitle = rootView.findViewById(id);
      if (tvFragmentActivationDeviceNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_device_name_title_step;
      AppCompatTextView tvFragmentActivationDeviceNameTitleStep = rootView.findViewById(id);
      if (tvFragmentActivationDeviceNameTitleStep == null) {
        break missingId;
      }

      // Runs only after every lookup has returned non-null; the arguments follow the constructor's
      // declared order.
      return new FragmentActivationDeviceNameBinding((ConstraintLayout) rootView, bFragmentActivationDeviceNameContinue, etFragmentActivationDeviceName, ibFragmentActivationDeviceNameClear, ibFragmentActivationDeviceNameBack, tvFragmentActivationDeviceNameDescription, tvFragmentActivationDeviceNameTitle, tvFragmentActivationDeviceNameTitleStep);
    }
    // getResourceName gives the package:type/entry form of the failed id, so the exception message
    // names the exact view, for example one ending in id/et_fragment_activation_device_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
