package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the icon, issuer and label of a two-factor item. The row container has no field, so
 * row-wide work goes through getRoot().
 */
public final class FragmentHomeIdTwofaItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFragmentHomeIdTwofaItem;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdTwofaItemIssuer;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdTwofaItemLabel;

  /**
   * Issuer and label share a type, so passing them in swapped order compiles and shows each text
   * in the other's place.
   */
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
}
