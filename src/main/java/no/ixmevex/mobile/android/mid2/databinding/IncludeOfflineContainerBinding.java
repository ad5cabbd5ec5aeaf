package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import v.a0.a;

/**
 * Offline notice binding; the title and message text views are the only children reachable through
 * it.
 */
public final class IncludeOfflineContainerBinding implements a {
    public final ConstraintLayout rootView;
    public final AppCompatTextView tvIncludeOfflineMessage;
    public final AppCompatTextView tvIncludeOfflineTitle;

    public IncludeOfflineContainerBinding(final ConstraintLayout rootView, final AppCompatImageView ivIncludeOfflineIcon, final AppCompatImageView ivIncludeOfflineBackground, final AppCompatTextView tvIncludeOfflineMessage, final AppCompatTextView tvIncludeOfflineTitle) {
        this.rootView = rootView;
        this.tvIncludeOfflineMessage = tvIncludeOfflineMessage;
        this.tvIncludeOfflineTitle = tvIncludeOfflineTitle;
    }

    /**
     * Returns the constraint layout root of the included layout.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
