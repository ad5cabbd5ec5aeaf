/*
 * Binds a layout built around a WebView, with a title, an image button and a progress container
 * and bar, to typed fields. bind requires six child IDs, checked in the order listed, and throws a
 * NullPointerException with the resource name of the first one it cannot find. On success, getRoot
 * returns the root that was passed to bind.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySelfServiceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton ibActivitySelfService;

    @NonNull
    public final LinearLayoutCompat llActivitySelfServiceProgressbar;

    @NonNull
    public final ProgressBar pbActivitySelfService;

    @NonNull
    public final AppCompatTextView tvActivitySelfServiceTitle;

    @NonNull
    public final WebView wvActivitySelfService;

    /**
     * Parameters follow bind's lookup order; the WebView comes last and is the only view of its
     * type, so no type-compatible swap can misplace it.
     */
    public ActivitySelfServiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clActivitySelfService,
            @NonNull AppCompatImageButton ibActivitySelfService,
            @NonNull LinearLayoutCompat llActivitySelfServiceProgressbar,
            @NonNull ProgressBar pbActivitySelfService,
            @NonNull AppCompatTextView tvActivitySelfServiceTitle,
            @NonNull WebView wvActivitySelfService) {
        this.rootView = rootView;
        this.ibActivitySelfService = ibActivitySelfService;
        this.llActivitySelfServiceProgressbar = llActivitySelfServiceProgressbar;
        this.pbActivitySelfService = pbActivitySelfService;
        this.tvActivitySelfServiceTitle = tvActivitySelfServiceTitle;
        this.wvActivitySelfService = wvActivitySelfService;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  /**
   * Calling bind twice on the same root yields two bindings holding the same view objects, since
   * the method only looks views up and creates none.
   */
  @NonNull
  public static ActivitySelfServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_activity_self_service;
      ConstraintLayout clActivitySelfService = rootView.findViewById(id);
      if (clActivitySelfService == null) {
        break missingId;
      }

      id = R.id.ib_activity_self_service;
      AppCompatImageButton ibActivitySelfService = rootView.findViewById(id);
      if (ibActivitySelfService == null) {
        break missingId;
      }

      id = R.id.ll_activity_self_service_progressbar;
      LinearLayoutCompat llActivitySelfServiceProgressbar = rootView.findViewById(id);
      if (llActivitySelfServiceProgressbar == null) {
        break missingId;
      }

      id = R.id.pb_activity_self_service;
      ProgressBar pbActivitySelfService = rootView.findViewById(id);
      if (pbActivitySelfService == null) {
        break missingId;
      }

      id = R.id.tv_activity_self_service_title;
      AppCompatTextView tvActivitySelfServiceTitle = rootView.findViewById(id);
      if (tvActivitySelfServiceTitle == null) {
        break missingId;
      }

      // Looking up the WebView here only retrieves it; the binding loads and configures no page.
      id = R.id.wv_activity_self_service;
      WebView wvActivitySelfService = rootView.findViewById(id);
      if (wvActivitySelfService == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type is reported as ClassCastException
      // only when every child ID is present.
      return new ActivitySelfServiceBinding((ConstraintLayout) rootView, clActivitySelfService, ibActivitySelfService, llActivitySelfServiceProgressbar, pbActivitySelfService, tvActivitySelfServiceTitle, wvActivitySelfService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
