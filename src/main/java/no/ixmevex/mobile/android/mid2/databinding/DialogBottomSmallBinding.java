/*
 * Binds a small dialog layout, whose root is itself the ConstraintLayout, to typed fields for its
 * close and more controls, image, progress bar, title, message and a plain line view. bind looks
 * up seven child IDs and throws a NullPointerException naming the first missing one. It reuses the
 * root rather than searching for the inner layout.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import no.ixmevex.mobile.android.mid2.R;

public final class DialogBottomSmallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibDialogBottomSmallClose;

  /**
   * Typed as a MaterialButton, unlike the close control; the view at this ID must be a
   * MaterialButton, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton ibDialogBottomSmallMore;

  @NonNull
  public final AppCompatImageView ivDialogBottomSmall;

  @NonNull
  public final ProgressBar pbDialogBottomSmall;

  @NonNull
  public final AppCompatTextView tvDialogBottomSmallMessage;

  @NonNull
  public final AppCompatTextView tvDialogBottomSmallTitle;

  /**
   * Held as a plain View, so any view type at that ID satisfies bind.
   */
  @NonNull
  public final View vDialogBottomSmallLine;

  /**
   * Takes ten arguments in bind's order: the root, the barrier, the root again as the inner
   * layout, then the seven children.
   */
  public DialogBottomSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierDialogBottomSmall,
      @NonNull ConstraintLayout clDialogBottomSmall,
      @NonNull AppCompatImageButton ibDialogBottomSmallClose,
      @NonNull MaterialButton ibDialogBottomSmallMore,
      @NonNull AppCompatImageView ivDialogBottomSmall, @NonNull ProgressBar pbDialogBottomSmall,
      @NonNull AppCompatTextView tvDialogBottomSmallMessage,
      @NonNull AppCompatTextView tvDialogBottomSmallTitle, @NonNull View vDialogBottomSmallLine) {
    this.rootView = rootView;
    this.ibDialogBottomSmallClose = ibDialogBottomSmallClose;
    this.ibDialogBottomSmallMore = ibDialogBottomSmallMore;
    this.ivDialogBottomSmall = ivDialogBottomSmall;
    this.pbDialogBottomSmall = pbDialogBottomSmall;
    this.tvDialogBottomSmallMessage = tvDialogBottomSmallMessage;
    this.tvDialogBottomSmallTitle = tvDialogBottomSmallTitle;
    this.vDialogBottomSmallLine = vDialogBottomSmallLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The barrier is checked before anything else, so a layout missing it reports the barrier
      // even if later views are also absent.
      id = R.id.barrier_dialog_bottom_small;
      Barrier barrierDialogBottomSmall = rootView.findViewById(id);
      if (barrierDialogBottomSmall == null) {
        break missingId;
      }

      // The inner layout is the root itself, so it needs no lookup and can never be reported
      // missing; the cast throws ClassCastException right away, before the remaining lookups, if
      // the root is another type.
      ConstraintLayout clDialogBottomSmall = (ConstraintLayout) rootView;

      id = R.id.ib_dialog_bottom_small_close;
      AppCompatImageButton ibDialogBottomSmallClose = rootView.findViewById(id);
      if (ibDialogBottomSmallClose == null) {
        break missingId;
      }

      id = R.id.ib_dialog_bottom_small_more;
      MaterialButton ibDialogBottomSmallMore = rootView.findViewById(id);
      if (ibDialogBottomSmallMore == null) {
        break missingId;
      }

      id = R.id.iv_dialog_bottom_small;
      AppCompatImageView ivDialogBottomSmall = rootView.findViewById(id);
      if (ivDialogBottomSmall == null) {
        break missingId;
      }

      id = R.id.pb_dialog_bottom_small;
      ProgressBar pbDialogBottomSmall = rootView.findViewById(id);
      if (pbDialogBottomSmall == null) {
        break missingId;
      }

      id = R.id.tv_dialog_bottom_small_message;
      AppCompatTextView tvDialogBottomSmallMessage = rootView.findViewById(id);
      if (tvDialogBottomSmallMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_bottom_small_title;
      AppCompatTextView tvDialogBottomSmallTitle = rootView.findViewById(id);
      if (tvDialogBottomSmallTitle == null) {
        break missingId;
      }

      id = R.id.v_dialog_bottom_small_line;
      // findViewById returns a View here, so this check confirms only presence, not type.
      View vDialogBottomSmallLine = rootView.findViewById(id);
      if (vDialogBottomSmallLine == null) {
        break missingId;
      }

      return new DialogBottomSmallBinding((ConstraintLayout) rootView, barrierDialogBottomSmall,
          clDialogBottomSmall, ibDialogBottomSmallClose, ibDialogBottomSmallMore, ivDialogBottomSmall,
          pbDialogBottomSmall, tvDialogBottomSmallMessage, tvDialogBottomSmallTitle,
          vDialogBottomSmallLine);
    }
    // id never refers to the inner layout, because that step assigns no ID before continuing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
