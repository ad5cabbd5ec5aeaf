package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds final references to the views of one inflated layout. A new inflation needs a new
 * instance, and keeping this object alive keeps every referenced view reachable.
 */
public final class FragmentHomeIdActionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFragmentHomeIdActionsLogo;

  /**
   * This is typed as an image button, not an image view, so listeners and styling get button
   * behaviour despite the iv prefix.
   */
  @NonNull
  public final AppCompatImageButton ivFragmentIdActionsClose;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActionsFirst;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActionsName;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActionsRemove;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActionsSecond;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActionsType;

  @NonNull
  public final View vFragmentHomeIdActionsTitle;

  public FragmentHomeIdActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFragmentHomeIdActionsLogo,
      @NonNull AppCompatImageButton ivFragmentIdActionsClose,
      @NonNull AppCompatTextView tvFragmentHomeIdActionsFirst,
      @NonNull AppCompatTextView tvFragmentHomeIdActionsName,
      @NonNull AppCompatTextView tvFragmentHomeIdActionsRemove,
      @NonNull AppCompatTextView tvFragmentHomeIdActionsSecond,
      @NonNull AppCompatTextView tvFragmentHomeIdActionsType, @NonNull View vView,
      @NonNull View vFragmentHomeIdActionsTitle) {
    this.rootView = rootView;
    this.ivFragmentHomeIdActionsLogo = ivFragmentHomeIdActionsLogo;
    this.ivFragmentIdActionsClose = ivFragmentIdActionsClose;
    this.tvFragmentHomeIdActionsFirst = tvFragmentHomeIdActionsFirst;
    this.tvFragmentHomeIdActionsName = tvFragmentHomeIdActionsName;
    this.tvFragmentHomeIdActionsRemove = tvFragmentHomeIdActionsRemove;
    this.tvFragmentHomeIdActionsSecond = tvFragmentHomeIdActionsSecond;
    this.tvFragmentHomeIdActionsType = tvFragmentHomeIdActionsType;
    this.vFragmentHomeIdActionsTitle = vFragmentHomeIdActionsTitle;
  }

  /**
   * Returns the ConstraintLayout passed first to the constructor. Callers attach this view, not
   * any child field.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
