/*
 * Exposes typed references to the close button, copy and logo images, a ProgressCircleView, and
 * code, issuer, label, remove and rename text inside an already inflated layout. There is no
 * inflate method, so the caller inflates the layout and passes its root to bind. bind looks up ten
 * ids in a fixed order and builds the binding only when all are found; otherwise it throws naming
 * the first absent id.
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

import no.ixmevex.mobile.android.mid2.ui.view.custom.ProgressCircleView;

/**
 * Each public field is final and assigned once, so the binding stays tied to the single tree it
 * was created from.
 */
public final class FragmentHomeTwofaActionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ivFragmentHomeTwofaActionsClose;

  @NonNull
  public final AppCompatImageView ivFragmentHomeTwofaActionsCodeCopy;

  @NonNull
  public final AppCompatImageView ivFragmentHomeTwofaActionsLogo;

  /**
   * Typed as the app's own ProgressCircleView, so the view under this id in the layout must be
   * that class or a subclass for the lookup's assignment to succeed.
   */
  @NonNull
  public final ProgressCircleView pcvFragmentHomeTwofaActionsProgress;

  @NonNull
  public final AppCompatTextView tvFragmentHomeTwofaActionsCode;

  @NonNull
  public final AppCompatTextView tvFragmentHomeTwofaActionsIssuer;

  @NonNull
  public final AppCompatTextView tvFragmentHomeTwofaActionsLabel;

  @NonNull
  public final AppCompatTextView tvFragmentHomeTwofaActionsRemove;

  @NonNull
  public final AppCompatTextView tvFragmentHomeTwofaActionsRename;

  /**
   * Takes the views in the same order bind finds them; it performs no checks of its own.
   */
  public FragmentHomeTwofaActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ivFragmentHomeTwofaActionsClose,
      @NonNull AppCompatImageView ivFragmentHomeTwofaActionsCodeCopy,
      @NonNull AppCompatImageView ivFragmentHomeTwofaActionsLogo,
      @NonNull ProgressCircleView pcvFragmentHomeTwofaActionsProgress,
      @NonNull AppCompatTextView tvFragmentHomeTwofaActionsCode,
      @NonNull AppCompatTextView tvFragmentHomeTwofaActionsIssuer,
      @NonNull AppCompatTextView tvFragmentHomeTwofaActionsLabel,
      @NonNull AppCompatTextView tvFragmentHomeTwofaActionsRemove,
      @NonNull AppCompatTextView tvFragmentHomeTwofaActionsRename, @NonNull View vView) {
    this.rootView = rootView;
    this.ivFragmentHomeTwofaActionsClose = ivFragmentHomeTwofaActionsClose;
    this.ivFragmentHomeTwofaActionsCodeCopy = ivFragmentHomeTwofaActionsCodeCopy;
    this.ivFragmentHomeTwofaActionsLogo = ivFragmentHomeTwofaActionsLogo;
    this.pcvFragmentHomeTwofaActionsProgress = pcvFragmentHomeTwofaActionsProgress;
    this.tvFragmentHomeTwofaActionsCode = tvFragmentHomeTwofaActionsCode;
    this.tvFragmentHomeTwofaActionsIssuer = tvFragmentHomeTwofaActionsIssuer;
    this.tvFragmentHomeTwofaActionsLabel = tvFragmentHomeTwofaActionsLabel;
    this.tvFragmentHomeTwofaActionsRemove = tvFragmentHomeTwofaActionsRemove;
    this.tvFragmentHomeTwofaActionsRename = tvFragmentHomeTwofaActionsRename;
  }

  /**
   * Returns the root given to bind, as ViewBinding requires, so code written against that
   * interface can reach the tree.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Every lookup searches rootView and its descendants; a null result breaks out of the labeled
   * block, skipping the remaining lookups and the constructor.
   */
  @NonNull
  public static FragmentHomeTwofaActionsBinding bind(@NonNull View rootView) {
    // Written before each lookup and declared outside the block, so after a break it still
    // identifies the lookup that failed.
    int id;
    missingId: {
      id = R.id.iv_fragment_home_twofa_actions_close;
      AppCompatImageButton ivFragmentHomeTwofaActionsClose = rootView.findViewById(id);
      if (ivFragmentHomeTwofaActionsClose == null) {
        break missingId;
      }

      id = R.id.iv_fragment_home_twofa_actions_code_copy;
      AppCompatImageView ivFragmentHomeTwofaActionsCodeCopy = rootView.findViewById(id);
      if (ivFragmentHomeTwofaActionsCodeCopy == null) {
        break missingId;
      }

      id = R.id.iv_fragment_home_twofa_actions_logo;
      AppCompatImageView ivFragmentHomeTwofaActionsLogo = rootView.findViewById(id);
      if (ivFragmentHomeTwofaActionsLogo == null) {
        break missingId;
      }

      id = R.id.pcv_fragment_home_twofa_actions_progress;
      ProgressCircleView pcvFragmentHomeTwofaActionsProgress = rootView.findViewById(id);
      if (pcvFragmentHomeTwofaActionsProgress == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_twofa_actions_code;
      AppCompatTextView tvFragmentHomeTwofaActionsCode = rootView.findViewById(id);
      if (tvFragmentHomeTwofaActionsCode == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_twofa_actions_issuer;
      AppCompatTextView tvFragmentHomeTwofaActionsIssuer = rootView.findViewById(id);
      if (tvFragmentHomeTwofaActionsIssuer == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_twofa_actions_label;
      AppCompatTextView tvFragmentHomeTwofaActionsLabel = rootView.findViewById(id);
      if (tvFragmentHomeTwofaActionsLabel == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_twofa_actions_remove;
      AppCompatTextView tvFragmentHomeTwofaActionsRemove = rootView.findViewById(id);
      if (tvFragmentHomeTwofaActionsRemove == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_twofa_actions_rename;
      AppCompatTextView tvFragmentHomeTwofaActionsRename = rootView.findViewById(id);
      if (tvFragmentHomeTwofaActionsRename == null) {
        break missingId;
      }

      // The last lookup; a layout with every other child but no v_view still ends in the throw,
      // with id set to v_view.
      id = R.id.v_view;
      View vView = rootView.findViewById(id);
      if (vView == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top view to be a ConstraintLayout; otherwise a
      // ClassCastException follows even though every lookup passed.
      return new FragmentHomeTwofaActionsBinding((ConstraintLayout) rootView, ivFragmentHomeTwofaActionsClose, ivFragmentHomeTwofaActionsCodeCopy, ivFragmentHomeTwofaActionsLogo, pcvFragmentHomeTwofaActionsProgress, tvFragmentHomeTwofaActionsCode, tvFragmentHomeTwofaActionsIssuer, tvFragmentHomeTwofaActionsLabel, tvFragmentHomeTwofaActionsRemove, tvFragmentHomeTwofaActionsRename, vView);
    }
    // Maps the failing id to package:type/entry; for a missing progress view the message ends in
    // id/pcv_fragment_home_twofa_actions_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
