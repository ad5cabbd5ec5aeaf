/*
 * Binds the notification settings screen: a button, a back button, a TabLayout, three text views
 * and a ViewPager2. bind finds all seven by id in a fixed order and throws naming the first that
 * is missing. Otherwise it casts the root and stores them. The binding only holds references; the
 * tabs and pager are not connected or given content here.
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

public final class FragmentSettingsNotificationsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentSettingsNotifications;

  @NonNull
  public final AppCompatImageButton ibFragmentSettingsNotificationsBack;

  /**
   * TabLayout and ViewPager2 are held separately and nothing here links them, so tab selection and
   * page changes are independent as far as this class goes.
   */
  @NonNull
  public final TabLayout tlFragmentSettingsNotifications;

  /**
   * Three text views of the same type in id-name order: bar title, message, title. A swap in
   * bind's argument list would compile and mislabel them.
   */
  @NonNull
  public final AppCompatTextView tvFragmentSettingsNotificationsBarTitle;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsNotificationsMessage;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsNotificationsTitle;

  @NonNull
  public final ViewPager2 vpFragmentSettingsNotifications;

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

  /**
   * Seven lookups against an inflated tree; the search stops at the first missing id.
   */
  @NonNull
  public static FragmentSettingsNotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b_fragment_settings_notifications;
      MaterialButton bFragmentSettingsNotifications = rootView.findViewById(id);
      if (bFragmentSettingsNotifications == null) {
        break missingId;
      }

      id = R.id.ib_fragment_settings_notifications_back;
      AppCompatImageButton ibFragmentSettingsNotificationsBack = rootView.findViewById(id);
      if (ibFragmentSettingsNotificationsBack == null) {
        break missingId;
      }

      id = R.id.tl_fragment_settings_notifications;
      TabLayout tlFragmentSettingsNotifications = rootView.findViewById(id);
      if (tlFragmentSettingsNotifications == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_notifications_bar_title;
      AppCompatTextView tvFragmentSettingsNotificationsBarTitle = rootView.findViewById(id);
      if (tvFragmentSettingsNotificationsBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_notifications_message;
      AppCompatTextView tvFragmentSettingsNotificationsMessage = rootView.findViewById(id);
      if (tvFragmentSettingsNotificationsMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_notifications_title;
      AppCompatTextView tvFragmentSettingsNotificationsTitle = rootView.findViewById(id);
      if (tvFragmentSettingsNotificationsTitle == null) {
        break missingId;
      }

      // Last lookup; the layout must declare ViewPager2 from androidx.viewpager2 or a subclass of
      // it, otherwise this assignment throws ClassCastException.
      id = R.id.vp_fragment_settings_notifications;
      ViewPager2 vpFragmentSettingsNotifications = rootView.findViewById(id);
      if (vpFragmentSettingsNotifications == null) {
        break missingId;
      }

      // The root is cast only once every child check has passed.
      return new FragmentSettingsNotificationsBinding((ConstraintLayout) rootView, bFragmentSettingsNotifications, ibFragmentSettingsNotificationsBack, tlFragmentSettingsNotifications, tvFragmentSettingsNotificationsBarTitle, tvFragmentSettingsNotificationsMessage, tvFragmentSettingsNotificationsTitle, vpFragmentSettingsNotifications);
    }
    // The failed id is resolved to its full name; an id unknown to the resources throws
    // Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
