/*
 * Binds a ConstraintLayout-rooted layout to fourteen exposed parts. They are an
 * IncludeOfflineContainerBinding for an included sub-layout, an extended floating action button,
 * an ExpandableFabLayout, three FabOption views from the app's custom views, four image views, an
 * image button, a RecyclerView, a TabLayout and a ViewPager2. bind resolves them by id in a fixed
 * order and hands the included layout to IncludeOfflineContainerBinding.bind. It throws naming the
 * first outer id it cannot find. getRoot returns the root view.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import no.ixmevex.mobile.android.mid2.ui.view.custom.ExpandableFabLayout;
import no.ixmevex.mobile.android.mid2.ui.view.custom.FabOption;

/**
 * Fields are final, and the nested binding is built from a view inside the same tree, so both hold
 * references to the views of a single inflation.
 */
public final class FragmentHomeBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * A whole binding for the included layout rather than a single view, so that layout's own
   * children are reached through this field.
   */
  @NonNull public final IncludeOfflineContainerBinding clFragmentHomeIncludeOfflineContainer;

  @NonNull public final ExtendedFloatingActionButton exfabFragmentHomeAddId;

  @NonNull public final ExpandableFabLayout exfablFragmentHome;

  @NonNull public final FabOption foFragmentHomeAdd2fa;

  @NonNull public final FabOption foFragmentHomeAddPrivate;

  @NonNull public final FabOption foFragmentHomeAddWork;

  @NonNull public final AppCompatImageView ivFragmentHomeBottomLeft;

  @NonNull public final AppCompatImageView ivFragmentHomeBottomRight;

  @NonNull public final AppCompatImageView ivFragmentHomeLogo;

  /**
   * Typed AppCompatImageButton; the view under this id must be one, or the lookup's assignment
   * throws ClassCastException.
   */
  @NonNull public final AppCompatImageButton ivFragmentHomeSettings;

  @NonNull public final AppCompatImageView ivFragmentHomeSettingsNotification;

  @NonNull public final RecyclerView rvFragmentHomeAccounts;

  @NonNull public final TabLayout tlFragmentHomeTips;

  @NonNull public final ViewPager2 vpFragmentHomeTips;

  /**
   * The second parameter, a ConstraintLayout found under R.id.layout, comes before the included
   * binding; bind passes its arguments in exactly this order.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout,
      @NonNull IncludeOfflineContainerBinding clFragmentHomeIncludeOfflineContainer,
      @NonNull ExtendedFloatingActionButton exfabFragmentHomeAddId,
      @NonNull ExpandableFabLayout exfablFragmentHome,
      @NonNull FabOption foFragmentHomeAdd2fa, @NonNull FabOption foFragmentHomeAddPrivate,
      @NonNull FabOption foFragmentHomeAddWork,
      @NonNull AppCompatImageView ivFragmentHomeBottomLeft,
      @NonNull AppCompatImageView ivFragmentHomeBottomRight,
      @NonNull AppCompatImageView ivFragmentHomeLogo,
      @NonNull AppCompatImageButton ivFragmentHomeSettings,
      @NonNull AppCompatImageView ivFragmentHomeSettingsNotification,
      @NonNull RecyclerView rvFragmentHomeAccounts, @NonNull TabLayout tlFragmentHomeTips,
      @NonNull ViewPager2 vpFragmentHomeTips) {
    this.rootView = rootView;
    this.clFragmentHomeIncludeOfflineContainer = clFragmentHomeIncludeOfflineContainer;
    this.exfabFragmentHomeAddId = exfabFragmentHomeAddId;
    this.exfablFragmentHome = exfablFragmentHome;
    this.foFragmentHomeAdd2fa = foFragmentHomeAdd2fa;
    this.foFragmentHomeAddPrivate = foFragmentHomeAddPrivate;
    this.foFragmentHomeAddWork = foFragmentHomeAddWork;
    this.ivFragmentHomeBottomLeft = ivFragmentHomeBottomLeft;
    this.ivFragmentHomeBottomRight = ivFragmentHomeBottomRight;
    this.ivFragmentHomeLogo = ivFragmentHomeLogo;
    this.ivFragmentHomeSettings = ivFragmentHomeSettings;
    this.ivFragmentHomeSettingsNotification = ivFragmentHomeSettingsNotification;
    this.rvFragmentHomeAccounts = rvFragmentHomeAccounts;
    this.tlFragmentHomeTips = tlFragmentHomeTips;
    this.vpFragmentHomeTips = vpFragmentHomeTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Id of the current lookup; for the include, it holds the include's id if the outer check
    // fails.
    int id;
    missingId: {
      // The first required view is looked up under R.id.layout, so bind fails before anything else
      // if it is absent.
      id = R.id.layout;
      ConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.cl_fragment_home_include_offline_container;
      // Looked up as a plain View because it is only passed on to the nested binding's bind.
      View clFragmentHomeIncludeOfflineContainerView = rootView.findViewById(id);
      if (clFragmentHomeIncludeOfflineContainerView == null) {
        break missingId;
      }
      // The include is bound before the remaining outer lookups, so its own checks run even if a
      // later outer view turns out to be missing.
      IncludeOfflineContainerBinding clFragmentHomeIncludeOfflineContainer = IncludeOfflineContainerBinding.bind(clFragmentHomeIncludeOfflineContainerView);

      id = R.id.exfab_fragment_home_add_id;
      ExtendedFloatingActionButton exfabFragmentHomeAddId = rootView.findViewById(id);
      if (exfabFragmentHomeAddId == null) {
        break missingId;
      }

      id = R.id.exfabl_fragment_home;
      ExpandableFabLayout exfablFragmentHome = rootView.findViewById(id);
      if (exfablFragmentHome == null) {
        break missingId;
      }

      // The three FabOption lookups run in the order 2fa, private, work, and a gap is reported for
      // the first of them that is missing.
      id = R.id.fo_fragment_home_add2fa;
      FabOption foFragmentHomeAdd2fa = rootView.findViewById(id);
      if (foFragmentHomeAdd2fa == null) {
        break missingId;
      }

      id = R.id.fo_fragment_home_add_private;
      FabOption foFragmentHomeAddPrivate = rootView.findViewById(id);
      if (foFragmentHomeAddPrivate == null) {
        break missingId;
      }

      id = R.id.fo_fragment_home_add_work;
      FabOption foFragmentHomeAddWork = rootView.findViewById(id);
      if (foFragmentHomeAddWork == null) {
        break missingId;
      }

      id = R.id.iv_fragment_home_bottom_left;
      AppCompatImageView ivFragmentHomeBottomLeft = rootView.findViewById(id);
      if (ivFragmentHomeBottomLeft == null) {
        break missingId;
      }

      id = R.id.iv_fragment_home_bottom_right;
      AppCompatImageView ivFragmentHomeBottomRight = rootView.findViewById(id);
      if (ivFragmentHomeBottomRight == null) {
        break missingId;
      }

      id = R.id.iv_fragment_home_logo;
      AppCompatImageView ivFragmentHomeLogo = rootView.findViewById(id);
      if (ivFragmentHomeLogo == null) {
        break missingId;
      }

      // Example: if every view through the logo is present but this id is not found, id stays at
      // R.id.iv_fragment_home_settings and the message ends in that name; the notification, list,
      // tabs and pager are never searched.
      id = R.id.iv_fragment_home_settings;
      AppCompatImageButton ivFragmentHomeSettings = rootView.findViewById(id);
      if (ivFragmentHomeSettings == null) {
        break missingId;
      }

      id = R.id.iv_fragment_home_settings_notification;
      AppCompatImageView ivFragmentHomeSettingsNotification = rootView.findViewById(id);
      if (ivFragmentHomeSettingsNotification == null) {
        break missingId;
      }

      id = R.id.rv_fragment_home_accounts;
      RecyclerView rvFragmentHomeAccounts = rootView.findViewById(id);
      if (rvFragmentHomeAccounts == null) {
        break missingId;
      }

      id = R.id.tl_fragment_home_tips;
      TabLayout tlFragmentHomeTips = rootView.findViewById(id);
      if (tlFragmentHomeTips == null) {
        break missingId;
      }

      // Last lookup; success here means all fifteen ids resolved.
      id = R.id.vp_fragment_home_tips;
      ViewPager2 vpFragmentHomeTips = rootView.findViewById(id);
      if (vpFragmentHomeTips == null) {
        break missingId;
      }

      // Sixteen constructor arguments including the root; the cast throws ClassCastException
      // unless the root is a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, layout, clFragmentHomeIncludeOfflineContainer, exfabFragmentHomeAddId, exfablFragmentHome, foFragmentHomeAdd2fa, foFragmentHomeAddPrivate, foFragmentHomeAddWork, ivFragmentHomeBottomLeft, ivFragmentHomeBottomRight, ivFragmentHomeLogo, ivFragmentHomeSettings, ivFragmentHomeSettingsNotification, rvFragmentHomeAccounts, tlFragmentHomeTips, vpFragmentHomeTips);
    }
    // Reached only by a break, with id naming the outer lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Same message form as the other bindings in this package: a fixed prefix plus the qualified
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
