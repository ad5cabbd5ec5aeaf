/*
 * Wraps a layout whose root is a ConstraintLayout and exposes its send-logs button, progress
 * container, progress bar and logging text. bind fetches all six required children through
 * BindingViews.require and hands them, together with the cast root, to the constructor, which
 * keeps four of them plus the root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton bActivityMainSendLogs;

    @NonNull
    public final LinearLayoutCompat llActivityMainProgressbar;

    @NonNull
    public final ProgressBar pbActivityMain;

    @NonNull
    public final AppCompatTextView tvActivityMainLogging;

    /**
     * Argument order mirrors the require calls in bind: nav host container, button, inner layout,
     * progress container, progress bar, logging text.
     */
    public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView business,
            @NonNull MaterialButton bActivityMainSendLogs, @NonNull ConstraintLayout clActivityMain,
            @NonNull LinearLayoutCompat llActivityMainProgressbar, @NonNull ProgressBar pbActivityMain,
            @NonNull AppCompatTextView tvActivityMainLogging) {
        this.rootView = rootView;
        this.bActivityMainSendLogs = bActivityMainSendLogs;
        this.llActivityMainProgressbar = llActivityMainProgressbar;
        this.pbActivityMain = pbActivityMain;
        this.tvActivityMainLogging = tvActivityMainLogging;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each require result is inferred to the matching constructor parameter type, so reordering
    // these calls and reordering the parameters must be done together to keep every view in the
    // right slot.
    return new ActivityMainBinding((ConstraintLayout) rootView,
        BindingViews.require(rootView, R.id.activity_main_nav_host),
        BindingViews.require(rootView, R.id.b_activity_main_send_logs),
        BindingViews.require(rootView, R.id.cl_activity_main),
        BindingViews.require(rootView, R.id.ll_activity_main_progressbar),
        BindingViews.require(rootView, R.id.pb_activity_main),
        BindingViews.require(rootView, R.id.tv_activity_main_logging));
  }
}
