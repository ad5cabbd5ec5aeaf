/*
 * Binds a rating dialog layout to typed fields for two buttons, five star check boxes, an inner
 * layout and three text views. bind checks twelve IDs in a fixed order and throws a
 * NullPointerException with the resource name of the first missing one. Otherwise it calls the
 * constructor with the cast root and all twelve views. The stars are separate check boxes; nothing
 * in the binding links their checked states.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class DialogRateAppBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton bDialogRateAppNegative;

    @NonNull
    public final MaterialButton bDialogRateAppPositive;

    @NonNull
    public final MaterialCheckBox cbDialogRateAppStar1;

    @NonNull
    public final MaterialCheckBox cbDialogRateAppStar2;

    @NonNull
    public final MaterialCheckBox cbDialogRateAppStar3;

    @NonNull
    public final MaterialCheckBox cbDialogRateAppStar4;

    @NonNull
    public final MaterialCheckBox cbDialogRateAppStar5;

    /**
     * Unlike the inner layouts in the other bindings, this one is both looked up and stored, so
     * callers can reach it directly.
     */
    @NonNull
    public final ConstraintLayout clDialogRateApp;

    @NonNull
    public final AppCompatTextView tvDialogRateAppMessage;

    @NonNull
    public final AppCompatTextView tvDialogRateAppMessage2;

    @NonNull
    public final AppCompatTextView tvDialogRateAppTitle;

    /**
     * Thirteen parameters; the five star check boxes share a type and must be passed as star1
     * through star5 in order, or cbDialogRateAppStar3 could end up referring to another star's
     * view.
     */
    public DialogRateAppBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton bDialogRateAppNegative,
            @NonNull MaterialButton bDialogRateAppPositive,
            @NonNull MaterialCheckBox cbDialogRateAppStar1,
            @NonNull MaterialCheckBox cbDialogRateAppStar2,
            @NonNull MaterialCheckBox cbDialogRateAppStar3,
            @NonNull MaterialCheckBox cbDialogRateAppStar4,
            @NonNull MaterialCheckBox cbDialogRateAppStar5,
            @NonNull ConstraintLayout clDialogRateApp,
            @NonNull LinearLayoutCompat llDialogRateApp,
            @NonNull AppCompatTextView tvDialogRateAppMessage,
            @NonNull AppCompatTextView tvDialogRateAppMessage2,
            @NonNull AppCompatTextView tvDialogRateAppTitle) {
        this.rootView = rootView;
        this.bDialogRateAppNegative = bDialogRateAppNegative;
        this.bDialogRateAppPositive = bDialogRateAppPositive;
        this.cbDialogRateAppStar1 = cbDialogRateAppStar1;
        this.cbDialogRateAppStar2 = cbDialogRateAppStar2;
        this.cbDialogRateAppStar3 = cbDialogRateAppStar3;
        this.cbDialogRateAppStar4 = cbDialogRateAppStar4;
        this.cbDialogRateAppStar5 = cbDialogRateAppStar5;
        this.clDialogRateApp = clDialogRateApp;
        this.tvDialogRateAppMessage = tvDialogRateAppMessage;
        this.tvDialogRateAppMessage2 = tvDialogRateAppMessage2;
        this.tvDialogRateAppTitle = tvDialogRateAppTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  /**
   * The lookups follow alphabetical ID order, so the buttons are checked before the stars and the
   * text views come last.
   */
  @NonNull
  public static DialogRateAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b_dialog_rate_app_negative;
      MaterialButton bDialogRateAppNegative = rootView.findViewById(id);
      if (bDialogRateAppNegative == null) {
        break missingId;
      }

      id = R.id.b_dialog_rate_app_positive;
      MaterialButton bDialogRateAppPositive = rootView.findViewById(id);
      if (bDialogRateAppPositive == null) {
        break missingId;
      }

      // Stars are checked one through five; if star2 and star4 are both absent, the break at star2
      // ends the search and star4 is never looked up.
      id = R.id.cb_dialog_rate_app_star1;
      MaterialCheckBox cbDialogRateAppStar1 = rootView.findViewById(id);
      if (cbDialogRateAppStar1 == null) {
        break missingId;
      }

      id = R.id.cb_dialog_rate_app_star2;
      MaterialCheckBox cbDialogRateAppStar2 = rootView.findViewById(id);
      if (cbDialogRateAppStar2 == null) {
        break missingId;
      }

      id = R.id.cb_dialog_rate_app_star3;
      MaterialCheckBox cbDialogRateAppStar3 = rootView.findViewById(id);
      if (cbDialogRateAppStar3 == null) {
        break missingId;
      }

      id = R.id.cb_dialog_rate_app_star4;
      MaterialCheckBox cbDialogRateAppStar4 = rootView.findViewById(id);
      if (cbDialogRateAppStar4 == null) {
        break missingId;
      }

      id = R.id.cb_dialog_rate_app_star5;
      MaterialCheckBox cbDialogRateAppStar5 = rootView.findViewById(id);
      if (cbDialogRateAppStar5 == null) {
        break missingId;
      }

      // This ID may match the root itself, since findViewById tests the view it is called on
      // before its children.
      id = R.id.cl_dialog_rate_app;
      ConstraintLayout clDialogRateApp = rootView.findViewById(id);
      if (clDialogRateApp == null) {
        break missingId;
      }

      id = R.id.ll_dialog_rate_app;
      LinearLayoutCompat llDialogRateApp = rootView.findViewById(id);
      if (llDialogRateApp == null) {
        break missingId;
      }

      id = R.id.tv_dialog_rate_app_message;
      AppCompatTextView tvDialogRateAppMessage = rootView.findViewById(id);
      if (tvDialogRateAppMessage == null) {
        break missingId;
      }

      // message2 is a separate ID from message; each must exist on its own, and neither can stand
      // in for the other.
      id = R.id.tv_dialog_rate_app_message2;
      AppCompatTextView tvDialogRateAppMessage2 = rootView.findViewById(id);
      if (tvDialogRateAppMessage2 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_rate_app_title;
      AppCompatTextView tvDialogRateAppTitle = rootView.findViewById(id);
      if (tvDialogRateAppTitle == null) {
        break missingId;
      }

      // Argument order here fixes which found view lands in which constructor parameter, so it
      // must stay aligned with the constructor's signature.
      return new DialogRateAppBinding((ConstraintLayout) rootView, bDialogRateAppNegative, bDialogRateAppPositive, cbDialogRateAppStar1, cbDialogRateAppStar2, cbDialogRateAppStar3, cbDialogRateAppStar4, cbDialogRateAppStar5, clDialogRateApp, llDialogRateApp, tvDialogRateAppMessage, tvDialogRateAppMessage2, tvDialogRateAppTitle);
    }
    // For a layout that holds every view but the title, all eleven earlier checks pass and id ends
    // as R.id.tv_dialog_rate_app_title when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
