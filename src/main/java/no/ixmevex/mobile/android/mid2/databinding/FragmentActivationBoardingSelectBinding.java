/*
 * Binds the boarding selection screen, whose root is a ConstraintLayout holding choice buttons, a
 * back button, images and a website text view. bind casts the root, obtains each child through
 * BindingViews.require in a fixed argument order and passes them positionally to the constructor.
 * getRoot returns the root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentActivationBoardingSelectBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentActivationBoardingSelectPrivate;

  @NonNull public final MaterialButton bFragmentActivationBoardingSelectTwofa;

  @NonNull public final MaterialButton bFragmentActivationBoardingSelectWork;

  @NonNull public final AppCompatImageButton ibFragmentActivationBoardingSelectBack;

  @NonNull public final AppCompatTextView tvFragmentActivationBoardingSelectWebsite;

  /**
   * Parameters are positional and several share a type: three MaterialButtons and two
   * AppCompatImageViews. Swapping ids in bind would still compile but would bind the wrong view,
   * so the order private, twofa, work must match bind's argument list.
   */
  public FragmentActivationBoardingSelectBinding(@NonNull ConstraintLayout rootView, @NonNull
      MaterialButton bFragmentActivationBoardingSelectPrivate, @NonNull MaterialButton
      bFragmentActivationBoardingSelectTwofa, @NonNull MaterialButton
      bFragmentActivationBoardingSelectWork, @NonNull AppCompatImageButton
      ibFragmentActivationBoardingSelectBack, @NonNull AppCompatImageView
      ivFragmentActivationBoardingSelectLogo, @NonNull AppCompatImageView
      ivFragmentActivationBoardingSelectImage, @NonNull AppCompatTextView
      tvFragmentActivationBoardingSelectWebsite) {
    this.rootView = rootView;
    this.bFragmentActivationBoardingSelectPrivate = bFragmentActivationBoardingSelectPrivate;
    this.bFragmentActivationBoardingSelectTwofa = bFragmentActivationBoardingSelectTwofa;
    this.bFragmentActivationBoardingSelectWork = bFragmentActivationBoardingSelectWork;
    this.ibFragmentActivationBoardingSelectBack = ibFragmentActivationBoardingSelectBack;
    this.tvFragmentActivationBoardingSelectWebsite = tvFragmentActivationBoardingSelectWebsite;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  @NonNull
  public static FragmentActivationBoardingSelectBinding bind(@NonNull View rootView) {
    // The two image ids differ only by the logo suffix: iv_..._select_logo feeds the logo
    // parameter and iv_..._select feeds the image parameter. The root cast is evaluated before any
    // require call.
    return new FragmentActivationBoardingSelectBinding((ConstraintLayout) rootView,
        BindingViews.require(rootView, R.id.b_fragment_activation_boarding_select_private),
        BindingViews.require(rootView, R.id.b_fragment_activation_boarding_select_twofa),
        BindingViews.require(rootView, R.id.b_fragment_activation_boarding_select_work),
        BindingViews.require(rootView, R.id.ib_fragment_activation_boarding_select_back),
        BindingViews.require(rootView, R.id.iv_fragment_activation_boarding_select_logo),
        BindingViews.require(rootView, R.id.iv_fragment_activation_boarding_select),
        BindingViews.require(rootView, R.id.tv_fragment_activation_boarding_select_website));
  }
}
