package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import v.a0.a;

/**
 * Binding whose root is a NestedScrollView. The tab layout and the pager are final fields set once
 * in the constructor.
 */
public final class FragmentActivationBoardingBinding implements a {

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

}
