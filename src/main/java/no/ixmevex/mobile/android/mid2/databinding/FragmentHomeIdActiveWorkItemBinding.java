/*
 * Gives typed access to a list item's container, its leading image and its name text inside a tree
 * inflated from the item layout. inflate builds the tree and hands it to bind; bind can also take
 * a root inflated elsewhere. bind requires the container, both images and both text views to be
 * found before it returns a binding, otherwise it throws with the missing id's name.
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

public final class FragmentHomeIdActiveWorkItemBinding implements ViewBinding {
  /**
   * The item's outermost view; bind casts the root it receives to ConstraintLayout, so the item
   * layout must have one at its top.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFragmentHomeIdActiveWork;

  @NonNull
  public final AppCompatImageView ivFragmentHomeIdActiveWorkItem;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActiveWorkItemName;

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

  @NonNull
  public static FragmentHomeIdActiveWorkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeIdActiveWorkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted, because inflating with true would
    // return parent instead of the item root; the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_home_id_active_work_item, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeIdActiveWorkItemBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value survives the break.
    int id;
    missingId: {
      id = R.id.cl_fragment_home_id_active_work;
      ConstraintLayout clFragmentHomeIdActiveWork = rootView.findViewById(id);
      if (clFragmentHomeIdActiveWork == null) {
        break missingId;
      }

      id = R.id.iv_fragment_home_id_active_work_item;
      AppCompatImageView ivFragmentHomeIdActiveWorkItem = rootView.findViewById(id);
      if (ivFragmentHomeIdActiveWorkItem == null) {
        break missingId;
      }

      id = R.id.iv_chevron;
      AppCompatImageView ivChevron = rootView.findViewById(id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_active_work_item_name;
      AppCompatTextView tvFragmentHomeIdActiveWorkItemName = rootView.findViewById(id);
      if (tvFragmentHomeIdActiveWorkItemName == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_active_work_item_subtitle;
      AppCompatTextView tvFragmentHomeIdActiveWorkItemSubtitle = rootView.findViewById(id);
      if (tvFragmentHomeIdActiveWorkItemSubtitle == null) {
        break missingId;
      }

      return new FragmentHomeIdActiveWorkItemBinding((ConstraintLayout) rootView, clFragmentHomeIdActiveWork, ivFragmentHomeIdActiveWorkItem, ivChevron, tvFragmentHomeIdActiveWorkItemName, tvFragmentHomeIdActiveWorkItemSubtitle);
    }
    // Reached by any break above; for instance a missing chevron leaves id at iv_chevron, so the
    // message names id/iv_chevron.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
