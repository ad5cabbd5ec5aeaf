package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.ixmevex.mobile.android.mid2.ui.view.custom.ProgressCircleView;

/**
 * Action binding for a two-factor entry. It exposes the code text, a copy icon, a
 * ProgressCircleView, and remove and rename texts, all final and bound once.
 */
public final class FragmentHomeTwofaActionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Close is an image button, while the copy control is a plain image view. Any click handling on
   * copy rests on a listener set on an image view.
   */
  @NonNull
  public final AppCompatImageButton ivFragmentHomeTwofaActionsClose;

  @NonNull
  public final AppCompatImageView ivFragmentHomeTwofaActionsCodeCopy;

  @NonNull
  public final AppCompatImageView ivFragmentHomeTwofaActionsLogo;

  @NonNull
  public final ProgressCircleView pcvFragmentHomeTwofaActionsProgress;

  @NonNull
  public final AppCompatTextView tvFragmentHomeTwofaActionsCode;

  @NonNull
  public final AppCompatTextView tvFragmentHomeTwofaActionsIssuer;

  @NonNull
  public final AppCompatTextView tvFragmentHomeTwofaActionsLabel;

  @NonNull
  public final AppCompatTextView tvFragmentHomeTwofaActionsRemove;

  @NonNull
  public final AppCompatTextView tvFragmentHomeTwofaActionsRename;

  /**
   * Five text views of the same type are passed in a row. Their order must match the assignments
   * below, because a swap compiles and silently binds the wrong text.
   */
  public FragmentHomeTwofaActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ivFragmentHomeTwofaActionsClose,
      @NonNull AppCompatImageView ivFragmentHomeTwofaActionsCodeCopy,
      @NonNull AppCompatImageView ivFragmentHomeTwofaActionsLogo,
      @NonNull ProgressCircleView pcvFragmentHomeTwofaActionsProgress,
      @NonNull AppCompatTextView tvFragmentHomeTwofaActionsCode,
      @NonNull AppCompatTextView tvFragmentHomeTwofaActionsIssuer,
      @NonNull AppCompatTextView tvFragmentHomeTwofaActionsLabel,
      @NonNull AppCompatTextView tvFragmentHomeTwofaActionsRemove,
      @NonNull AppCompatTextView tvFragmentHomeTwofaActionsRename, @NonNull View vView) {
    this.rootView = rootView;
    this.ivFragmentHomeTwofaActionsClose = ivFragmentHomeTwofaActionsClose;
    this.ivFragmentHomeTwofaActionsCodeCopy = ivFragmentHomeTwofaActionsCodeCopy;
    this.ivFragmentHomeTwofaActionsLogo = ivFragmentHomeTwofaActionsLogo;
    this.pcvFragmentHomeTwofaActionsProgress = pcvFragmentHomeTwofaActionsProgress;
    this.tvFragmentHomeTwofaActionsCode = tvFragmentHomeTwofaActionsCode;
    this.tvFragmentHomeTwofaActionsIssuer = tvFragmentHomeTwofaActionsIssuer;
    this.tvFragmentHomeTwofaActionsLabel = tvFragmentHomeTwofaActionsLabel;
    this.tvFragmentHomeTwofaActionsRemove = tvFragmentHomeTwofaActionsRemove;
    this.tvFragmentHomeTwofaActionsRename = tvFragmentHomeTwofaActionsRename;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
