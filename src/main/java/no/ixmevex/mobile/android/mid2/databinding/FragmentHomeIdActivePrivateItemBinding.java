package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the row container and the name text of this item layout, so other views in it
 * cannot be reached through this binding.
 */
public final class FragmentHomeIdActivePrivateItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFragmentHomeIdActivePrivate;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActivePrivateItemName;

  /**
   * Every argument is marked non-null. The annotation states the contract but adds no runtime
   * check here.
   */
  public FragmentHomeIdActivePrivateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentHomeIdActivePrivate,
      @NonNull AppCompatImageView ivFragmentHomeIdActivePrivateItem, @NonNull AppCompatImageView ivChevron,
      @NonNull AppCompatTextView tvFragmentHomeIdActivePrivateItemName,
      @NonNull AppCompatTextView tvFragmentHomeIdActivePrivateItemSubtitle) {
    this.rootView = rootView;
    this.clFragmentHomeIdActivePrivate = clFragmentHomeIdActivePrivate;
    this.tvFragmentHomeIdActivePrivateItemName = tvFragmentHomeIdActivePrivateItemName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
