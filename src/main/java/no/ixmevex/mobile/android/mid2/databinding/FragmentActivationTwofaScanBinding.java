/*
 * Wraps an already-inflated layout whose root is a ConstraintLayout and gives typed, final
 * references to ten of its descendant views: a CameraView, an image button, an image view, five
 * text views and two plain views. The static bind method looks each one up by resource id in a
 * fixed order. It stops at the first view that is absent and throws with that id's resource name;
 * otherwise it builds the binding through the constructor. getRoot hands back the root so a caller
 * can attach it or return it as a content view.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;

/**
 * Instances only hold references; every field is final and set once in the constructor, so the
 * references stay tied to the views of one inflation.
 */
public final class FragmentActivationTwofaScanBinding implements ViewBinding {

  /**
   * The view passed to bind, cast to ConstraintLayout; it is also what getRoot returns.
   */
  @NonNull public final ConstraintLayout rootView;

  /**
   * Camera preview widget from the com.otaliastudios.cameraview library, found under the
   * cv_fragment_activation_twofa_scan id.
   */
  @NonNull public final CameraView cvFragmentActivationTwofaScan;

  @NonNull public final AppCompatImageButton ibFragmentActivationTwofaScanTitle;

  @NonNull public final AppCompatImageView ivFragmentActivationTwofaScanFrame;

  @NonNull public final AppCompatTextView tvFragmentActivationTwofaScanMessage1;

  @NonNull public final AppCompatTextView tvFragmentActivationTwofaScanMessage2;

  @NonNull public final AppCompatTextView tvFragmentActivationTwofaScanMessage3;

  @NonNull public final AppCompatTextView tvFragmentActivationTwofaScanMessageError;

  @NonNull public final AppCompatTextView tvFragmentActivationTwofaScanTitle;

  /**
   * Both of these are typed only as View, so bind accepts any view class carrying those ids.
   */
  @NonNull public final View vFragmentActivationTwofaScan1;

  @NonNull public final View vFragmentActivationTwofaScan2;

  public FragmentActivationTwofaScanBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CameraView cvFragmentActivationTwofaScan,
      @NonNull AppCompatImageButton ibFragmentActivationTwofaScanTitle,
      @NonNull AppCompatImageView ivFragmentActivationTwofaScanFrame,
      @NonNull AppCompatTextView tvFragmentActivationTwofaScanMessage1,
      @NonNull AppCompatTextView tvFragmentActivationTwofaScanMessage2,
      @NonNull AppCompatTextView tvFragmentActivationTwofaScanMessage3,
      @NonNull AppCompatTextView tvFragmentActivationTwofaScanMessageError,
      @NonNull AppCompatTextView tvFragmentActivationTwofaScanTitle,
      @NonNull View vFragmentActivationTwofaScan1,
      @NonNull View vFragmentActivationTwofaScan2) {
    this.rootView = rootView;
    this.cvFragmentActivationTwofaScan = cvFragmentActivationTwofaScan;
    this.ibFragmentActivationTwofaScanTitle = ibFragmentActivationTwofaScanTitle;
    this.ivFragmentActivationTwofaScanFrame = ivFragmentActivationTwofaScanFrame;
    this.tvFragmentActivationTwofaScanMessage1 = tvFragmentActivationTwofaScanMessage1;
    this.tvFragmentActivationTwofaScanMessage2 = tvFragmentActivationTwofaScanMessage2;
    this.tvFragmentActivationTwofaScanMessage3 = tvFragmentActivationTwofaScanMessage3;
    this.tvFragmentActivationTwofaScanMessageError = tvFragmentActivationTwofaScanMessageError;
    this.tvFragmentActivationTwofaScanTitle = tvFragmentActivationTwofaScanTitle;
    this.vFragmentActivationTwofaScan1 = vFragmentActivationTwofaScan1;
    this.vFragmentActivationTwofaScan2 = vFragmentActivationTwofaScan2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationTwofaScanBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so that after a break it still names the
    // one that was missing.
    int id;
    // Labeled block: any break jumps past the return straight to the error path below, giving one
    // exit for every missing view.
    missingId: {
      // The id is set before each lookup rather than after, which keeps the error message pointing
      // at the lookup that failed.
      id = R.id.cv_fragment_activation_twofa_scan;
      // findViewById searches rootView and its descendants and infers the type from the variable,
      // so a view of another class under this id fails with ClassCastException rather than the
      // missing-view error.
      CameraView cvFragmentActivationTwofaScan = rootView.findViewById(id);
      if (cvFragmentActivationTwofaScan == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_twofa_scan_title;
      AppCompatImageButton ibFragmentActivationTwofaScanTitle = rootView.findViewById(id);
      if (ibFragmentActivationTwofaScanTitle == null) {
        break missingId;
      }

      id = R.id.iv_fragment_activation_twofa_scan_frame;
      AppCompatImageView ivFragmentActivationTwofaScanFrame = rootView.findViewById(id);
      if (ivFragmentActivationTwofaScanFrame == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_twofa_scan_message1;
      AppCompatTextView tvFragmentActivationTwofaScanMessage1 = rootView.findViewById(id);
      if (tvFragmentActivationTwofaScanMessage1 == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_twofa_scan_message2;
      AppCompatTextView tvFragmentActivationTwofaScanMessage2 = rootView.findViewById(id);
      if (tvFragmentActivationTwofaScanMessage2 == null) {
        break missingId;
      }

      // Example: if message1 and message2 exist but message3 does not, id equals
      // R.id.tv_fragment_activation_twofa_scan_message3 when the break fires, and the exception
      // names that id.
      id = R.id.tv_fragment_activation_twofa_scan_message3;
      AppCompatTextView tvFragmentActivationTwofaScanMessage3 = rootView.findViewById(id);
      if (tvFragmentActivationTwofaScanMessage3 == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_twofa_scan_message_error;
      AppCompatTextView tvFragmentActivationTwofaScanMessageError = rootView.findViewById(id);
      if (tvFragmentActivationTwofaScanMessageError == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_twofa_scan_title;
      AppCompatTextView tvFragmentActivationTwofaScanTitle = rootView.findViewById(id);
      if (tvFragmentActivationTwofaScanTitle == null) {
        break missingId;
      }

      id = R.id.v_fragment_activation_twofa_scan1;
      View vFragmentActivationTwofaScan1 = rootView.findViewById(id);
      if (vFragmentActivationTwofaScan1 == null) {
        break missingId;
      }

      id = R.id.v_fragment_activation_twofa_scan2;
      View vFragmentActivationTwofaScan2 = rootView.findViewById(id);
      if (vFragmentActivationTwofaScan2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast of rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentActivationTwofaScanBinding((ConstraintLayout) rootView, cvFragmentActivationTwofaScan, ibFragmentActivationTwofaScanTitle, ivFragmentActivationTwofaScanFrame, tvFragmentActivationTwofaScanMessage1, tvFragmentActivationTwofaScanMessage2, tvFragmentActivationTwofaScanMessage3, tvFragmentActivationTwofaScanMessageError, tvFragmentActivationTwofaScanTitle, vFragmentActivationTwofaScan1, vFragmentActivationTwofaScan2);
    }
    // Turns the numeric id into its qualified resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than returned as null, so callers
    // get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
