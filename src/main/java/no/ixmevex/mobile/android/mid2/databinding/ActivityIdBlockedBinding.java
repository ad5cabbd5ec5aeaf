package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds references to the blocked-ID screen's views: two buttons and three text views, all final
 * and non-null.
 */
public final class ActivityIdBlockedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton bActivityIdBlockedLater;

    @NonNull
    public final MaterialButton bActivityIdBlockedUnblock;

    @NonNull
    public final AppCompatTextView tvActivityIdBlockedDescription;

    @NonNull
    public final AppCompatTextView tvActivityIdBlockedMessage;

    @NonNull
    public final AppCompatTextView tvActivityIdBlockedTitle;

    /**
     * Parameter order is positional and must stay in step with callers. The inner layout,
     * guideline and image are accepted, but no field keeps them.
     */
    public ActivityIdBlockedBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton bActivityIdBlockedLater,
            @NonNull MaterialButton bActivityIdBlockedUnblock,
            @NonNull ConstraintLayout clActivityIdBlocked,
            @NonNull Guideline glActivityIdBlocked,
            @NonNull AppCompatImageView ivActivityIdBlocked,
            @NonNull AppCompatTextView tvActivityIdBlockedDescription,
            @NonNull AppCompatTextView tvActivityIdBlockedMessage,
            @NonNull AppCompatTextView tvActivityIdBlockedTitle) {
        this.rootView = rootView;
        this.bActivityIdBlockedLater = bActivityIdBlockedLater;
        this.bActivityIdBlockedUnblock = bActivityIdBlockedUnblock;
        this.tvActivityIdBlockedDescription = tvActivityIdBlockedDescription;
        this.tvActivityIdBlockedMessage = tvActivityIdBlockedMessage;
        this.tvActivityIdBlockedTitle = tvActivityIdBlockedTitle;
    }

    /**
     * The root returned here is the same ConstraintLayout passed first to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
