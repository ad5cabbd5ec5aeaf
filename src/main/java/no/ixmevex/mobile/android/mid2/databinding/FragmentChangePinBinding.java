/*
 * Gives typed references to six children of a ConstraintLayout-rooted layout: a nested
 * ConstraintLayout, an image button, an IdAppPinInput custom view and three text views. bind looks
 * them up by id in declaration order and throws on the first missing one, with its resource name.
 * getRoot returns the outer root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput;

public final class FragmentChangePinBinding implements ViewBinding {

  /**
   * Outer root as passed to bind; clFragmentChangePin below is a separate ConstraintLayout found
   * among its descendants.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout clFragmentChangePin;

  @NonNull public final AppCompatImageButton ibFragmentChangePinBack;

  /**
   * Custom IdAppPinInput view; because findViewById infers the cast, a differently typed view
   * under this id fails with ClassCastException.
   */
  @NonNull public final IdAppPinInput pinFragmentChangePin;

  @NonNull public final AppCompatTextView tvFragmentChangePinInputError;

  @NonNull public final AppCompatTextView tvFragmentChangePinInputTitle;

  @NonNull public final AppCompatTextView tvFragmentChangePinTitle;

  public FragmentChangePinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentChangePin,
      @NonNull AppCompatImageButton ibFragmentChangePinBack,
      @NonNull IdAppPinInput pinFragmentChangePin,
      @NonNull AppCompatTextView tvFragmentChangePinInputError,
      @NonNull AppCompatTextView tvFragmentChangePinInputTitle,
      @NonNull AppCompatTextView tvFragmentChangePinTitle) {
    this.rootView = rootView;
    this.clFragmentChangePin = clFragmentChangePin;
    this.ibFragmentChangePinBack = ibFragmentChangePinBack;
    this.pinFragmentChangePin = pinFragmentChangePin;
    this.tvFragmentChangePinInputError = tvFragmentChangePinInputError;
    this.tvFragmentChangePinInputTitle = tvFragmentChangePinInputTitle;
    this.tvFragmentChangePinTitle = tvFragmentChangePinTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePinBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the failure message can name it.
    int id;
    missingId: {
      id = R.id.cl_fragment_change_pin;
      ConstraintLayout clFragmentChangePin = rootView.findViewById(id);
      if (clFragmentChangePin == null) {
        break missingId;
      }

      id = R.id.ib_fragment_change_pin_back;
      AppCompatImageButton ibFragmentChangePinBack = rootView.findViewById(id);
      if (ibFragmentChangePinBack == null) {
        break missingId;
      }

      // Reached only if the nested layout and the back button were both found.
      id = R.id.pin_fragment_change_pin;
      IdAppPinInput pinFragmentChangePin = rootView.findViewById(id);
      if (pinFragmentChangePin == null) {
        break missingId;
      }

      id = R.id.tv_fragment_change_pin_input_error;
      AppCompatTextView tvFragmentChangePinInputError = rootView.findViewById(id);
      if (tvFragmentChangePinInputError == null) {
        break missingId;
      }

      id = R.id.tv_fragment_change_pin_input_title;
      AppCompatTextView tvFragmentChangePinInputTitle = rootView.findViewById(id);
      if (tvFragmentChangePinInputTitle == null) {
        break missingId;
      }

      // Last check; if it passes, all six views are present.
      id = R.id.tv_fragment_change_pin_title;
      AppCompatTextView tvFragmentChangePinTitle = rootView.findViewById(id);
      if (tvFragmentChangePinTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException for any root type other than ConstraintLayout.
      return new FragmentChangePinBinding((ConstraintLayout) rootView, clFragmentChangePin, ibFragmentChangePinBack, pinFragmentChangePin, tvFragmentChangePinInputError, tvFragmentChangePinInputTitle, tvFragmentChangePinTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the gap as NullPointerException, with the qualified id name appended to a fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
