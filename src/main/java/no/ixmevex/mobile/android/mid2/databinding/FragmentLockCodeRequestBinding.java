/*
 * Wraps an already inflated layout whose top view is a NestedScrollView and exposes the forgot
 * button, an inner container, a pin input and error and input title text as typed fields. bind
 * must find six children by id, including a shadow image, before constructing the binding, and
 * throws naming the first one missing.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput;

public final class FragmentLockCodeRequestBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView; bind casts to that type, so a layout whose top view is
   * anything else fails with a ClassCastException.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * A Material Components button; a view of another type under this id fails the lookup's
   * assignment.
   */
  @NonNull
  public final MaterialButton bFragmentLockCodeRequestForgot;

  @NonNull
  public final ConstraintLayout clFragmentLockCodeRequest;

  @NonNull
  public final IdAppPinInput pinFragmentLockCodeRequest;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeRequestError;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeRequestInputTitle;

  public FragmentLockCodeRequestBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton bFragmentLockCodeRequestForgot,
      @NonNull ConstraintLayout clFragmentLockCodeRequest,
      @NonNull AppCompatImageView ivFragmentLockCodeRequestShadow,
      @NonNull IdAppPinInput pinFragmentLockCodeRequest,
      @NonNull AppCompatTextView tvFragmentLockCodeRequestError,
      @NonNull AppCompatTextView tvFragmentLockCodeRequestInputTitle) {
    this.rootView = rootView;
    this.bFragmentLockCodeRequestForgot = bFragmentLockCodeRequestForgot;
    this.clFragmentLockCodeRequest = clFragmentLockCodeRequest;
    this.pinFragmentLockCodeRequest = pinFragmentLockCodeRequest;
    this.tvFragmentLockCodeRequestError = tvFragmentLockCodeRequestError;
    this.tvFragmentLockCodeRequestInputTitle = tvFragmentLockCodeRequestInputTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Six lookups in fixed order: forgot button, container, shadow image, pin input, error text,
   * input title. Each is required; a layout missing only the shadow image stops at the third
   * lookup and reports iv_fragment_lock_code_request_shadow.
   */
  @NonNull
  public static FragmentLockCodeRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b_fragment_lock_code_request_forgot;
      MaterialButton bFragmentLockCodeRequestForgot = rootView.findViewById(id);
      if (bFragmentLockCodeRequestForgot == null) {
        break missingId;
      }

      id = R.id.cl_fragment_lock_code_request;
      ConstraintLayout clFragmentLockCodeRequest = rootView.findViewById(id);
      if (clFragmentLockCodeRequest == null) {
        break missingId;
      }

      id = R.id.iv_fragment_lock_code_request_shadow;
      AppCompatImageView ivFragmentLockCodeRequestShadow = rootView.findViewById(id);
      if (ivFragmentLockCodeRequestShadow == null) {
        break missingId;
      }

      id = R.id.pin_fragment_lock_code_request;
      IdAppPinInput pinFragmentLockCodeRequest = rootView.findViewById(id);
      if (pinFragmentLockCodeRequest == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_request_error;
      AppCompatTextView tvFragmentLockCodeRequestError = rootView.findViewById(id);
      if (tvFragmentLockCodeRequestError == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_request_input_title;
      AppCompatTextView tvFragmentLockCodeRequestInputTitle = rootView.findViewById(id);
      if (tvFragmentLockCodeRequestInputTitle == null) {
        break missingId;
      }

      // All six children exist at this point; only the root cast remains as a possible failure.
      return new FragmentLockCodeRequestBinding((NestedScrollView) rootView, bFragmentLockCodeRequestForgot, clFragmentLockCodeRequest, ivFragmentLockCodeRequestShadow, pinFragmentLockCodeRequest, tvFragmentLockCodeRequestError, tvFragmentLockCodeRequestInputTitle);
    }
    // getResourceName gives the readable form of whichever id was being looked up when the break
    // happened.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception instead of null means callers never hold a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
