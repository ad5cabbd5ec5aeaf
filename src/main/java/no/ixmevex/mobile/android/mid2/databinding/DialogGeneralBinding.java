/*
 * Binds a dialog layout with negative and positive buttons, an image, a message and a title to
 * final fields. bind looks up each of the five IDs under the root and throws a
 * NullPointerException carrying the first missing one's resource name. Otherwise it passes all
 * five views, with the cast root, to the constructor.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import no.ixmevex.mobile.android.mid2.R;

public final class DialogGeneralBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bDialogGeneralNegative;

  @NonNull
  public final MaterialButton bDialogGeneralPositive;

  @NonNull
  public final AppCompatImageView ivDialogGeneral;

  @NonNull
  public final AppCompatTextView tvDialogGeneralMessage;

  @NonNull
  public final AppCompatTextView tvDialogGeneralTitle;

  /**
   * Both buttons share a type, as do both text views, so the compiler cannot catch a swapped pair;
   * the order here must match bind's return line.
   */
  public DialogGeneralBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bDialogGeneralNegative,
      @NonNull MaterialButton bDialogGeneralPositive,
      @NonNull AppCompatImageView ivDialogGeneral,
      @NonNull AppCompatTextView tvDialogGeneralMessage,
      @NonNull AppCompatTextView tvDialogGeneralTitle) {
    this.rootView = rootView;
    this.bDialogGeneralNegative = bDialogGeneralNegative;
    this.bDialogGeneralPositive = bDialogGeneralPositive;
    this.ivDialogGeneral = ivDialogGeneral;
    this.tvDialogGeneralMessage = tvDialogGeneralMessage;
    this.tvDialogGeneralTitle = tvDialogGeneralTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Negative is checked before positive, so when both buttons are absent the error names the
   * negative one.
   */
  @NonNull
  public static DialogGeneralBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b_dialog_general_negative;
      MaterialButton bDialogGeneralNegative = rootView.findViewById(id);
      if (bDialogGeneralNegative == null) {
        break missingId;
      }

      id = R.id.b_dialog_general_positive;
      MaterialButton bDialogGeneralPositive = rootView.findViewById(id);
      if (bDialogGeneralPositive == null) {
        break missingId;
      }

      id = R.id.iv_dialog_general;
      AppCompatImageView ivDialogGeneral = rootView.findViewById(id);
      if (ivDialogGeneral == null) {
        break missingId;
      }

      id = R.id.tv_dialog_general_message;
      AppCompatTextView tvDialogGeneralMessage = rootView.findViewById(id);
      if (tvDialogGeneralMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_general_title;
      AppCompatTextView tvDialogGeneralTitle = rootView.findViewById(id);
      if (tvDialogGeneralTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views, which is what lets the
      // @NonNull fields hold.
      return new DialogGeneralBinding((ConstraintLayout) rootView, bDialogGeneralNegative,
          bDialogGeneralPositive, ivDialogGeneral, tvDialogGeneralMessage,
          tvDialogGeneralTitle);
    }
    // Only a break reaches here, so id still holds the lookup that failed, never a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
