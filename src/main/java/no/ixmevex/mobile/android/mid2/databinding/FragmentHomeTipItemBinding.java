/*
 * Binds a tip item that has a container, an image, a hide button and body and title text, storing
 * all five as typed fields. inflate builds the tree from the tip item layout and hands it to bind;
 * bind looks each child up by id and only constructs the binding when every one is found,
 * otherwise it throws naming the first missing id.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeTipItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFragmentTipItem;

  @NonNull
  public final AppCompatImageView ivFragmentTipItem;

  /**
   * Typed as AppCompatImageButton, so a lookup that finds a view of another type under this id
   * fails at the assignment with a ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton ivFragmentTipItemHide;

  @NonNull
  public final AppCompatTextView tvFragmentTipItemBody;

  @NonNull
  public final AppCompatTextView tvFragmentTipItemTitle;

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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached by the inflater so that root is the tip item view; the parent, when present,
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_home_tip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run container, image, hide button, body, title; the throw reports the first of these
   * that is absent from the tree under rootView.
   */
  @NonNull
  public static FragmentHomeTipItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_fragment_tip_item;
      ConstraintLayout clFragmentTipItem = rootView.findViewById(id);
      if (clFragmentTipItem == null) {
        break missingId;
      }

      id = R.id.iv_fragment_tip_item;
      AppCompatImageView ivFragmentTipItem = rootView.findViewById(id);
      if (ivFragmentTipItem == null) {
        break missingId;
      }

      id = R.id.iv_fragment_tip_item_hide;
      AppCompatImageButton ivFragmentTipItemHide = rootView.findViewById(id);
      if (ivFragmentTipItemHide == null) {
        break missingId;
      }

      id = R.id.tv_fragment_tip_item_body;
      AppCompatTextView tvFragmentTipItemBody = rootView.findViewById(id);
      if (tvFragmentTipItemBody == null) {
        break missingId;
      }

      id = R.id.tv_fragment_tip_item_title;
      AppCompatTextView tvFragmentTipItemTitle = rootView.findViewById(id);
      if (tvFragmentTipItemTitle == null) {
        break missingId;
      }

      // Only reached when all five views exist; the root is cast to ConstraintLayout.
      return new FragmentHomeTipItemBinding((ConstraintLayout) rootView, clFragmentTipItem, ivFragmentTipItem, ivFragmentTipItemHide, tvFragmentTipItemBody, tvFragmentTipItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
