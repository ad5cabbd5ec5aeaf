package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a blocked item row: container, icon, name and a separate status text. All are assigned
 * once in the constructor and never changed.
 */
public final class FragmentHomeIdBlockedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFragmentHomeIdBlocked;

  @NonNull
  public final AppCompatImageView ivFragmentHomeIdBlockedItem;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdBlockedItemName;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdBlockedItemStatus;

  public FragmentHomeIdBlockedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentHomeIdBlocked,
      @NonNull AppCompatImageView ivFragmentHomeIdBlockedItem,
      @NonNull AppCompatTextView tvFragmentHomeIdBlockedItemName,
      @NonNull AppCompatTextView tvFragmentHomeIdBlockedItemStatus) {
    this.rootView = rootView;
    this.clFragmentHomeIdBlocked = clFragmentHomeIdBlocked;
    this.ivFragmentHomeIdBlockedItem = ivFragmentHomeIdBlockedItem;
    this.tvFragmentHomeIdBlockedItemName = tvFragmentHomeIdBlockedItemName;
    this.tvFragmentHomeIdBlockedItemStatus = tvFragmentHomeIdBlockedItemStatus;
  }

  /**
   * The root is the ConstraintLayout given as the first constructor argument. The row container is
   * passed separately and is its own field.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
