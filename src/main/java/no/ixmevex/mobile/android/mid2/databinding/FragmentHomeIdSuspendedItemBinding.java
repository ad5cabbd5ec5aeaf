/*
 * Presents a list item's container, image, name and status text as typed fields over a tree
 * inflated from the item layout. Building one always goes through bind, either directly with an
 * existing root or via inflate; bind finds the four children in turn and either returns a binding
 * holding all of them or throws for the first id that is absent.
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

public final class FragmentHomeIdSuspendedItemBinding implements ViewBinding {
  /**
   * Root of the item; the same ConstraintLayout that bind was given, and what getRoot returns.
   */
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

  @NonNull
  public static FragmentHomeIdSuspendedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached item: no parent, so no layout params from one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeIdSuspendedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching and from returning parent in place of the item root;
    // the attach happens just below when attachToParent is true, which needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_home_id_suspended_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the container is missing the very first lookup breaks out, so id still holds
   * cl_fragment_home_id_suspended and none of the later lookups run.
   */
  @NonNull
  public static FragmentHomeIdSuspendedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_fragment_home_id_suspended;
      ConstraintLayout clFragmentHomeIdSuspended = rootView.findViewById(id);
      if (clFragmentHomeIdSuspended == null) {
        break missingId;
      }

      id = R.id.iv_fragment_home_id_suspended_item;
      AppCompatImageView ivFragmentHomeIdSuspendedItem = rootView.findViewById(id);
      if (ivFragmentHomeIdSuspendedItem == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_suspended_item_name;
      AppCompatTextView tvFragmentHomeIdSuspendedItemName = rootView.findViewById(id);
      if (tvFragmentHomeIdSuspendedItemName == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_suspended_item_status;
      AppCompatTextView tvFragmentHomeIdSuspendedItemStatus = rootView.findViewById(id);
      if (tvFragmentHomeIdSuspendedItemStatus == null) {
        break missingId;
      }

      return new FragmentHomeIdSuspendedItemBinding((ConstraintLayout) rootView, clFragmentHomeIdSuspended, ivFragmentHomeIdSuspendedItem, tvFragmentHomeIdSuspendedItemName, tvFragmentHomeIdSuspendedItemStatus);
    }
    // getResourceName turns the numeric id into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
