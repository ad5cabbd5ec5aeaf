/*
 * Gives a screen typed handles on its button, text, progress container and progress bar once the
 * layout is inflated. bind checks six required IDs one after another, and the first null result
 * jumps to the throw with that ID. Only a complete set reaches the constructor, along with the
 * root cast to ConstraintLayout.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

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
     * The button, inner layout, image, progress container, progress bar and text arrive in the
     * positions bind supplies; callers constructing this directly must keep that order.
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

  /**
   * No view is created or modified; the method only resolves IDs against the existing tree.
   */
  @NonNull
  public static ActivitySequenceErrorBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets each failed check leave with a single break instead of throwing
    // separately for each view, which keeps one shared error path below.
    missingId: {
      id = R.id.b_activity_sequence_error;
      MaterialButton bActivitySequenceError = rootView.findViewById(id);
      if (bActivitySequenceError == null) {
        break missingId;
      }

      id = R.id.cl_activity_sequence_error;
      ConstraintLayout clActivitySequenceError = rootView.findViewById(id);
      if (clActivitySequenceError == null) {
        break missingId;
      }

      id = R.id.iv_activity_sequence_error;
      AppCompatImageView ivActivitySequenceError = rootView.findViewById(id);
      if (ivActivitySequenceError == null) {
        break missingId;
      }

      id = R.id.ll_activity_sequence_error_progressbar;
      LinearLayoutCompat llActivitySequenceErrorProgressbar = rootView.findViewById(id);
      if (llActivitySequenceErrorProgressbar == null) {
        break missingId;
      }

      id = R.id.pb_activity_sequence_error;
      ProgressBar pbActivitySequenceError = rootView.findViewById(id);
      if (pbActivitySequenceError == null) {
        break missingId;
      }

      id = R.id.tv_activity_sequence_error;
      AppCompatTextView tvActivitySequenceError = rootView.findViewById(id);
      if (tvActivitySequenceError == null) {
        break missingId;
      }

      return new ActivitySequenceErrorBinding((ConstraintLayout) rootView, bActivitySequenceError, clActivitySequenceError, ivActivitySequenceError, llActivitySequenceErrorProgressbar, pbActivitySequenceError, tvActivitySequenceError);
    }
    // Example: with rootView holding the button and inner layout but lacking the image view, id
    // here is R.id.iv_activity_sequence_error and the message reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
