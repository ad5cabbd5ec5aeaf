/*
 * Binds a screen's inflated view tree to typed fields so callers do not need repeated lookups. The
 * static bind method searches the given root for each required child ID in a fixed order. It stops
 * at the first absent one and throws with that ID's resource name; otherwise it builds the binding
 * through the constructor. The constructor keeps the root and six of the looked-up views as final
 * fields, and getRoot hands back the same root that bind received.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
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
 * Every field is final and is assigned exactly once in the constructor, so a binding never changes
 * which views it refers to.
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
     * Expects the arguments in the order bind collects them; swapping two views of the same type,
     * such as the three text views, still compiles but wires the wrong widget to a field.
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

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  /**
   * Requires rootView to be a ConstraintLayout, because the final construction casts it; a root of
   * another type raises ClassCastException only after every child lookup has passed.
   */
  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a break leaves the labeled block it still
    // names the view that was not found.
    int id;
    missingId: {
      id = R.id.cl_activity_help;
      // findViewById also tests the view it is called on, so this ID may match rootView itself
      // rather than a child.
      ConstraintLayout clActivityHelp = rootView.findViewById(id);
      if (clActivityHelp == null) {
        break missingId;
      }

      id = R.id.ib_activity_help_back;
      AppCompatImageButton ibActivityHelpBack = rootView.findViewById(id);
      if (ibActivityHelpBack == null) {
        break missingId;
      }

      id = R.id.ll_activity_help_progressbar;
      LinearLayoutCompat llActivityHelpProgressbar = rootView.findViewById(id);
      if (llActivityHelpProgressbar == null) {
        break missingId;
      }

      id = R.id.pb_activity_help;
      ProgressBar pbActivityHelp = rootView.findViewById(id);
      if (pbActivityHelp == null) {
        break missingId;
      }

      id = R.id.sv_activity_help;
      NestedScrollView svActivityHelp = rootView.findViewById(id);
      if (svActivityHelp == null) {
        break missingId;
      }

      id = R.id.tv_activity_help_content_body;
      AppCompatTextView tvActivityHelpContentBody = rootView.findViewById(id);
      if (tvActivityHelpContentBody == null) {
        break missingId;
      }

      id = R.id.tv_activity_help_content_header;
      AppCompatTextView tvActivityHelpContentHeader = rootView.findViewById(id);
      if (tvActivityHelpContentHeader == null) {
        break missingId;
      }

      id = R.id.tv_activity_help_title;
      AppCompatTextView tvActivityHelpTitle = rootView.findViewById(id);
      if (tvActivityHelpTitle == null) {
        break missingId;
      }

      return new ActivityHelpBinding((ConstraintLayout) rootView, clActivityHelp, ibActivityHelpBack, llActivityHelpProgressbar, pbActivityHelp, svActivityHelp, tvActivityHelpContentBody, tvActivityHelpContentHeader, tvActivityHelpTitle);
    }
    // Example: if the layout, back button and progress container exist but the progress bar is
    // absent, id still equals R.id.pb_activity_help and the message ends with that ID's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
