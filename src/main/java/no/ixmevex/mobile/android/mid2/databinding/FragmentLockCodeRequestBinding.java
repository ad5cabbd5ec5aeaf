package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput;

/**
 * The root here is a NestedScrollView, not a ConstraintLayout. getRoot() therefore returns a
 * scroll container, and the ConstraintLayout is exposed as its own field.
 */
public final class FragmentLockCodeRequestBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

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

  /**
   * Error and input title are both text views, so their positions alone decide which field each
   * one ends up in.
   */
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

  /**
   * Callers that cast getRoot() to ConstraintLayout, as works for the other bindings here, would
   * fail with this one.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
