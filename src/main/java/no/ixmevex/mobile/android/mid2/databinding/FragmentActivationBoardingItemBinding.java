/*
 * Binds one boarding page item: an image and two text views under a ConstraintLayout root. bind
 * casts the root, fetches image, message and title through BindingViews.require in that order, and
 * the constructor stores them; getRoot returns the root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentActivationBoardingItemBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView ivFragmentActivationBoardingItem;

  @NonNull public final AppCompatTextView tvFragmentActivationBoardingItemMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationBoardingItemTitle;

  public FragmentActivationBoardingItemBinding(@NonNull ConstraintLayout rootView, @NonNull
      AppCompatImageView ivFragmentActivationBoardingItem, @NonNull AppCompatTextView
      tvFragmentActivationBoardingItemMessage, @NonNull AppCompatTextView
      tvFragmentActivationBoardingItemTitle) {
    this.rootView = rootView;
    this.ivFragmentActivationBoardingItem = ivFragmentActivationBoardingItem;
    this.tvFragmentActivationBoardingItemMessage = tvFragmentActivationBoardingItemMessage;
    this.tvFragmentActivationBoardingItemTitle = tvFragmentActivationBoardingItemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  @NonNull
  public static FragmentActivationBoardingItemBinding bind(@NonNull View rootView) {
    // The cast runs first because arguments are evaluated left to right, so a root of the wrong
    // type throws before any lookup. The message and title views share a type, so the ids must
    // stay in the constructor's order of message then title, or each field would hold the other's
    // view.
    return new FragmentActivationBoardingItemBinding((ConstraintLayout) rootView,
        BindingViews.require(rootView, R.id.iv_fragment_activation_boarding_item),
        BindingViews.require(rootView, R.id.tv_fragment_activation_boarding_item_message),
        BindingViews.require(rootView, R.id.tv_fragment_activation_boarding_item_title));
  }
}
