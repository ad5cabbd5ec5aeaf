/*
 * Maps the children of a ConstraintLayout-rooted layout onto typed fields: an image button, an
 * image view, a Material switch and thirteen text views. bind walks 16 ids in alphabetical order
 * inside a labelled block. The first null lookup breaks out and leads to a NullPointerException
 * carrying that id's resource name, while success passes all 16 views to the constructor. The
 * constructor copies them into public final fields, and getRoot returns the root that bind was
 * given.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsAboutBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibFragmentSettingsAboutBack;

  /**
   * A SwitchMaterial from the Material Components library; bind requires the view under this id to
   * be that class or a subclass.
   */
  @NonNull
  public final SwitchMaterial swFragmentSettingsAboutLogsCollection;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutAgreement;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutAppVersion;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutAppVersionValue;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutDangerTitle;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutDelete;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutDiagnosticsTitle;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutHelp;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutLibraries;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutLogsCollection;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutMessage;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutMoreTitle;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutPushToken;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsAboutTitle;

  /**
   * Parameters follow bind's lookup order, alphabetical by id, so a new view goes at its
   * alphabetical position in both places. Thirteen parameters share AppCompatTextView, so a
   * mismatched position compiles and silently wires a field to the wrong text view.
   */
  public FragmentSettingsAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibFragmentSettingsAboutBack,
      @NonNull AppCompatImageView ivFragmentSettingsAbout,
      @NonNull SwitchMaterial swFragmentSettingsAboutLogsCollection,
      @NonNull AppCompatTextView tvFragmentSettingsAboutAgreement,
      @NonNull AppCompatTextView tvFragmentSettingsAboutAppVersion,
      @NonNull AppCompatTextView tvFragmentSettingsAboutAppVersionValue,
      @NonNull AppCompatTextView tvFragmentSettingsAboutDangerTitle,
      @NonNull AppCompatTextView tvFragmentSettingsAboutDelete,
      @NonNull AppCompatTextView tvFragmentSettingsAboutDiagnosticsTitle,
      @NonNull AppCompatTextView tvFragmentSettingsAboutHelp,
      @NonNull AppCompatTextView tvFragmentSettingsAboutLibraries,
      @NonNull AppCompatTextView tvFragmentSettingsAboutLogsCollection,
      @NonNull AppCompatTextView tvFragmentSettingsAboutMessage,
      @NonNull AppCompatTextView tvFragmentSettingsAboutMoreTitle,
      @NonNull AppCompatTextView tvFragmentSettingsAboutPushToken,
      @NonNull AppCompatTextView tvFragmentSettingsAboutTitle) {
    // No null checks are made, so the non-null fields depend on the caller passing real views.
    this.rootView = rootView;
    this.ibFragmentSettingsAboutBack = ibFragmentSettingsAboutBack;
    this.swFragmentSettingsAboutLogsCollection = swFragmentSettingsAboutLogsCollection;
    this.tvFragmentSettingsAboutAgreement = tvFragmentSettingsAboutAgreement;
    this.tvFragmentSettingsAboutAppVersion = tvFragmentSettingsAboutAppVersion;
    this.tvFragmentSettingsAboutAppVersionValue = tvFragmentSettingsAboutAppVersionValue;
    this.tvFragmentSettingsAboutDangerTitle = tvFragmentSettingsAboutDangerTitle;
    this.tvFragmentSettingsAboutDelete = tvFragmentSettingsAboutDelete;
    this.tvFragmentSettingsAboutDiagnosticsTitle = tvFragmentSettingsAboutDiagnosticsTitle;
    this.tvFragmentSettingsAboutHelp = tvFragmentSettingsAboutHelp;
    this.tvFragmentSettingsAboutLibraries = tvFragmentSettingsAboutLibraries;
    this.tvFragmentSettingsAboutLogsCollection = tvFragmentSettingsAboutLogsCollection;
    this.tvFragmentSettingsAboutMessage = tvFragmentSettingsAboutMessage;
    this.tvFragmentSettingsAboutMoreTitle = tvFragmentSettingsAboutMoreTitle;
    this.tvFragmentSettingsAboutPushToken = tvFragmentSettingsAboutPushToken;
    this.tvFragmentSettingsAboutTitle = tvFragmentSettingsAboutTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns a complete binding or throws; it never returns null or a binding with missing fields.
   */
  @NonNull
  public static FragmentSettingsAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a null lookup's break leaves id holding that lookup's
    // id. With the back button present and the image view absent, the exception names
    // iv_fragment_settings_about, and the remaining 14 ids are never searched.
    missingId: {
      id = R.id.ib_fragment_settings_about_back;
      AppCompatImageButton ibFragmentSettingsAboutBack = rootView.findViewById(id);
      if (ibFragmentSettingsAboutBack == null) {
        break missingId;
      }

      id = R.id.iv_fragment_settings_about;
      // The image view is looked up and checked for presence like the rest, so the layout must
      // contain it for bind to succeed.
      AppCompatImageView ivFragmentSettingsAbout = rootView.findViewById(id);
      if (ivFragmentSettingsAbout == null) {
        break missingId;
      }

      id = R.id.sw_fragment_settings_about_logs_collection;
      // The assignment casts the found view to SwitchMaterial, so another switch class under this
      // id throws ClassCastException here rather than being reported missing.
      SwitchMaterial swFragmentSettingsAboutLogsCollection = rootView.findViewById(id);
      if (swFragmentSettingsAboutLogsCollection == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_agreement;
      AppCompatTextView tvFragmentSettingsAboutAgreement = rootView.findViewById(id);
      if (tvFragmentSettingsAboutAgreement == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_app_version;
      AppCompatTextView tvFragmentSettingsAboutAppVersion = rootView.findViewById(id);
      if (tvFragmentSettingsAboutAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_app_version_value;
      AppCompatTextView tvFragmentSettingsAboutAppVersionValue = rootView.findViewById(id);
      if (tvFragmentSettingsAboutAppVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_danger_title;
      AppCompatTextView tvFragmentSettingsAboutDangerTitle = rootView.findViewById(id);
      if (tvFragmentSettingsAboutDangerTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_delete;
      AppCompatTextView tvFragmentSettingsAboutDelete = rootView.findViewById(id);
      if (tvFragmentSettingsAboutDelete == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_diagnostics_title;
      AppCompatTextView tvFragmentSettingsAboutDiagnosticsTitle = rootView.findViewById(id);
      if (tvFragmentSettingsAboutDiagnosticsTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_help;
      AppCompatTextView tvFragmentSettingsAboutHelp = rootView.findViewById(id);
      if (tvFragmentSettingsAboutHelp == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_libraries;
      AppCompatTextView tvFragmentSettingsAboutLibraries = rootView.findViewById(id);
      if (tvFragmentSettingsAboutLibraries == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_logs_collection;
      AppCompatTextView tvFragmentSettingsAboutLogsCollection = rootView.findViewById(id);
      if (tvFragmentSettingsAboutLogsCollection == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_message;
      AppCompatTextView tvFragmentSettingsAboutMessage = rootView.findViewById(id);
      if (tvFragmentSettingsAboutMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_more_title;
      AppCompatTextView tvFragmentSettingsAboutMoreTitle = rootView.findViewById(id);
      if (tvFragmentSettingsAboutMoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_push_token;
      AppCompatTextView tvFragmentSettingsAboutPushToken = rootView.findViewById(id);
      if (tvFragmentSettingsAboutPushToken == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_about_title;
      // The last of the 16 lookups; passing it means every required child was found.
      AppCompatTextView tvFragmentSettingsAboutTitle = rootView.findViewById(id);
      if (tvFragmentSettingsAboutTitle == null) {
        break missingId;
      }

      // The root cast runs only after all lookups, so it throws ClassCastException when the
      // layout's root is not a ConstraintLayout.
      return new FragmentSettingsAboutBinding((ConstraintLayout) rootView, ibFragmentSettingsAboutBack, ivFragmentSettingsAbout, swFragmentSettingsAboutLogsCollection, tvFragmentSettingsAboutAgreement, tvFragmentSettingsAboutAppVersion, tvFragmentSettingsAboutAppVersionValue, tvFragmentSettingsAboutDangerTitle, tvFragmentSettingsAboutDelete, tvFragmentSettingsAboutDiagnosticsTitle, tvFragmentSettingsAboutHelp, tvFragmentSettingsAboutLibraries, tvFragmentSettingsAboutLogsCollection, tvFragmentSettingsAboutMessage, tvFragmentSettingsAboutMoreTitle, tvFragmentSettingsAboutPushToken, tvFragmentSettingsAboutTitle);
    }
    // Reached only through a break. getResourceName gives the package:type/entry name, so a
    // missing title makes the message end in id/tv_fragment_settings_about_title.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind need no throws clause and must make sure the
    // layout contains every listed id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
