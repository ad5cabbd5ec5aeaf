/*
 * Gives typed access to the back button, pin input, and bar title, input title, input error,
 * message and title text, plus an inner container, inside an already inflated layout. The caller
 * inflates that layout and passes its root to bind, which must find all eight children by id
 * before it builds the binding. A missing child ends in an exception naming its id rather than a
 * binding with a null field.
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

public final class FragmentLockCodeCreateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An inner container found by id, separate from rootView, which is the view bind was given.
   */
  @NonNull
  public final ConstraintLayout clFragmentLockCodeCreate;

  @NonNull
  public final AppCompatImageButton ibFragmentLockCodeCreateBack;

  /**
   * Typed as IdAppPinInput, so the view under this id must be of that class for the lookup's
   * assignment to succeed.
   */
  @NonNull
  public final IdAppPinInput pinFragmentLockCodeCreate;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeCreateBarTitle;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeCreateInputError;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeCreateInputTitle;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeCreateMessage;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeCreateTitle;

  /**
   * Assigns the eight children and the root without checks; bind supplies only non-null views.
   */
  public FragmentLockCodeCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentLockCodeCreate,
      @NonNull AppCompatImageButton ibFragmentLockCodeCreateBack,
      @NonNull IdAppPinInput pinFragmentLockCodeCreate,
      @NonNull AppCompatTextView tvFragmentLockCodeCreateBarTitle,
      @NonNull AppCompatTextView tvFragmentLockCodeCreateInputError,
      @NonNull AppCompatTextView tvFragmentLockCodeCreateInputTitle,
      @NonNull AppCompatTextView tvFragmentLockCodeCreateMessage,
      @NonNull AppCompatTextView tvFragmentLockCodeCreateTitle) {
    this.rootView = rootView;
    this.clFragmentLockCodeCreate = clFragmentLockCodeCreate;
    this.ibFragmentLockCodeCreateBack = ibFragmentLockCodeCreateBack;
    this.pinFragmentLockCodeCreate = pinFragmentLockCodeCreate;
    this.tvFragmentLockCodeCreateBarTitle = tvFragmentLockCodeCreateBarTitle;
    this.tvFragmentLockCodeCreateInputError = tvFragmentLockCodeCreateInputError;
    this.tvFragmentLockCodeCreateInputTitle = tvFragmentLockCodeCreateInputTitle;
    this.tvFragmentLockCodeCreateMessage = tvFragmentLockCodeCreateMessage;
    this.tvFragmentLockCodeCreateTitle = tvFragmentLockCodeCreateTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Tries the ids in the order the constructor takes them; the first null lookup exits the labeled
   * block to the throw.
   */
  @NonNull
  public static FragmentLockCodeCreateBinding bind(@NonNull View rootView) {
    // Needs to live outside the block so its final value reaches the throw.
    int id;
    missingId: {
      id = R.id.cl_fragment_lock_code_create;
      ConstraintLayout clFragmentLockCodeCreate = rootView.findViewById(id);
      if (clFragmentLockCodeCreate == null) {
        break missingId;
      }

      id = R.id.ib_fragment_lock_code_create_back;
      AppCompatImageButton ibFragmentLockCodeCreateBack = rootView.findViewById(id);
      if (ibFragmentLockCodeCreateBack == null) {
        break missingId;
      }

      // The pin input is checked third, so a layout missing both it and a later text view reports
      // pin_fragment_lock_code_create.
      id = R.id.pin_fragment_lock_code_create;
      IdAppPinInput pinFragmentLockCodeCreate = rootView.findViewById(id);
      if (pinFragmentLockCodeCreate == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_create_bar_title;
      AppCompatTextView tvFragmentLockCodeCreateBarTitle = rootView.findViewById(id);
      if (tvFragmentLockCodeCreateBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_create_input_error;
      AppCompatTextView tvFragmentLockCodeCreateInputError = rootView.findViewById(id);
      if (tvFragmentLockCodeCreateInputError == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_create_input_title;
      AppCompatTextView tvFragmentLockCodeCreateInputTitle = rootView.findViewById(id);
      if (tvFragmentLockCodeCreateInputTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_create_message;
      AppCompatTextView tvFragmentLockCodeCreateMessage = rootView.findViewById(id);
      if (tvFragmentLockCodeCreateMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_create_title;
      AppCompatTextView tvFragmentLockCodeCreateTitle = rootView.findViewById(id);
      if (tvFragmentLockCodeCreateTitle == null) {
        break missingId;
      }

      // Reached once all eight lookups passed; the root must itself be a ConstraintLayout for this
      // cast.
      return new FragmentLockCodeCreateBinding((ConstraintLayout) rootView, clFragmentLockCodeCreate, ibFragmentLockCodeCreateBack, pinFragmentLockCodeCreate, tvFragmentLockCodeCreateBarTitle, tvFragmentLockCodeCreateInputError, tvFragmentLockCodeCreateInputTitle, tvFragmentLockCodeCreateMessage, tvFragmentLockCodeCreateTitle);
    }
    // The id left from the failed lookup becomes a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so the failure appears at bind time, naming the child that
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
