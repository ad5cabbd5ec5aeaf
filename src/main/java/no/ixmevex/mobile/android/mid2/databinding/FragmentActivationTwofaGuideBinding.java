/*
 * Gives typed, direct access to the root and six child views of one inflated layout, among them a
 * TabLayout, a ViewPager2 and a MaterialButton. bind finds each child by id in a fixed order and
 * builds the instance only if none is missing. Otherwise it throws a NullPointerException naming
 * the first absent id. No wiring between the tabs and the pager happens here; the class only holds
 * the references.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

/**
 * <p>This class provides access to all the views in a layout.</p>
 */
@SuppressWarnings("all")
public final class FragmentActivationTwofaGuideBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentActivationTwofaGuideScan;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationTwofaGuideTitle;

  /**
   * Typed as TabLayout, as the pager field below is typed ViewPager2. bind assigns lookup results
   * straight to these types, so the layout must declare them for these ids.
   */
  @NonNull
  public final TabLayout tlFragmentActivationTwofaGuide;

  @NonNull
  public final AppCompatTextView tvFragmentActivationTwofaGuideImport;

  @NonNull
  public final AppCompatTextView tvFragmentActivationTwofaGuideTitle;

  @NonNull
  public final ViewPager2 vpFragmentActivationTwofaGuide;

  public FragmentActivationTwofaGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentActivationTwofaGuideScan,
      @NonNull AppCompatImageButton ibFragmentActivationTwofaGuideTitle,
      @NonNull TabLayout tlFragmentActivationTwofaGuide,
      @NonNull AppCompatTextView tvFragmentActivationTwofaGuideImport,
      @NonNull AppCompatTextView tvFragmentActivationTwofaGuideTitle,
      @NonNull ViewPager2 vpFragmentActivationTwofaGuide) {
    this.rootView = rootView;
    this.bFragmentActivationTwofaGuideScan = bFragmentActivationTwofaGuideScan;
    this.ibFragmentActivationTwofaGuideTitle = ibFragmentActivationTwofaGuideTitle;
    this.tlFragmentActivationTwofaGuide = tlFragmentActivationTwofaGuide;
    this.tvFragmentActivationTwofaGuideImport = tvFragmentActivationTwofaGuideImport;
    this.tvFragmentActivationTwofaGuideTitle = tvFragmentActivationTwofaGuideTitle;
    this.vpFragmentActivationTwofaGuide = vpFragmentActivationTwofaGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationTwofaGuideBinding bind(@NonNull View rootView) {
    // Held outside the labelled block so the throw can read which lookup failed.
    int id;
    missingId: {
      id = R.id.b_fragment_activation_twofa_guide_scan;
      MaterialButton bFragmentActivationTwofaGuideScan = rootView.findViewById(id);
      if (bFragmentActivationTwofaGuideScan == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_twofa_guide_title;
      AppCompatImageButton ibFragmentActivationTwofaGuideTitle = rootView.findViewById(id);
      if (ibFragmentActivationTwofaGuideTitle == null) {
        break missingId;
      }

      id = R.id.tl_fragment_activation_twofa_guide;
      TabLayout tlFragmentActivationTwofaGuide = rootView.findViewById(id);
      if (tlFragmentActivationTwofaGuide == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_twofa_guide_import;
      AppCompatTextView tvFragmentActivationTwofaGuideImport = rootView.findViewById(id);
      if (tvFragmentActivationTwofaGuideImport == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_twofa_guide_title;
      AppCompatTextView tvFragmentActivationTwofaGuideTitle = rootView.findViewById(id);
      if (tvFragmentActivationTwofaGuideTitle == null) {
        break missingId;
      }

      id = R.id.vp_fragment_activation_twofa_guide;
      ViewPager2 vpFragmentActivationTwofaGuide = rootView.findViewById(id);
      if (vpFragmentActivationTwofaGuide == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentActivationTwofaGuideBinding((ConstraintLayout) rootView, bFragmentActivationTwofaGuideScan, ibFragmentActivationTwofaGuideTitle, tlFragmentActivationTwofaGuide, tvFragmentActivationTwofaGuideImport, tvFragmentActivationTwofaGuideTitle, vpFragmentActivationTwofaGuide);
    }
    // Resolves the numeric id to its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
