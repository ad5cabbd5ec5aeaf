/*
 * Follows the same shape as the private push binding, but with its own IDs. bind requires a
 * business fragment container, an inner layout, a progress container and a progress bar, and
 * throws on the first one that is absent. The resulting object keeps the root plus the progress
 * container and bar.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityPushWorkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llActivityPushWorkProgressbar;

  @NonNull
  public final ProgressBar pbActivityWorkPush;

  public ActivityPushWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView business, @NonNull ConstraintLayout clActivityPushWork,
      @NonNull LinearLayoutCompat llActivityPushWorkProgressbar,
      @NonNull ProgressBar pbActivityWorkPush) {
    this.rootView = rootView;
    this.llActivityPushWorkProgressbar = llActivityPushWorkProgressbar;
    this.pbActivityWorkPush = pbActivityWorkPush;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The business ID is also used by the private push layout, but findViewById searches only within
   * rootView, so the two bindings never pick up each other's container.
   */
  @NonNull
  public static ActivityPushWorkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.business;
      FragmentContainerView business = rootView.findViewById(id);
      if (business == null) {
        break missingId;
      }

      id = R.id.cl_activity_push_work;
      ConstraintLayout clActivityPushWork = rootView.findViewById(id);
      if (clActivityPushWork == null) {
        break missingId;
      }

      id = R.id.ll_activity_push_work_progressbar;
      LinearLayoutCompat llActivityPushWorkProgressbar = rootView.findViewById(id);
      if (llActivityPushWorkProgressbar == null) {
        break missingId;
      }

      id = R.id.pb_activity_work_push;
      ProgressBar pbActivityWorkPush = rootView.findViewById(id);
      if (pbActivityWorkPush == null) {
        break missingId;
      }

      return new ActivityPushWorkBinding((ConstraintLayout) rootView, business, clActivityPushWork, llActivityPushWorkProgressbar, pbActivityWorkPush);
    }
    // Example: a layout lacking only the progress bar passes three checks, then id equals
    // R.id.pb_activity_work_push and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
