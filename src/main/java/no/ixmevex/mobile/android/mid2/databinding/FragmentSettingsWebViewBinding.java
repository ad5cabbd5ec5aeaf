package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import v.a0.a;

/**
 * Views for a settings screen that shows content in a WebView, below a back button and a title.
 */
public final class FragmentSettingsWebViewBinding implements a {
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

    /**
     * Returns the constraint layout that contains the three views.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
