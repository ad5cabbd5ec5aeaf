package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Same shape as the blocked item binding: container, icon, name and status text, each a final
 * field assigned once.
 */
public final class FragmentHomeIdSuspendedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFragmentHomeIdSuspended;

  @NonNull
  public final AppCompatImageView ivFragmentHomeIdSuspendedItem;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdSuspendedItemName;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdSuspendedItemStatus;

  /**
   * Name and status share the AppCompatTextView type. Passing them in swapped order compiles but
   * binds each field to the other view.
   */
  public FragmentHomeIdSuspendedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentHomeIdSuspended,
      @NonNull AppCompatImageView ivFragmentHomeIdSuspendedItem,
      @NonNull AppCompatTextView tvFragmentHomeIdSuspendedItemName,
      @NonNull AppCompatTextView tvFragmentHomeIdSuspendedItemStatus) {
    this.rootView = rootView;
    this.clFragmentHomeIdSuspended = clFragmentHomeIdSuspended;
    this.ivFragmentHomeIdSuspendedItem = ivFragmentHomeIdSuspendedItem;
    this.tvFragmentHomeIdSuspendedItemName = tvFragmentHomeIdSuspendedItemName;
    this.tvFragmentHomeIdSuspendedItemStatus = tvFragmentHomeIdSuspendedItemStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
