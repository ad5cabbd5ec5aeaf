/*
 * Holds the container, image, name and status views of a list item, read from a tree inflated from
 * the item layout. inflate creates the tree and passes its root to bind; bind looks up the four
 * children, each of which is kept as a field, and throws naming the first one it cannot find.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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

  /**
   * Assigns every view it receives to the matching field; bind is the caller that ensures none of
   * them is null.
   */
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeIdBlockedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeIdBlockedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, supplies layout params for the root; attaching is left to the
    // addView below so the returned root stays the item view.
    View root = inflater.inflate(R.layout.fragment_home_id_blocked_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four lookups in order: container, image, name, status. With a root that lacks only the status
   * text, three succeed, the fourth breaks out and the throw reports
   * tv_fragment_home_id_blocked_item_status.
   */
  @NonNull
  public static FragmentHomeIdBlockedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_fragment_home_id_blocked;
      ConstraintLayout clFragmentHomeIdBlocked = rootView.findViewById(id);
      if (clFragmentHomeIdBlocked == null) {
        break missingId;
      }

      id = R.id.iv_fragment_home_id_blocked_item;
      AppCompatImageView ivFragmentHomeIdBlockedItem = rootView.findViewById(id);
      if (ivFragmentHomeIdBlockedItem == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_blocked_item_name;
      AppCompatTextView tvFragmentHomeIdBlockedItemName = rootView.findViewById(id);
      if (tvFragmentHomeIdBlockedItemName == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_blocked_item_status;
      AppCompatTextView tvFragmentHomeIdBlockedItemStatus = rootView.findViewById(id);
      if (tvFragmentHomeIdBlockedItemStatus == null) {
        break missingId;
      }

      // The cast is the last check: a root that is not a ConstraintLayout throws
      // ClassCastException here even though every child was found.
      return new FragmentHomeIdBlockedItemBinding((ConstraintLayout) rootView, clFragmentHomeIdBlocked, ivFragmentHomeIdBlockedItem, tvFragmentHomeIdBlockedItemName, tvFragmentHomeIdBlockedItemStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
