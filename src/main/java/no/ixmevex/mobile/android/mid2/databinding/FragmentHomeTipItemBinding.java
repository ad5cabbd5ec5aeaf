package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a tip item with its own hide control, typed as an image button despite the iv prefix.
 */
public final class FragmentHomeTipItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFragmentTipItem;

  @NonNull
  public final AppCompatImageView ivFragmentTipItem;

  @NonNull
  public final AppCompatImageButton ivFragmentTipItemHide;

  @NonNull
  public final AppCompatTextView tvFragmentTipItemBody;

  @NonNull
  public final AppCompatTextView tvFragmentTipItemTitle;

  /**
   * Body and title are both AppCompatTextView, so their order is checked only by position, not by
   * the compiler.
   */
  public FragmentHomeTipItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentTipItem, @NonNull AppCompatImageView ivFragmentTipItem,
      @NonNull AppCompatImageButton ivFragmentTipItemHide,
      @NonNull AppCompatTextView tvFragmentTipItemBody,
      @NonNull AppCompatTextView tvFragmentTipItemTitle) {
    this.rootView = rootView;
    this.clFragmentTipItem = clFragmentTipItem;
    this.ivFragmentTipItem = ivFragmentTipItem;
    this.ivFragmentTipItemHide = ivFragmentTipItemHide;
    this.tvFragmentTipItemBody = tvFragmentTipItemBody;
    this.tvFragmentTipItemTitle = tvFragmentTipItemTitle;
  }

  /**
   * Returns the outer root, not the clFragmentTipItem container field.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
