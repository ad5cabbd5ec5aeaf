/*
 * Holds typed references to eleven views of an inflated layout rooted at a ConstraintLayout. They
 * include a nested ConstraintLayout, a MaterialButton, an image button, an image view, an
 * IdAppPinInput from the app's custom view package and six text views. bind finds each view by id
 * in a fixed order and throws at the first gap with that id's resource name; otherwise it passes
 * all of them to the constructor. getRoot returns the outer root.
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

import com.google.android.material.button.MaterialButton;

import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput;

/**
 * Every field is final; one instance describes the views of a single inflation of the layout.
 */
public final class FragmentActivationWorkPinBinding implements ViewBinding {

  /**
   * The outer root, distinct from clFragmentActivationWorkPinEnter, which is a second
   * ConstraintLayout found inside it.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentActivationWorkPinForgot;

  @NonNull public final ConstraintLayout clFragmentActivationWorkPinEnter;

  @NonNull public final AppCompatImageButton ibFragmentActivationWorkPinTitle;

  @NonNull public final AppCompatImageView ivFragmentActivationWorkPin;

  /**
   * bind only checks that a view with this id exists and can be assigned to IdAppPinInput.
   */
  @NonNull public final IdAppPinInput pinFragmentActivationWorkPin;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkPinInputError;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkPinInputTitle;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkPinMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkPinTitle;

  /**
   * Second title text view, looked up under the title2 id right after the plain title id.
   */
  @NonNull public final AppCompatTextView tvFragmentActivationWorkPinTitle2;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkPinTitleStep;

  /**
   * Parameter order matches the order in which bind finds the views. Six parameters share the
   * AppCompatTextView type, so a reordering here that bind does not mirror would silently swap
   * text views without any compile error.
   */
  public FragmentActivationWorkPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentActivationWorkPinForgot,
      @NonNull ConstraintLayout clFragmentActivationWorkPinEnter,
      @NonNull AppCompatImageButton ibFragmentActivationWorkPinTitle,
      @NonNull AppCompatImageView ivFragmentActivationWorkPin,
      @NonNull IdAppPinInput pinFragmentActivationWorkPin,
      @NonNull AppCompatTextView tvFragmentActivationWorkPinInputError,
      @NonNull AppCompatTextView tvFragmentActivationWorkPinInputTitle,
      @NonNull AppCompatTextView tvFragmentActivationWorkPinMessage,
      @NonNull AppCompatTextView tvFragmentActivationWorkPinTitle,
      @NonNull AppCompatTextView tvFragmentActivationWorkPinTitle2,
      @NonNull AppCompatTextView tvFragmentActivationWorkPinTitleStep) {
    this.rootView = rootView;
    this.bFragmentActivationWorkPinForgot = bFragmentActivationWorkPinForgot;
    this.clFragmentActivationWorkPinEnter = clFragmentActivationWorkPinEnter;
    this.ibFragmentActivationWorkPinTitle = ibFragmentActivationWorkPinTitle;
    this.ivFragmentActivationWorkPin = ivFragmentActivationWorkPin;
    this.pinFragmentActivationWorkPin = pinFragmentActivationWorkPin;
    this.tvFragmentActivationWorkPinInputError = tvFragmentActivationWorkPinInputError;
    this.tvFragmentActivationWorkPinInputTitle = tvFragmentActivationWorkPinInputTitle;
    this.tvFragmentActivationWorkPinMessage = tvFragmentActivationWorkPinMessage;
    this.tvFragmentActivationWorkPinTitle = tvFragmentActivationWorkPinTitle;
    this.tvFragmentActivationWorkPinTitle2 = tvFragmentActivationWorkPinTitle2;
    this.tvFragmentActivationWorkPinTitleStep = tvFragmentActivationWorkPinTitleStep;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationWorkPinBinding bind(@NonNull View rootView) {
    // Id of the lookup in progress; after a break it is the one reported.
    int id;
    missingId: {
      id = R.id.b_fragment_activation_work_pin_forgot;
      MaterialButton bFragmentActivationWorkPinForgot = rootView.findViewById(id);
      if (bFragmentActivationWorkPinForgot == null) {
        break missingId;
      }

      // Typed as ConstraintLayout; a view of another class under this id would make the assignment
      // throw ClassCastException.
      id = R.id.cl_fragment_activation_work_pin_enter;
      ConstraintLayout clFragmentActivationWorkPinEnter = rootView.findViewById(id);
      if (clFragmentActivationWorkPinEnter == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_work_pin_title;
      AppCompatImageButton ibFragmentActivationWorkPinTitle = rootView.findViewById(id);
      if (ibFragmentActivationWorkPinTitle == null) {
        break missingId;
      }

      id = R.id.iv_fragment_activation_work_pin;
      AppCompatImageView ivFragmentActivationWorkPin = rootView.findViewById(id);
      if (ivFragmentActivationWorkPin == null) {
        break missingId;
      }

      // The generic findViewById infers IdAppPinInput from the variable type, so no explicit cast
      // appears, but one still happens at assignment.
      id = R.id.pin_fragment_activation_work_pin;
      IdAppPinInput pinFragmentActivationWorkPin = rootView.findViewById(id);
      if (pinFragmentActivationWorkPin == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_pin_input_error;
      AppCompatTextView tvFragmentActivationWorkPinInputError = rootView.findViewById(id);
      if (tvFragmentActivationWorkPinInputError == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_pin_input_title;
      AppCompatTextView tvFragmentActivationWorkPinInputTitle = rootView.findViewById(id);
      if (tvFragmentActivationWorkPinInputTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_pin_message;
      AppCompatTextView tvFragmentActivationWorkPinMessage = rootView.findViewById(id);
      if (tvFragmentActivationWorkPinMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_pin_title;
      AppCompatTextView tvFragmentActivationWorkPinTitle = rootView.findViewById(id);
      if (tvFragmentActivationWorkPinTitle == null) {
        break missingId;
      }

      // Example: a layout lacking only tv_fragment_activation_work_pin_title2 passes the first
      // nine checks, sets id here and breaks; the exception names title2 and the step text view is
      // never looked up.
      id = R.id.tv_fragment_activation_work_pin_title2;
      AppCompatTextView tvFragmentActivationWorkPinTitle2 = rootView.findViewById(id);
      if (tvFragmentActivationWorkPinTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_pin_title_step;
      AppCompatTextView tvFragmentActivationWorkPinTitleStep = rootView.findViewById(id);
      if (tvFragmentActivationWorkPinTitleStep == null) {
        break missingId;
      }

      // All eleven children were found; only now is rootView cast and the binding built.
      return new FragmentActivationWorkPinBinding((ConstraintLayout) rootView, bFragmentActivationWorkPinForgot, clFragmentActivationWorkPinEnter, ibFragmentActivationWorkPinTitle, ivFragmentActivationWorkPin, pinFragmentActivationWorkPin, tvFragmentActivationWorkPinInputError, tvFragmentActivationWorkPinInputTitle, tvFragmentActivationWorkPinMessage, tvFragmentActivationWorkPinTitle, tvFragmentActivationWorkPinTitle2, tvFragmentActivationWorkPinTitleStep);
    }
    // Error path, reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a fixed prefix joined with the resource name by concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
