package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import v.a0.ViewBinding;

/**
 * <p>This class provides access to all the views in a layout.</p>
 */
@SuppressWarnings("all")
public final class FragmentActivationTwofaGuideItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFragmentActivationTwofaGuideItem;

  @NonNull
  public final AppCompatTextView tvFragmentActivationWorkTwofaItemMessage;

  /**
   * The three arguments all have distinct types, so a reordered call fails to compile instead of
   * binding the wrong view.
   */
  public FragmentActivationTwofaGuideItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFragmentActivationTwofaGuideItem,
      @NonNull AppCompatTextView tvFragmentActivationWorkTwofaItemMessage) {
    this.rootView = rootView;
    this.ivFragmentActivationTwofaGuideItem = ivFragmentActivationTwofaGuideItem;
    this.tvFragmentActivationWorkTwofaItemMessage = tvFragmentActivationWorkTwofaItemMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the rootView argument itself. No lookup or inflation happens here.
    return rootView;
  }
}
