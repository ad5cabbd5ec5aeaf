/*
 * Binds the libraries screen. bind looks up an ExpandableListView, a back button and two text
 * views in id-name order. It throws naming the first one missing, otherwise casts the root to
 * ConstraintLayout and stores all four children.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsLibrariesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the reference to the platform ExpandableListView is held; no adapter is set here.
   */
  @NonNull
  public final ExpandableListView elFragmentSettingsLibraries;

  @NonNull
  public final AppCompatImageButton ibFragmentSettingsLibrariesBack;

  /**
   * The message and title text views share a type and sit next to each other in the constructor,
   * so their argument order in bind must not be swapped.
   */
  @NonNull
  public final AppCompatTextView tvFragmentSettingsLibrariesMessage;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsLibrariesTitle;

  public FragmentSettingsLibrariesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView elFragmentSettingsLibraries,
      @NonNull AppCompatImageButton ibFragmentSettingsLibrariesBack,
      @NonNull AppCompatTextView tvFragmentSettingsLibrariesMessage,
      @NonNull AppCompatTextView tvFragmentSettingsLibrariesTitle) {
    this.rootView = rootView;
    this.elFragmentSettingsLibraries = elFragmentSettingsLibraries;
    this.ibFragmentSettingsLibrariesBack = ibFragmentSettingsLibrariesBack;
    this.tvFragmentSettingsLibrariesMessage = tvFragmentSettingsLibrariesMessage;
    this.tvFragmentSettingsLibrariesTitle = tvFragmentSettingsLibrariesTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Four lookups against an inflated tree; an absent view ends the search at once and leads to the
   * exception below.
   */
  @NonNull
  public static FragmentSettingsLibrariesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.el_fragment_settings_libraries;
      ExpandableListView elFragmentSettingsLibraries = rootView.findViewById(id);
      if (elFragmentSettingsLibraries == null) {
        break missingId;
      }

      id = R.id.ib_fragment_settings_libraries_back;
      AppCompatImageButton ibFragmentSettingsLibrariesBack = rootView.findViewById(id);
      if (ibFragmentSettingsLibrariesBack == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_libraries_message;
      AppCompatTextView tvFragmentSettingsLibrariesMessage = rootView.findViewById(id);
      if (tvFragmentSettingsLibrariesMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_libraries_title;
      AppCompatTextView tvFragmentSettingsLibrariesTitle = rootView.findViewById(id);
      if (tvFragmentSettingsLibrariesTitle == null) {
        break missingId;
      }

      // The root is cast last, after all four children were found.
      return new FragmentSettingsLibrariesBinding((ConstraintLayout) rootView, elFragmentSettingsLibraries, ibFragmentSettingsLibrariesBack, tvFragmentSettingsLibrariesMessage, tvFragmentSettingsLibrariesTitle);
    }
    // The full resource name of the failed id is built only on this error path, so successful
    // binds do no name lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
