package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import v.a0.a;

/**
 * Binding with one image view and two text views under a ConstraintLayout root. All fields are
 * final and set once.
 */
public final class FragmentActivationBoardingItemBinding implements a {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView ivFragmentActivationBoardingItem;

  @NonNull public final AppCompatTextView tvFragmentActivationBoardingItemMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationBoardingItemTitle;

  /**
   * The message and title views share a type, so swapping those two arguments compiles yet binds
   * each text to the other field.
   */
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

}
