/*
 * Binds the splash layout to a holder that keeps its ConstraintLayout root and the progress bar.
 * bind gets both child views through BindingViews.require and passes them to the constructor.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import androidx.viewbinding.ViewBinding;

public final class FragmentSplashBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ContentLoadingProgressBar pbFragmentSplash;

    public FragmentSplashBinding(final ConstraintLayout rootView, final AppCompatImageView ivFragmentSplash, final ContentLoadingProgressBar pbFragmentSplash) {
        this.rootView = rootView;
        this.pbFragmentSplash = pbFragmentSplash;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Java evaluates arguments from left to right, so the root is cast first, then the image ID is
    // passed to require, then the progress bar ID.
    return new FragmentSplashBinding((ConstraintLayout) rootView,
        BindingViews.require(rootView, R.id.iv_fragment_splash),
        BindingViews.require(rootView, R.id.pb_fragment_splash));
  }
}
