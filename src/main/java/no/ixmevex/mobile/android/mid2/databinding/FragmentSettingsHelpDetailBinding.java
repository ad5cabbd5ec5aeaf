/*
 * Binds the help detail screen: bind requires seven child ids, including an inner ConstraintLayout
 * and a NestedScrollView. The constructor receives all seven but keeps only five of them in
 * fields. Removing the inner layout or the scroll view from the layout therefore still makes bind
 * throw, even though neither is exposed afterwards.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FragmentSettingsHelpDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentSettingsHelpDetailContactUs;

  @NonNull
  public final AppCompatImageButton ibFragmentSettingsHelpDetailBack;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsHelpDetailContentBody;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsHelpDetailContentHeader;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsHelpDetailTitle;

  /**
   * Parameters follow id-name order, with the inner ConstraintLayout and the NestedScrollView
   * interleaved among the kept views. The positional call in bind must match this order exactly.
   */
  public FragmentSettingsHelpDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentSettingsHelpDetailContactUs,
      @NonNull ConstraintLayout clFragmentSettingsHelpDetail,
      @NonNull AppCompatImageButton ibFragmentSettingsHelpDetailBack,
      @NonNull NestedScrollView svFragmentSettingsHelpDetail,
      @NonNull AppCompatTextView tvFragmentSettingsHelpDetailContentBody,
      @NonNull AppCompatTextView tvFragmentSettingsHelpDetailContentHeader,
      @NonNull AppCompatTextView tvFragmentSettingsHelpDetailTitle) {
    this.rootView = rootView;
    this.bFragmentSettingsHelpDetailContactUs = bFragmentSettingsHelpDetailContactUs;
    this.ibFragmentSettingsHelpDetailBack = ibFragmentSettingsHelpDetailBack;
    this.tvFragmentSettingsHelpDetailContentBody = tvFragmentSettingsHelpDetailContentBody;
    this.tvFragmentSettingsHelpDetailContentHeader = tvFragmentSettingsHelpDetailContentHeader;
    this.tvFragmentSettingsHelpDetailTitle = tvFragmentSettingsHelpDetailTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsHelpDetailBinding bind(@NonNull View rootView) {
    // The id variable outlives the labeled block so the error path can name the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.b_fragment_settings_help_detail_contact_us;
      MaterialButton bFragmentSettingsHelpDetailContactUs = rootView.findViewById(id);
      if (bFragmentSettingsHelpDetailContactUs == null) {
        break missingId;
      }

      // This ConstraintLayout is separate from the root, which has the same type. findViewById
      // also matches the view it is called on, so if the root carried this id the root itself
      // would be returned and the check would pass.
      id = R.id.cl_fragment_settings_help_detail;
      ConstraintLayout clFragmentSettingsHelpDetail = rootView.findViewById(id);
      if (clFragmentSettingsHelpDetail == null) {
        break missingId;
      }

      id = R.id.ib_fragment_settings_help_detail_back;
      AppCompatImageButton ibFragmentSettingsHelpDetailBack = rootView.findViewById(id);
      if (ibFragmentSettingsHelpDetailBack == null) {
        break missingId;
      }

      // The layout must declare NestedScrollView from androidx.core or a subclass of it; another
      // class with this id throws ClassCastException on this assignment instead of reaching the
      // break.
      id = R.id.sv_fragment_settings_help_detail;
      NestedScrollView svFragmentSettingsHelpDetail = rootView.findViewById(id);
      if (svFragmentSettingsHelpDetail == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_help_detail_content_body;
      AppCompatTextView tvFragmentSettingsHelpDetailContentBody = rootView.findViewById(id);
      if (tvFragmentSettingsHelpDetailContentBody == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_help_detail_content_header;
      AppCompatTextView tvFragmentSettingsHelpDetailContentHeader = rootView.findViewById(id);
      if (tvFragmentSettingsHelpDetailContentHeader == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_help_detail_title;
      AppCompatTextView tvFragmentSettingsHelpDetailTitle = rootView.findViewById(id);
      if (tvFragmentSettingsHelpDetailTitle == null) {
        break missingId;
      }

      // The root is cast after every child check has passed.
      return new FragmentSettingsHelpDetailBinding((ConstraintLayout) rootView, bFragmentSettingsHelpDetailContactUs, clFragmentSettingsHelpDetail, ibFragmentSettingsHelpDetailBack, svFragmentSettingsHelpDetail, tvFragmentSettingsHelpDetailContentBody, tvFragmentSettingsHelpDetailContentHeader, tvFragmentSettingsHelpDetailTitle);
    }
    // The message carries the full resource name of the id that failed, resolved through the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
