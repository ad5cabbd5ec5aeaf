/*
 * Gives typed references into an inflated layout rooted at a ConstraintLayout: a MaterialButton,
 * an image button, a TabLayout, two text views and a ViewPager2. bind resolves them by id in
 * declaration order. It either returns a complete binding or throws, naming the first id it could
 * not find. getRoot returns the root view that was passed in.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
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
 * All six child references and the root are final, fixed when bind calls the constructor.
 */
public final class FragmentActivationWorkGuideBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentActivationWorkGuideScan;

  @NonNull public final AppCompatImageButton ibFragmentActivationWorkGuideTitle;

  /**
   * TabLayout and ViewPager2 are held side by side; nothing in this class links them, so any
   * pairing of tabs to pages happens outside it.
   */
  @NonNull public final TabLayout tlFragmentActivationWorkGuide;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkGuideTitle;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkGuideTitleStep;

  /**
   * ViewPager2 from androidx, located under the vp_fragment_activation_work_guide id.
   */
  @NonNull public final ViewPager2 vpFragmentActivationWorkGuide;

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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationWorkGuideBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error path can name it after a break.
    int id;
    missingId: {
      // First lookup; if this button is absent, the remaining checks are skipped and no later id
      // is tried.
      id = R.id.b_fragment_activation_work_guide_scan;
      MaterialButton bFragmentActivationWorkGuideScan = rootView.findViewById(id);
      if (bFragmentActivationWorkGuideScan == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_work_guide_title;
      AppCompatImageButton ibFragmentActivationWorkGuideTitle = rootView.findViewById(id);
      if (ibFragmentActivationWorkGuideTitle == null) {
        break missingId;
      }

      id = R.id.tl_fragment_activation_work_guide;
      TabLayout tlFragmentActivationWorkGuide = rootView.findViewById(id);
      if (tlFragmentActivationWorkGuide == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_guide_title;
      AppCompatTextView tvFragmentActivationWorkGuideTitle = rootView.findViewById(id);
      if (tvFragmentActivationWorkGuideTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_guide_title_step;
      AppCompatTextView tvFragmentActivationWorkGuideTitleStep = rootView.findViewById(id);
      if (tvFragmentActivationWorkGuideTitleStep == null) {
        break missingId;
      }

      // Last required view; once it is found, control falls through to the constructor call.
      id = R.id.vp_fragment_activation_work_guide;
      ViewPager2 vpFragmentActivationWorkGuide = rootView.findViewById(id);
      if (vpFragmentActivationWorkGuide == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other type
      // raises ClassCastException here.
      return new FragmentActivationWorkGuideBinding((ConstraintLayout) rootView, bFragmentActivationWorkGuideScan, ibFragmentActivationWorkGuideTitle, tlFragmentActivationWorkGuide, tvFragmentActivationWorkGuideTitle, tvFragmentActivationWorkGuideTitleStep, vpFragmentActivationWorkGuide);
    }
    // getResourceName yields the qualified name, for instance one ending in
    // id/vp_fragment_activation_work_guide when the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a partially bound result never reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
