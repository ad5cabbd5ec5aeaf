package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to the help screen's views so callers need no ID lookups. Every field is
 * final and declared non-null.
 */
public final class ActivityHelpBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton ibActivityHelpBack;

    @NonNull
    public final LinearLayoutCompat llActivityHelpProgressbar;

    @NonNull
    public final ProgressBar pbActivityHelp;

    @NonNull
    public final AppCompatTextView tvActivityHelpContentBody;

    @NonNull
    public final AppCompatTextView tvActivityHelpContentHeader;

    @NonNull
    public final AppCompatTextView tvActivityHelpTitle;

    /**
     * Arguments are positional and must come in exactly this order. clActivityHelp and
     * svActivityHelp are accepted, but no field keeps them.
     */
    public ActivityHelpBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clActivityHelp,
            @NonNull AppCompatImageButton ibActivityHelpBack,
            @NonNull LinearLayoutCompat llActivityHelpProgressbar,
            @NonNull ProgressBar pbActivityHelp,
            @NonNull NestedScrollView svActivityHelp,
            @NonNull AppCompatTextView tvActivityHelpContentBody,
            @NonNull AppCompatTextView tvActivityHelpContentHeader,
            @NonNull AppCompatTextView tvActivityHelpTitle) {
        this.rootView = rootView;
        this.ibActivityHelpBack = ibActivityHelpBack;
        this.llActivityHelpProgressbar = llActivityHelpProgressbar;
        this.pbActivityHelp = pbActivityHelp;
        this.tvActivityHelpContentBody = tvActivityHelpContentBody;
        this.tvActivityHelpContentHeader = tvActivityHelpContentHeader;
        this.tvActivityHelpTitle = tvActivityHelpTitle;
    }

    /**
     * Returns the outermost ConstraintLayout, which is the first constructor argument.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
