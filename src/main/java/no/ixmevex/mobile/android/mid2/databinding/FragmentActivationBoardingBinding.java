/*
 * Holds typed references to a boarding screen's scroll root, tab layout and pager. bind casts the
 * root to NestedScrollView, fetches the two children through BindingViews.require with the root
 * and each id, and passes all three to the constructor. getRoot returns the cast root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentActivationBoardingBinding implements ViewBinding {

  @NonNull public final NestedScrollView rootView;

  @NonNull public final TabLayout tlFragmentActivationBoarding;

  @NonNull public final ViewPager vpFragmentActivationBoarding;

  public FragmentActivationBoardingBinding(@NonNull NestedScrollView rootView, @NonNull
      TabLayout tlFragmentActivationBoarding, @NonNull ViewPager vpFragmentActivationBoarding) {
    this.rootView = rootView;
    this.tlFragmentActivationBoarding = tlFragmentActivationBoarding;
    this.vpFragmentActivationBoarding = vpFragmentActivationBoarding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  @NonNull
  public static FragmentActivationBoardingBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right, so a root that is not a NestedScrollView fails at
    // this cast with ClassCastException before either require call runs.
    return new FragmentActivationBoardingBinding((NestedScrollView) rootView,
        BindingViews.require(rootView, R.id.tl_fragment_activation_boarding),
        BindingViews.require(rootView, R.id.vp_fragment_activation_boarding));
  }
}
