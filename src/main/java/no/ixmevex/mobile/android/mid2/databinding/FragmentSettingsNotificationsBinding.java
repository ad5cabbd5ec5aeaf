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
 * Binds the notifications settings screen: a tab strip, a ViewPager2 of pages, a message, an
 * action button and back navigation.
 */
public final class FragmentSettingsNotificationsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentSettingsNotifications;

  @NonNull
  public final AppCompatImageButton ibFragmentSettingsNotificationsBack;

  /**
   * This class does not link the TabLayout to the ViewPager2. Tabs and pages stay in step only
   * when a caller connects them, for example with TabLayoutMediator.
   */
  @NonNull
  public final TabLayout tlFragmentSettingsNotifications;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsNotificationsBarTitle;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsNotificationsMessage;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsNotificationsTitle;

  @NonNull
  public final ViewPager2 vpFragmentSettingsNotifications;

  /**
   * Three AppCompatTextView arguments come in a row: bar title, message, title. Swapping any two
   * still compiles but binds the wrong text view.
   */
  public FragmentSettingsNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentSettingsNotifications,
      @NonNull AppCompatImageButton ibFragmentSettingsNotificationsBack,
      @NonNull TabLayout tlFragmentSettingsNotifications,
      @NonNull AppCompatTextView tvFragmentSettingsNotificationsBarTitle,
      @NonNull AppCompatTextView tvFragmentSettingsNotificationsMessage,
      @NonNull AppCompatTextView tvFragmentSettingsNotificationsTitle,
      @NonNull ViewPager2 vpFragmentSettingsNotifications) {
    this.rootView = rootView;
    this.bFragmentSettingsNotifications = bFragmentSettingsNotifications;
    this.ibFragmentSettingsNotificationsBack = ibFragmentSettingsNotificationsBack;
    this.tlFragmentSettingsNotifications = tlFragmentSettingsNotifications;
    this.tvFragmentSettingsNotificationsBarTitle = tvFragmentSettingsNotificationsBarTitle;
    this.tvFragmentSettingsNotificationsMessage = tvFragmentSettingsNotificationsMessage;
    this.tvFragmentSettingsNotificationsTitle = tvFragmentSettingsNotificationsTitle;
    this.vpFragmentSettingsNotifications = vpFragmentSettingsNotifications;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
