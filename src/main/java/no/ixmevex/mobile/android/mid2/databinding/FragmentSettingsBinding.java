/*
 * Holds typed references to the views of the main settings screen, built from a view tree that is
 * already inflated. The static bind method looks up each child by resource id in a fixed order and
 * stops at the first one that is absent. When all are found, it passes them with the root to the
 * constructor, which only stores them. Callers get the object from bind and then reach the screen
 * through getRoot and the public final fields. Nothing here inflates the layout, so the tree must
 * exist before bind is called.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Every field is final and set once in the constructor, so an instance is a fixed snapshot of one
 * view tree. If that tree is replaced, the old references stay in place and a new tree needs a new
 * bind call.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The root of the bound tree, cast to ConstraintLayout in bind; getRoot returns this same
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The three ConstraintLayout fields are found under the root by their own ids. View.findViewById
   * also checks the view it is called on, so the root must not carry one of these ids or the root
   * itself would be returned and stored here.
   */
  @NonNull
  public final ConstraintLayout clFragmentSettingsAllowBiometry;

  @NonNull
  public final ConstraintLayout clFragmentSettingsDarkTheme;

  @NonNull
  public final ConstraintLayout clFragmentSettingsNotifications;

  @NonNull
  public final AppCompatImageButton ibFragmentSettingsBack;

  /**
   * Each of the four switches is required by bind, so removing any one of them from the layout
   * makes every bind of this screen throw.
   */
  @NonNull
  public final SwitchMaterial swFragmentSettingsAllowBiometry;

  @NonNull
  public final SwitchMaterial swFragmentSettingsChristmas;

  @NonNull
  public final SwitchMaterial swFragmentSettingsLockCode;

  @NonNull
  public final SwitchMaterial swFragmentSettingsTips;

  /**
   * From here the text views are declared, passed to the constructor and looked up in alphabetical
   * order of their names. A new view must go in at the same position in all three places, because
   * same-typed constructor arguments in the wrong order would compile and silently swap fields.
   */
  @NonNull
  public final AppCompatTextView tvFragmentSettingsAbout;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAllowBiometry;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAllowBiometryDetails;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsBackupTwofa;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsChangeDeviceName;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsChristmas;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsContactUs;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsDarkTheme;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsDarkThemeDetails;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsDisplayOptionsTitle;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsHelp;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsLockCode;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsNotificationSettings;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsNotifications;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsNotificationsDetails;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsSecurityTitle;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsSupportTitle;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsTips;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsTitle;

  public FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentSettingsAllowBiometry,
      @NonNull ConstraintLayout clFragmentSettingsDarkTheme,
      @NonNull ConstraintLayout clFragmentSettingsNotifications,
      @NonNull AppCompatImageButton ibFragmentSettingsBack,
      @NonNull SwitchMaterial swFragmentSettingsAllowBiometry,
      @NonNull SwitchMaterial swFragmentSettingsChristmas,
      @NonNull SwitchMaterial swFragmentSettingsLockCode,
      @NonNull SwitchMaterial swFragmentSettingsTips,
      @NonNull AppCompatTextView tvFragmentSettingsAbout,
      @NonNull AppCompatTextView tvFragmentSettingsAllowBiometry,
      @NonNull AppCompatTextView tvFragmentSettingsAllowBiometryDetails,
      @NonNull AppCompatTextView tvFragmentSettingsBackupTwofa,
      @NonNull AppCompatTextView tvFragmentSettingsChangeDeviceName,
      @NonNull AppCompatTextView tvFragmentSettingsChristmas,
      @NonNull AppCompatTextView tvFragmentSettingsContactUs,
      @NonNull AppCompatTextView tvFragmentSettingsDarkTheme,
      @NonNull AppCompatTextView tvFragmentSettingsDarkThemeDetails,
      @NonNull AppCompatTextView tvFragmentSettingsDisplayOptionsTitle,
      @NonNull AppCompatTextView tvFragmentSettingsHelp,
      @NonNull AppCompatTextView tvFragmentSettingsLockCode,
      @NonNull AppCompatTextView tvFragmentSettingsNotificationSettings,
      @NonNull AppCompatTextView tvFragmentSettingsNotifications,
      @NonNull AppCompatTextView tvFragmentSettingsNotificationsDetails,
      @NonNull AppCompatTextView tvFragmentSettingsSecurityTitle,
      @NonNull AppCompatTextView tvFragmentSettingsSupportTitle,
      @NonNull AppCompatTextView tvFragmentSettingsTips,
      @NonNull AppCompatTextView tvFragmentSettingsTitle) {
    // Plain assignment in declaration order; no view is changed, listened to or re-parented here.
    this.rootView = rootView;
    this.clFragmentSettingsAllowBiometry = clFragmentSettingsAllowBiometry;
    this.clFragmentSettingsDarkTheme = clFragmentSettingsDarkTheme;
    this.clFragmentSettingsNotifications = clFragmentSettingsNotifications;
    this.ibFragmentSettingsBack = ibFragmentSettingsBack;
    this.swFragmentSettingsAllowBiometry = swFragmentSettingsAllowBiometry;
    this.swFragmentSettingsChristmas = swFragmentSettingsChristmas;
    this.swFragmentSettingsLockCode = swFragmentSettingsLockCode;
    this.swFragmentSettingsTips = swFragmentSettingsTips;
    this.tvFragmentSettingsAbout = tvFragmentSettingsAbout;
    this.tvFragmentSettingsAllowBiometry = tvFragmentSettingsAllowBiometry;
    this.tvFragmentSettingsAllowBiometryDetails = tvFragmentSettingsAllowBiometryDetails;
    this.tvFragmentSettingsBackupTwofa = tvFragmentSettingsBackupTwofa;
    this.tvFragmentSettingsChangeDeviceName = tvFragmentSettingsChangeDeviceName;
    this.tvFragmentSettingsChristmas = tvFragmentSettingsChristmas;
    this.tvFragmentSettingsContactUs = tvFragmentSettingsContactUs;
    this.tvFragmentSettingsDarkTheme = tvFragmentSettingsDarkTheme;
    this.tvFragmentSettingsDarkThemeDetails = tvFragmentSettingsDarkThemeDetails;
    this.tvFragmentSettingsDisplayOptionsTitle = tvFragmentSettingsDisplayOptionsTitle;
    this.tvFragmentSettingsHelp = tvFragmentSettingsHelp;
    this.tvFragmentSettingsLockCode = tvFragmentSettingsLockCode;
    this.tvFragmentSettingsNotificationSettings = tvFragmentSettingsNotificationSettings;
    this.tvFragmentSettingsNotifications = tvFragmentSettingsNotifications;
    this.tvFragmentSettingsNotificationsDetails = tvFragmentSettingsNotificationsDetails;
    this.tvFragmentSettingsSecurityTitle = tvFragmentSettingsSecurityTitle;
    this.tvFragmentSettingsSupportTitle = tvFragmentSettingsSupportTitle;
    this.tvFragmentSettingsTips = tvFragmentSettingsTips;
    this.tvFragmentSettingsTitle = tvFragmentSettingsTitle;
  }

  /**
   * Returns the stored root, typed as View to satisfy ViewBinding; code that needs
   * ConstraintLayout methods can use the rootView field instead.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a view already inflated from the settings layout. On success, the views are passed
   * positionally to the constructor. On the first missing id, it throws NullPointerException
   * naming that id. Each field costs one findViewById search, 27 here, so binding once per tree
   * and keeping the result avoids repeating that work.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Any break leaves this block at once, skipping the remaining lookups and the return, and
    // falls through to the error path below; the block's end is never reached without a break.
    missingId: {
      // Each step sets id before its lookup. For example, if the dark theme layout is absent, id
      // equals R.id.cl_fragment_settings_dark_theme at the break and only that name appears in the
      // message, even when later views are missing too.
      id = R.id.cl_fragment_settings_allow_biometry;
      // findViewById returns the first matching view in the subtree, the root included. Its
      // generic return type makes the assignment an implicit cast, so a view of another class with
      // this id throws ClassCastException here rather than being reported as missing.
      ConstraintLayout clFragmentSettingsAllowBiometry = rootView.findViewById(id);
      if (clFragmentSettingsAllowBiometry == null) {
        break missingId;
      }

      id = R.id.cl_fragment_settings_dark_theme;
      ConstraintLayout clFragmentSettingsDarkTheme = rootView.findViewById(id);
      if (clFragmentSettingsDarkTheme == null) {
        break missingId;
      }

      id = R.id.cl_fragment_settings_notifications;
      ConstraintLayout clFragmentSettingsNotifications = rootView.findViewById(id);
      if (clFragmentSettingsNotifications == null) {
        break missingId;
      }

      id = R.id.ib_fragment_settings_back;
      AppCompatImageButton ibFragmentSettingsBack = rootView.findViewById(id);
      if (ibFragmentSettingsBack == null) {
        break missingId;
      }

      // The layout must declare SwitchMaterial, from Material Components, or a subclass of it;
      // otherwise the implicit cast fails here.
      id = R.id.sw_fragment_settings_allow_biometry;
      SwitchMaterial swFragmentSettingsAllowBiometry = rootView.findViewById(id);
      if (swFragmentSettingsAllowBiometry == null) {
        break missingId;
      }

      id = R.id.sw_fragment_settings_christmas;
      SwitchMaterial swFragmentSettingsChristmas = rootView.findViewById(id);
      if (swFragmentSettingsChristmas == null) {
        break missingId;
      }

      id = R.id.sw_fragment_settings_lock_code;
      SwitchMaterial swFragmentSettingsLockCode = rootView.findViewById(id);
      if (swFragmentSettingsLockCode == null) {
        break missingId;
      }

      id = R.id.sw_fragment_settings_tips;
      SwitchMaterial swFragmentSettingsTips = rootView.findViewById(id);
      if (swFragmentSettingsTips == null) {
        break missingId;
      }

      // Text views are checked alphabetically by id name, matching the field order.
      id = R.id.tv_fragment_settings_about;
      AppCompatTextView tvFragmentSettingsAbout = rootView.findViewById(id);
      if (tvFragmentSettingsAbout == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_allow_biometry;
      AppCompatTextView tvFragmentSettingsAllowBiometry = rootView.findViewById(id);
      if (tvFragmentSettingsAllowBiometry == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_allow_biometry_details;
      AppCompatTextView tvFragmentSettingsAllowBiometryDetails = rootView.findViewById(id);
      if (tvFragmentSettingsAllowBiometryDetails == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_backup_twofa;
      AppCompatTextView tvFragmentSettingsBackupTwofa = rootView.findViewById(id);
      if (tvFragmentSettingsBackupTwofa == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_change_device_name;
      AppCompatTextView tvFragmentSettingsChangeDeviceName = rootView.findViewById(id);
      if (tvFragmentSettingsChangeDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_christmas;
      AppCompatTextView tvFragmentSettingsChristmas = rootView.findViewById(id);
      if (tvFragmentSettingsChristmas == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_contact_us;
      AppCompatTextView tvFragmentSettingsContactUs = rootView.findViewById(id);
      if (tvFragmentSettingsContactUs == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_dark_theme;
      AppCompatTextView tvFragmentSettingsDarkTheme = rootView.findViewById(id);
      if (tvFragmentSettingsDarkTheme == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_dark_theme_details;
      AppCompatTextView tvFragmentSettingsDarkThemeDetails = rootView.findViewById(id);
      if (tvFragmentSettingsDarkThemeDetails == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_display_options_title;
      AppCompatTextView tvFragmentSettingsDisplayOptionsTitle = rootView.findViewById(id);
      if (tvFragmentSettingsDisplayOptionsTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_help;
      AppCompatTextView tvFragmentSettingsHelp = rootView.findViewById(id);
      if (tvFragmentSettingsHelp == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_lock_code;
      AppCompatTextView tvFragmentSettingsLockCode = rootView.findViewById(id);
      if (tvFragmentSettingsLockCode == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_notification_settings;
      AppCompatTextView tvFragmentSettingsNotificationSettings = rootView.findViewById(id);
      if (tvFragmentSettingsNotificationSettings == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_notifications;
      AppCompatTextView tvFragmentSettingsNotifications = rootView.findViewById(id);
      if (tvFragmentSettingsNotifications == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_notifications_details;
      AppCompatTextView tvFragmentSettingsNotificationsDetails = rootView.findViewById(id);
      if (tvFragmentSettingsNotificationsDetails == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_security_title;
      AppCompatTextView tvFragmentSettingsSecurityTitle = rootView.findViewById(id);
      if (tvFragmentSettingsSecurityTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_support_title;
      AppCompatTextView tvFragmentSettingsSupportTitle = rootView.findViewById(id);
      if (tvFragmentSettingsSupportTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_tips;
      AppCompatTextView tvFragmentSettingsTips = rootView.findViewById(id);
      if (tvFragmentSettingsTips == null) {
        break missingId;
      }

      // Last lookup; passing this check means all 27 views were found.
      id = R.id.tv_fragment_settings_title;
      AppCompatTextView tvFragmentSettingsTitle = rootView.findViewById(id);
      if (tvFragmentSettingsTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported ahead of
      // a root of the wrong type, which would throw ClassCastException here.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, clFragmentSettingsAllowBiometry, clFragmentSettingsDarkTheme, clFragmentSettingsNotifications, ibFragmentSettingsBack, swFragmentSettingsAllowBiometry, swFragmentSettingsChristmas, swFragmentSettingsLockCode, swFragmentSettingsTips, tvFragmentSettingsAbout, tvFragmentSettingsAllowBiometry, tvFragmentSettingsAllowBiometryDetails, tvFragmentSettingsBackupTwofa, tvFragmentSettingsChangeDeviceName, tvFragmentSettingsChristmas, tvFragmentSettingsContactUs, tvFragmentSettingsDarkTheme, tvFragmentSettingsDarkThemeDetails, tvFragmentSettingsDisplayOptionsTitle, tvFragmentSettingsHelp, tvFragmentSettingsLockCode, tvFragmentSettingsNotificationSettings, tvFragmentSettingsNotifications, tvFragmentSettingsNotificationsDetails, tvFragmentSettingsSecurityTitle, tvFragmentSettingsSupportTitle, tvFragmentSettingsTips, tvFragmentSettingsTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // For an id these resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so nothing forces callers to handle it and
    // an uncaught one ends the calling code path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
