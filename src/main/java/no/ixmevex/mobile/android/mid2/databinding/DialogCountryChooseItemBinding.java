/*
 * Binds one row layout, with a selection image, a flag text and a name text, to typed fields. bind
 * resolves three required IDs in order and throws naming the first absent one. Every view it finds
 * is kept, and the root is available from getRoot.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class DialogCountryChooseItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDialogCountryChooseItemSelected;

  /**
   * An EmojiAppCompatTextView from the androidx emoji library; a plain AppCompatTextView at this
   * ID would fail the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final EmojiAppCompatTextView tvDialogCountryChooseItemFlag;

  @NonNull
  public final AppCompatTextView tvDialogCountryChooseItemName;

  public DialogCountryChooseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDialogCountryChooseItemSelected,
      @NonNull EmojiAppCompatTextView tvDialogCountryChooseItemFlag,
      @NonNull AppCompatTextView tvDialogCountryChooseItemName) {
    this.rootView = rootView;
    this.ivDialogCountryChooseItemSelected = ivDialogCountryChooseItemSelected;
    this.tvDialogCountryChooseItemFlag = tvDialogCountryChooseItemFlag;
    this.tvDialogCountryChooseItemName = tvDialogCountryChooseItemName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each call performs three findViewById searches of the row's subtree; keeping the returned
   * binding with the row avoids repeating them.
   */
  @NonNull
  public static DialogCountryChooseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_dialog_country_choose_item_selected;
      AppCompatImageView ivDialogCountryChooseItemSelected = rootView.findViewById(id);
      if (ivDialogCountryChooseItemSelected == null) {
        break missingId;
      }

      id = R.id.tv_dialog_country_choose_item_flag;
      EmojiAppCompatTextView tvDialogCountryChooseItemFlag = rootView.findViewById(id);
      if (tvDialogCountryChooseItemFlag == null) {
        break missingId;
      }

      id = R.id.tv_dialog_country_choose_item_name;
      AppCompatTextView tvDialogCountryChooseItemName = rootView.findViewById(id);
      if (tvDialogCountryChooseItemName == null) {
        break missingId;
      }

      return new DialogCountryChooseItemBinding((ConstraintLayout) rootView, ivDialogCountryChooseItemSelected, tvDialogCountryChooseItemFlag, tvDialogCountryChooseItemName);
    }
    // Example: a row missing only the name text fails on the third check, so the message carries
    // the resource name of tv_dialog_country_choose_item_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
