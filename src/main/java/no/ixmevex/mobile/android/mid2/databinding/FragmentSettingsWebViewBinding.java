/*
 * Binds the settings web view screen: an image button, a title text and a WebView inside a
 * ConstraintLayout root. bind finds each view by ID and returns a holder only when all three
 * exist. Otherwise it throws with the resource name of the first one missing.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import androidx.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsWebViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageButton ibFragmentSettingsWebView;
    public final AppCompatTextView tvFragmentSettingsWebViewTitle;
    public final WebView wvFragmentSettingsWebView;

    public FragmentSettingsWebViewBinding(final ConstraintLayout rootView, final AppCompatImageButton ibFragmentSettingsWebView, final AppCompatTextView tvFragmentSettingsWebViewTitle, final WebView wvFragmentSettingsWebView) {
        this.rootView = rootView;
        this.ibFragmentSettingsWebView = ibFragmentSettingsWebView;
        this.tvFragmentSettingsWebViewTitle = tvFragmentSettingsWebViewTitle;
        this.wvFragmentSettingsWebView = wvFragmentSettingsWebView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static FragmentSettingsWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this block. id keeps the failing ID, which is then used for
    // the error message below.
    missingId: {
      id = R.id.ib_fragment_settings_web_view;
      AppCompatImageButton ibFragmentSettingsWebView = rootView.findViewById(id);
      if (ibFragmentSettingsWebView == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_web_view_title;
      AppCompatTextView tvFragmentSettingsWebViewTitle = rootView.findViewById(id);
      if (tvFragmentSettingsWebViewTitle == null) {
        break missingId;
      }

      id = R.id.wv_fragment_settings_web_view;
      WebView wvFragmentSettingsWebView = rootView.findViewById(id);
      if (wvFragmentSettingsWebView == null) {
        break missingId;
      }

      // All three views are known to be non-null here. The root must be a ConstraintLayout for the
      // cast to succeed.
      return new FragmentSettingsWebViewBinding((ConstraintLayout) rootView, ibFragmentSettingsWebView, tvFragmentSettingsWebViewTitle, wvFragmentSettingsWebView);
    }
    // The ID is reported by name so the failure points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
