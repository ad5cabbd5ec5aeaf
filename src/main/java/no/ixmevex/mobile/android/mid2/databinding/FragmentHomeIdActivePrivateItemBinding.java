/*
 * Binds a list item view tree that holds a container, two images and two text views, keeping typed
 * references to the container and the name text. A tree comes either from one of the inflate
 * overloads, which inflate the item layout and then bind it, or from a root the caller already
 * has, passed straight to bind. Either way bind checks all five children by id before any binding
 * exists.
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

public final class FragmentHomeIdActivePrivateItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFragmentHomeIdActivePrivate;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActivePrivateItemName;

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

  /**
   * Inflates without a parent, so the root gets no layout params from a container; equal to
   * inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentHomeIdActivePrivateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout params and always with attachToRoot false, then
   * adds the root itself when asked; this keeps root as the inflated item rather than the parent
   * the inflater would return on attaching. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentHomeIdActivePrivateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_id_active_private_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById is checked in order and the first null jumps past the return to the throw,
   * so the thrown name always matches the first absent child.
   */
  @NonNull
  public static FragmentHomeIdActivePrivateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_fragment_home_id_active_private;
      ConstraintLayout clFragmentHomeIdActivePrivate = rootView.findViewById(id);
      if (clFragmentHomeIdActivePrivate == null) {
        break missingId;
      }

      id = R.id.iv_fragment_home_id_active_private_item;
      AppCompatImageView ivFragmentHomeIdActivePrivateItem = rootView.findViewById(id);
      if (ivFragmentHomeIdActivePrivateItem == null) {
        break missingId;
      }

      id = R.id.iv_chevron;
      AppCompatImageView ivChevron = rootView.findViewById(id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_active_private_item_name;
      AppCompatTextView tvFragmentHomeIdActivePrivateItemName = rootView.findViewById(id);
      if (tvFragmentHomeIdActivePrivateItemName == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_active_private_item_subtitle;
      AppCompatTextView tvFragmentHomeIdActivePrivateItemSubtitle = rootView.findViewById(id);
      if (tvFragmentHomeIdActivePrivateItemSubtitle == null) {
        break missingId;
      }

      return new FragmentHomeIdActivePrivateItemBinding((ConstraintLayout) rootView, clFragmentHomeIdActivePrivate, ivFragmentHomeIdActivePrivateItem, ivChevron, tvFragmentHomeIdActivePrivateItemName, tvFragmentHomeIdActivePrivateItemSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
