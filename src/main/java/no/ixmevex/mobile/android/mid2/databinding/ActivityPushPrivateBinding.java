/*
 * Binds a layout that holds a fragment container and a progress indicator to a typed object. bind
 * looks up four required IDs, beginning with the container whose ID is business, and throws naming
 * the first absent one. Otherwise it constructs the binding, which keeps only the root and the
 * progress container and bar.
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

public final class ActivityPushPrivateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llActivityPushPrivateProgressbar;

  @NonNull
  public final ProgressBar pbActivityPushPrivate;

  /**
   * Parameter order matches the lookup order in bind: fragment container, inner layout, progress
   * container, progress bar.
   */
  public ActivityPushPrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView business, @NonNull ConstraintLayout clActivityPushPrivate,
      @NonNull LinearLayoutCompat llActivityPushPrivateProgressbar,
      @NonNull ProgressBar pbActivityPushPrivate) {
    this.rootView = rootView;
    this.llActivityPushPrivateProgressbar = llActivityPushPrivateProgressbar;
    this.pbActivityPushPrivate = pbActivityPushPrivate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout; the cast on the return line enforces this and throws
   * ClassCastException otherwise.
   */
  @NonNull
  public static ActivityPushPrivateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.business;
      FragmentContainerView business = rootView.findViewById(id);
      if (business == null) {
        break missingId;
      }

      id = R.id.cl_activity_push_private;
      ConstraintLayout clActivityPushPrivate = rootView.findViewById(id);
      if (clActivityPushPrivate == null) {
        break missingId;
      }

      id = R.id.ll_activity_push_private_progressbar;
      LinearLayoutCompat llActivityPushPrivateProgressbar = rootView.findViewById(id);
      if (llActivityPushPrivateProgressbar == null) {
        break missingId;
      }

      id = R.id.pb_activity_push_private;
      ProgressBar pbActivityPushPrivate = rootView.findViewById(id);
      if (pbActivityPushPrivate == null) {
        break missingId;
      }

      return new ActivityPushPrivateBinding((ConstraintLayout) rootView, business, clActivityPushPrivate, llActivityPushPrivateProgressbar, pbActivityPushPrivate);
    }
    // Reached only through a break, so id is always one of the four lookups and the message names
    // exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
