/*
 * Gives typed access to nine views in a layout whose root is a ConstraintLayout: a CameraView, an
 * image button, an image view, three text views and three views typed only as View. bind looks
 * each one up by id in declaration order. It either constructs the binding or throws
 * NullPointerException naming the first missing id. getRoot returns the root.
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
 * Final fields only; the binding has no behaviour beyond the lookup and holding references.
 */
public final class FragmentActivationWorkScanBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * Camera widget from the otaliastudios cameraview library; this class does no camera lifecycle
   * handling, so that falls to whoever owns the binding.
   */
  @NonNull public final CameraView cvFragmentActivationWorkScan;

  @NonNull public final AppCompatImageButton ibFragmentActivationWorkScanTitle;

  @NonNull public final AppCompatImageView ivFragmentActivationWorkScanFrame;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkScanMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkScanTitle;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkScanTitleStep;

  /**
   * These three are typed as plain View, so bind accepts any view subclass under their ids and
   * exposes only View methods.
   */
  @NonNull public final View vFragmentActivationWorkScan1;

  @NonNull public final View vFragmentActivationWorkScan2;

  @NonNull public final View vFragmentActivationWorkScan3;

  /**
   * Three parameters share type View and three share AppCompatTextView, so callers must keep the
   * argument order exactly as bind does.
   */
  public FragmentActivationWorkScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraView cvFragmentActivationWorkScan,
      @NonNull AppCompatImageButton ibFragmentActivationWorkScanTitle,
      @NonNull AppCompatImageView ivFragmentActivationWorkScanFrame,
      @NonNull AppCompatTextView tvFragmentActivationWorkScanMessage,
      @NonNull AppCompatTextView tvFragmentActivationWorkScanTitle,
      @NonNull AppCompatTextView tvFragmentActivationWorkScanTitleStep,
      @NonNull View vFragmentActivationWorkScan1, @NonNull View vFragmentActivationWorkScan2,
      @NonNull View vFragmentActivationWorkScan3) {
    this.rootView = rootView;
    this.cvFragmentActivationWorkScan = cvFragmentActivationWorkScan;
    this.ibFragmentActivationWorkScanTitle = ibFragmentActivationWorkScanTitle;
    this.ivFragmentActivationWorkScanFrame = ivFragmentActivationWorkScanFrame;
    this.tvFragmentActivationWorkScanMessage = tvFragmentActivationWorkScanMessage;
    this.tvFragmentActivationWorkScanTitle = tvFragmentActivationWorkScanTitle;
    this.tvFragmentActivationWorkScanTitleStep = tvFragmentActivationWorkScanTitleStep;
    this.vFragmentActivationWorkScan1 = vFragmentActivationWorkScan1;
    this.vFragmentActivationWorkScan2 = vFragmentActivationWorkScan2;
    this.vFragmentActivationWorkScan3 = vFragmentActivationWorkScan3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationWorkScanBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can name the one that failed.
    int id;
    missingId: {
      // The camera view is checked first; without it, none of the other eight ids is looked up.
      id = R.id.cv_fragment_activation_work_scan;
      CameraView cvFragmentActivationWorkScan = rootView.findViewById(id);
      if (cvFragmentActivationWorkScan == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_work_scan_title;
      AppCompatImageButton ibFragmentActivationWorkScanTitle = rootView.findViewById(id);
      if (ibFragmentActivationWorkScanTitle == null) {
        break missingId;
      }

      id = R.id.iv_fragment_activation_work_scan_frame;
      AppCompatImageView ivFragmentActivationWorkScanFrame = rootView.findViewById(id);
      if (ivFragmentActivationWorkScanFrame == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_scan_message;
      AppCompatTextView tvFragmentActivationWorkScanMessage = rootView.findViewById(id);
      if (tvFragmentActivationWorkScanMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_scan_title;
      AppCompatTextView tvFragmentActivationWorkScanTitle = rootView.findViewById(id);
      if (tvFragmentActivationWorkScanTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_scan_title_step;
      AppCompatTextView tvFragmentActivationWorkScanTitleStep = rootView.findViewById(id);
      if (tvFragmentActivationWorkScanTitleStep == null) {
        break missingId;
      }

      id = R.id.v_fragment_activation_work_scan1;
      View vFragmentActivationWorkScan1 = rootView.findViewById(id);
      if (vFragmentActivationWorkScan1 == null) {
        break missingId;
      }

      id = R.id.v_fragment_activation_work_scan2;
      View vFragmentActivationWorkScan2 = rootView.findViewById(id);
      if (vFragmentActivationWorkScan2 == null) {
        break missingId;
      }

      // Final lookup; because the checks stop at the first gap, a missing scan2 is reported as
      // scan2 even if scan3 is also absent.
      id = R.id.v_fragment_activation_work_scan3;
      View vFragmentActivationWorkScan3 = rootView.findViewById(id);
      if (vFragmentActivationWorkScan3 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the inflated root is of another
      // type.
      return new FragmentActivationWorkScanBinding((ConstraintLayout) rootView, cvFragmentActivationWorkScan, ibFragmentActivationWorkScanTitle, ivFragmentActivationWorkScanFrame, tvFragmentActivationWorkScanMessage, tvFragmentActivationWorkScanTitle, tvFragmentActivationWorkScanTitleStep, vFragmentActivationWorkScan1, vFragmentActivationWorkScan2, vFragmentActivationWorkScan3);
    }
    // Converts the int id to its resource name only on failure, so the success path does no name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
