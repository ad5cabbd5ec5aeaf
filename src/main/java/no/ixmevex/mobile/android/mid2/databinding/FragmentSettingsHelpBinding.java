/*
 * Binds the help screen: bind looks up a back button, a LinearLayoutCompat container and a title
 * text view under the root. It then builds the binding, or throws naming the first one that is
 * missing.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsHelpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibFragmentSettingsHelpBack;

  /**
   * Only the container reference is held; anything added to it comes from other code and is not
   * tracked by this binding.
   */
  @NonNull
  public final LinearLayoutCompat llFragmentSettingsHelpGroups;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsHelpTitle;

  public FragmentSettingsHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibFragmentSettingsHelpBack,
      @NonNull LinearLayoutCompat llFragmentSettingsHelpGroups,
      @NonNull AppCompatTextView tvFragmentSettingsHelpTitle) {
    this.rootView = rootView;
    this.ibFragmentSettingsHelpBack = ibFragmentSettingsHelpBack;
    this.llFragmentSettingsHelpGroups = llFragmentSettingsHelpGroups;
    this.tvFragmentSettingsHelpTitle = tvFragmentSettingsHelpTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Three lookups in id-name order against an inflated tree; the root must be a ConstraintLayout
   * for the final cast to succeed.
   */
  @NonNull
  public static FragmentSettingsHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ib_fragment_settings_help_back;
      AppCompatImageButton ibFragmentSettingsHelpBack = rootView.findViewById(id);
      if (ibFragmentSettingsHelpBack == null) {
        break missingId;
      }

      id = R.id.ll_fragment_settings_help_groups;
      LinearLayoutCompat llFragmentSettingsHelpGroups = rootView.findViewById(id);
      if (llFragmentSettingsHelpGroups == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_help_title;
      AppCompatTextView tvFragmentSettingsHelpTitle = rootView.findViewById(id);
      if (tvFragmentSettingsHelpTitle == null) {
        break missingId;
      }

      // The cast happens only after all three children are found.
      return new FragmentSettingsHelpBinding((ConstraintLayout) rootView, ibFragmentSettingsHelpBack, llFragmentSettingsHelpGroups, tvFragmentSettingsHelpTitle);
    }
    // The message names only the first failed id, since the block exits at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
