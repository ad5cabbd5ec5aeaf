package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the work-account guide screen: a pager with a tab strip, a scan button and a title row.
 * Each field is set once in the constructor and cannot be reassigned.
 */
public final class FragmentActivationWorkGuideBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentActivationWorkGuideScan;

  @NonNull public final AppCompatImageButton ibFragmentActivationWorkGuideTitle;

  @NonNull public final TabLayout tlFragmentActivationWorkGuide;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkGuideTitle;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkGuideTitleStep;

  @NonNull public final ViewPager2 vpFragmentActivationWorkGuide;

  /**
   * The two title text views share a type, so their places in the argument list must not be
   * exchanged.
   */
  public FragmentActivationWorkGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentActivationWorkGuideScan,
      @NonNull AppCompatImageButton ibFragmentActivationWorkGuideTitle,
      @NonNull TabLayout tlFragmentActivationWorkGuide,
      @NonNull AppCompatTextView tvFragmentActivationWorkGuideTitle,
      @NonNull AppCompatTextView tvFragmentActivationWorkGuideTitleStep,
      @NonNull ViewPager2 vpFragmentActivationWorkGuide) {
    this.rootView = rootView;
    this.bFragmentActivationWorkGuideScan = bFragmentActivationWorkGuideScan;
    this.ibFragmentActivationWorkGuideTitle = ibFragmentActivationWorkGuideTitle;
    this.tlFragmentActivationWorkGuide = tlFragmentActivationWorkGuide;
    this.tvFragmentActivationWorkGuideTitle = tvFragmentActivationWorkGuideTitle;
    this.tvFragmentActivationWorkGuideTitleStep = tvFragmentActivationWorkGuideTitleStep;
    this.vpFragmentActivationWorkGuide = vpFragmentActivationWorkGuide;
  }

  /**
   * The view to show as this screen; the pager and tabs are only fields.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
