package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import v.a0.a;

/**
 * Splash screen binding; only the root and the progress bar are reachable through it.
 */
public final class FragmentSplashBinding implements a {
    public final ConstraintLayout rootView;
    public final ContentLoadingProgressBar pbFragmentSplash;

    public FragmentSplashBinding(final ConstraintLayout rootView, final AppCompatImageView ivFragmentSplash, final ContentLoadingProgressBar pbFragmentSplash) {
        this.rootView = rootView;
        this.pbFragmentSplash = pbFragmentSplash;
    }

    /**
     * Returns the constraint layout root.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
