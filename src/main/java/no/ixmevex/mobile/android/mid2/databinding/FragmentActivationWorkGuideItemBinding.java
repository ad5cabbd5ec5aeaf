package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a single guide item: one image and one message under a layout root.
 */
public final class FragmentActivationWorkGuideItemBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView ivFragmentActivationWorkGuideItem;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkGuideItemMessage;

  /**
   * No two arguments share a type, so a misordered call fails to compile.
   */
  public FragmentActivationWorkGuideItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFragmentActivationWorkGuideItem,
      @NonNull AppCompatTextView tvFragmentActivationWorkGuideItemMessage) {
    this.rootView = rootView;
    this.ivFragmentActivationWorkGuideItem = ivFragmentActivationWorkGuideItem;
    this.tvFragmentActivationWorkGuideItemMessage = tvFragmentActivationWorkGuideItemMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
