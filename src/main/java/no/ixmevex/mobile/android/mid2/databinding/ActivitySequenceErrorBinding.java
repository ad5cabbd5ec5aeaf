package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the sequence error screen's views: one button, one message text, and a progress row with
 * its bar.
 */
public final class ActivitySequenceErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton bActivitySequenceError;

    @NonNull
    public final LinearLayoutCompat llActivitySequenceErrorProgressbar;

    @NonNull
    public final ProgressBar pbActivitySequenceError;

    @NonNull
    public final AppCompatTextView tvActivitySequenceError;

    /**
     * The inner layout and image view are passed in but not exposed. A caller that needs them has
     * to find them on the root.
     */
    public ActivitySequenceErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton bActivitySequenceError,
            @NonNull ConstraintLayout clActivitySequenceError,
            @NonNull AppCompatImageView ivActivitySequenceError,
            @NonNull LinearLayoutCompat llActivitySequenceErrorProgressbar,
            @NonNull ProgressBar pbActivitySequenceError,
            @NonNull AppCompatTextView tvActivitySequenceError) {
        this.rootView = rootView;
        this.bActivitySequenceError = bActivitySequenceError;
        this.llActivitySequenceErrorProgressbar = llActivitySequenceErrorProgressbar;
        this.pbActivitySequenceError = pbActivitySequenceError;
        this.tvActivitySequenceError = tvActivitySequenceError;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
