package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps the container, icon and name of a work item row. The rest of the item layout is not
 * reachable through this object.
 */
public final class FragmentHomeIdActiveWorkItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFragmentHomeIdActiveWork;

  @NonNull
  public final AppCompatImageView ivFragmentHomeIdActiveWorkItem;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActiveWorkItemName;

  /**
   * Fields are final and set only here, so swapping a view later means building a new binding.
   */
  public FragmentHomeIdActiveWorkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentHomeIdActiveWork,
      @NonNull AppCompatImageView ivFragmentHomeIdActiveWorkItem, @NonNull AppCompatImageView ivChevron,
      @NonNull AppCompatTextView tvFragmentHomeIdActiveWorkItemName,
      @NonNull AppCompatTextView tvFragmentHomeIdActiveWorkItemSubtitle) {
    this.rootView = rootView;
    this.clFragmentHomeIdActiveWork = clFragmentHomeIdActiveWork;
    this.ivFragmentHomeIdActiveWorkItem = ivFragmentHomeIdActiveWorkItem;
    this.tvFragmentHomeIdActiveWorkItemName = tvFragmentHomeIdActiveWorkItemName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
