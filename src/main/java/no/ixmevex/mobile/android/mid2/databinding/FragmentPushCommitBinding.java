/*
 * Supplies typed view references for a ConstraintLayout-rooted layout that includes the app's own
 * IdAppPinInput, along with buttons, nested constraint layouts, an image and text views. bind
 * fetches 12 children by id in a fixed alphabetical order and stops at the first one that is
 * absent, throwing a NullPointerException that names it. Otherwise it passes every view to the
 * constructor, which keeps them in public final fields. getRoot returns the root given to bind.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import no.ixmevex.mobile.android.mid2.R;
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput;

import androidx.viewbinding.ViewBinding;

public final class FragmentPushCommitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentPushCommitPinForgot;

  @NonNull
  public final ConstraintLayout clFragmentPushCommitId;

  /**
   * A nested ConstraintLayout distinct from rootView. Its lookup happens inside the root's
   * hierarchy, so it must be a descendant, not the root itself.
   */
  @NonNull
  public final ConstraintLayout clFragmentPushCommitPinEnter;

  @NonNull
  public final AppCompatImageButton ibFragmentPushCommitDeny;

  @NonNull
  public final AppCompatImageView ivFragmentPushCommitId;

  /**
   * Typed as the custom IdAppPinInput, so the layout must declare that class or a subclass under
   * this id; any other class fails the cast during bind.
   */
  @NonNull
  public final IdAppPinInput pinFragmentPushCommitPin;

  @NonNull
  public final AppCompatTextView tvFragmentPushCommitIdType;

  @NonNull
  public final AppCompatTextView tvFragmentPushCommitName;

  @NonNull
  public final AppCompatTextView tvFragmentPushCommitPinInputError;

  @NonNull
  public final AppCompatTextView tvFragmentPushCommitPinInputTitle;

  @NonNull
  public final AppCompatTextView tvFragmentPushCommitTitle;

  /**
   * Argument order mirrors bind's lookup order. Five parameters share AppCompatTextView and two
   * share ConstraintLayout, so a swapped pair compiles yet binds fields to the wrong views.
   */
  public FragmentPushCommitBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentPushCommitPinForgot,
      @NonNull ConstraintLayout clFragmentPushCommitId,
      @NonNull ConstraintLayout clFragmentPushCommitPinEnter,
      @NonNull Guideline guidelineFragmentPushCommit,
      @NonNull AppCompatImageButton ibFragmentPushCommitDeny,
      @NonNull AppCompatImageView ivFragmentPushCommitId,
      @NonNull IdAppPinInput pinFragmentPushCommitPin,
      @NonNull AppCompatTextView tvFragmentPushCommitIdType,
      @NonNull AppCompatTextView tvFragmentPushCommitName,
      @NonNull AppCompatTextView tvFragmentPushCommitPinInputError,
      @NonNull AppCompatTextView tvFragmentPushCommitPinInputTitle,
      @NonNull AppCompatTextView tvFragmentPushCommitTitle) {
    // Only assignments run here, with no null checks, so non-null fields depend on the caller
    // passing real views.
    this.rootView = rootView;
    this.bFragmentPushCommitPinForgot = bFragmentPushCommitPinForgot;
    this.clFragmentPushCommitId = clFragmentPushCommitId;
    this.clFragmentPushCommitPinEnter = clFragmentPushCommitPinEnter;
    this.ibFragmentPushCommitDeny = ibFragmentPushCommitDeny;
    this.ivFragmentPushCommitId = ivFragmentPushCommitId;
    this.pinFragmentPushCommitPin = pinFragmentPushCommitPin;
    this.tvFragmentPushCommitIdType = tvFragmentPushCommitIdType;
    this.tvFragmentPushCommitName = tvFragmentPushCommitName;
    this.tvFragmentPushCommitPinInputError = tvFragmentPushCommitPinInputError;
    this.tvFragmentPushCommitPinInputTitle = tvFragmentPushCommitPinInputTitle;
    this.tvFragmentPushCommitTitle = tvFragmentPushCommitTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups run top to bottom. With both the PIN input and the title text missing, only
   * pin_fragment_push_commit_pin is reported. The root itself is never searched for by id, only
   * cast at the end.
   */
  @NonNull
  public static FragmentPushCommitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labelled block ends either in the return or in a break that skips straight to the
    // exception.
    missingId: {
      id = R.id.b_fragment_push_commit_pin_forgot;
      MaterialButton bFragmentPushCommitPinForgot = rootView.findViewById(id);
      if (bFragmentPushCommitPinForgot == null) {
        break missingId;
      }

      id = R.id.cl_fragment_push_commit_id;
      ConstraintLayout clFragmentPushCommitId = rootView.findViewById(id);
      if (clFragmentPushCommitId == null) {
        break missingId;
      }

      id = R.id.cl_fragment_push_commit_pin_enter;
      ConstraintLayout clFragmentPushCommitPinEnter = rootView.findViewById(id);
      if (clFragmentPushCommitPinEnter == null) {
        break missingId;
      }

      id = R.id.guideline_fragment_push_commit;
      // The guideline must exist for bind to succeed, just like the other views.
      Guideline guidelineFragmentPushCommit = rootView.findViewById(id);
      if (guidelineFragmentPushCommit == null) {
        break missingId;
      }

      id = R.id.ib_fragment_push_commit_deny;
      AppCompatImageButton ibFragmentPushCommitDeny = rootView.findViewById(id);
      if (ibFragmentPushCommitDeny == null) {
        break missingId;
      }

      id = R.id.iv_fragment_push_commit_id;
      AppCompatImageView ivFragmentPushCommitId = rootView.findViewById(id);
      if (ivFragmentPushCommitId == null) {
        break missingId;
      }

      id = R.id.pin_fragment_push_commit_pin;
      // The assignment casts the found view to IdAppPinInput, so a different view class under this
      // id throws ClassCastException here instead of reaching the null check.
      IdAppPinInput pinFragmentPushCommitPin = rootView.findViewById(id);
      if (pinFragmentPushCommitPin == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_commit_id_type;
      AppCompatTextView tvFragmentPushCommitIdType = rootView.findViewById(id);
      if (tvFragmentPushCommitIdType == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_commit_name;
      AppCompatTextView tvFragmentPushCommitName = rootView.findViewById(id);
      if (tvFragmentPushCommitName == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_commit_pin_input_error;
      AppCompatTextView tvFragmentPushCommitPinInputError = rootView.findViewById(id);
      if (tvFragmentPushCommitPinInputError == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_commit_pin_input_title;
      AppCompatTextView tvFragmentPushCommitPinInputTitle = rootView.findViewById(id);
      if (tvFragmentPushCommitPinInputTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_commit_title;
      AppCompatTextView tvFragmentPushCommitTitle = rootView.findViewById(id);
      if (tvFragmentPushCommitTitle == null) {
        break missingId;
      }

      // Reached only after all 12 lookups succeeded. A root that is not a ConstraintLayout fails
      // the cast here.
      return new FragmentPushCommitBinding((ConstraintLayout) rootView, bFragmentPushCommitPinForgot,
          clFragmentPushCommitId, clFragmentPushCommitPinEnter, guidelineFragmentPushCommit,
          ibFragmentPushCommitDeny, ivFragmentPushCommitId, pinFragmentPushCommitPin,
          tvFragmentPushCommitIdType, tvFragmentPushCommitName, tvFragmentPushCommitPinInputError,
          tvFragmentPushCommitPinInputTitle, tvFragmentPushCommitTitle);
    }
    // Only a break reaches this point. getResourceName converts the saved id to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
