/*
 * Binds a list item tree showing an image with issuer and label text, keeping typed references to
 * those three views. inflate creates the tree from the item layout and passes it to bind, which
 * first checks that the container, both images and both text views exist by id, in that order, and
 * throws for the first absent one.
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

public final class FragmentHomeIdTwofaItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Image in the item; like every field here it is final and non-null once bind succeeds.
   */
  @NonNull
  public final AppCompatImageView ivFragmentHomeIdTwofaItem;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdTwofaItemIssuer;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdTwofaItemLabel;

  public FragmentHomeIdTwofaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentHomeIdTwofaItem,
      @NonNull AppCompatImageView ivFragmentHomeIdTwofaItem, @NonNull AppCompatImageView ivTwofaItemStorage,
      @NonNull AppCompatTextView tvFragmentHomeIdTwofaItemIssuer,
      @NonNull AppCompatTextView tvFragmentHomeIdTwofaItemLabel) {
    this.rootView = rootView;
    this.ivFragmentHomeIdTwofaItem = ivFragmentHomeIdTwofaItem;
    this.tvFragmentHomeIdTwofaItemIssuer = tvFragmentHomeIdTwofaItemIssuer;
    this.tvFragmentHomeIdTwofaItemLabel = tvFragmentHomeIdTwofaItemLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeIdTwofaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeIdTwofaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent serves only for layout params at this step; whether the root is added to it is
    // decided by attachToParent below.
    View root = inflater.inflate(R.layout.fragment_home_id_twofa_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All five ids must resolve under the given root, including iv_twofa_item_storage, or no binding
   * is built.
   */
  @NonNull
  public static FragmentHomeIdTwofaItemBinding bind(@NonNull View rootView) {
    // Outlives the labeled block so the failing id is available to the throw.
    int id;
    missingId: {
      id = R.id.cl_fragment_home_id_twofa_item;
      ConstraintLayout clFragmentHomeIdTwofaItem = rootView.findViewById(id);
      if (clFragmentHomeIdTwofaItem == null) {
        break missingId;
      }

      id = R.id.iv_fragment_home_id_twofa_item;
      AppCompatImageView ivFragmentHomeIdTwofaItem = rootView.findViewById(id);
      if (ivFragmentHomeIdTwofaItem == null) {
        break missingId;
      }

      id = R.id.iv_twofa_item_storage;
      AppCompatImageView ivTwofaItemStorage = rootView.findViewById(id);
      if (ivTwofaItemStorage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_twofa_item_issuer;
      AppCompatTextView tvFragmentHomeIdTwofaItemIssuer = rootView.findViewById(id);
      if (tvFragmentHomeIdTwofaItemIssuer == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_twofa_item_label;
      AppCompatTextView tvFragmentHomeIdTwofaItemLabel = rootView.findViewById(id);
      if (tvFragmentHomeIdTwofaItemLabel == null) {
        break missingId;
      }

      // Every lookup returned a view; the root itself must be a ConstraintLayout for the cast to
      // succeed.
      return new FragmentHomeIdTwofaItemBinding((ConstraintLayout) rootView, clFragmentHomeIdTwofaItem, ivFragmentHomeIdTwofaItem, ivTwofaItemStorage, tvFragmentHomeIdTwofaItemIssuer, tvFragmentHomeIdTwofaItemLabel);
    }
    // Example: a root lacking the storage image stops at the third lookup with id set to
    // iv_twofa_item_storage, and the message ends in id/iv_twofa_item_storage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
