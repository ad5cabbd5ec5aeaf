/*
 * Gives an inflated layout typed access to its two buttons and three text views. bind walks eight
 * required IDs, from the later button through the title text, and throws a NullPointerException
 * naming the first one it cannot find. When all are present, it passes them to the constructor in
 * that same order. Only the buttons and texts become fields, alongside the root returned by
 * getRoot.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActivityIdBlockedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton bActivityIdBlockedLater;

    @NonNull
    public final MaterialButton bActivityIdBlockedUnblock;

    @NonNull
    public final AppCompatTextView tvActivityIdBlockedDescription;

    @NonNull
    public final AppCompatTextView tvActivityIdBlockedMessage;

    @NonNull
    public final AppCompatTextView tvActivityIdBlockedTitle;

    /**
     * The two MaterialButton parameters come first and share a type, so their order must match
     * bind's call or the later and unblock fields trade places.
     */
    public ActivityIdBlockedBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton bActivityIdBlockedLater,
            @NonNull MaterialButton bActivityIdBlockedUnblock,
            @NonNull ConstraintLayout clActivityIdBlocked,
            @NonNull Guideline glActivityIdBlocked,
            @NonNull AppCompatImageView ivActivityIdBlocked,
            @NonNull AppCompatTextView tvActivityIdBlockedDescription,
            @NonNull AppCompatTextView tvActivityIdBlockedMessage,
            @NonNull AppCompatTextView tvActivityIdBlockedTitle) {
        this.rootView = rootView;
        this.bActivityIdBlockedLater = bActivityIdBlockedLater;
        this.bActivityIdBlockedUnblock = bActivityIdBlockedUnblock;
        this.tvActivityIdBlockedDescription = tvActivityIdBlockedDescription;
        this.tvActivityIdBlockedMessage = tvActivityIdBlockedMessage;
        this.tvActivityIdBlockedTitle = tvActivityIdBlockedTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  /**
   * Lookups run in alphabetical order of their ID names; when several views are absent, only the
   * first in this order appears in the exception.
   */
  @NonNull
  public static ActivityIdBlockedBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks out of this label, which skips the return and falls through to the
    // throw below with id still set to the failed lookup.
    missingId: {
      id = R.id.b_activity_id_blocked_later;
      MaterialButton bActivityIdBlockedLater = rootView.findViewById(id);
      if (bActivityIdBlockedLater == null) {
        break missingId;
      }

      id = R.id.b_activity_id_blocked_unblock;
      MaterialButton bActivityIdBlockedUnblock = rootView.findViewById(id);
      if (bActivityIdBlockedUnblock == null) {
        break missingId;
      }

      id = R.id.cl_activity_id_blocked;
      ConstraintLayout clActivityIdBlocked = rootView.findViewById(id);
      if (clActivityIdBlocked == null) {
        break missingId;
      }

      // A Guideline is a ConstraintLayout helper view, so it is found by ID like any other child
      // even though it draws nothing.
      id = R.id.gl_activity_id_blocked;
      Guideline glActivityIdBlocked = rootView.findViewById(id);
      if (glActivityIdBlocked == null) {
        break missingId;
      }

      id = R.id.iv_activity_id_blocked;
      AppCompatImageView ivActivityIdBlocked = rootView.findViewById(id);
      if (ivActivityIdBlocked == null) {
        break missingId;
      }

      id = R.id.tv_activity_id_blocked_description;
      AppCompatTextView tvActivityIdBlockedDescription = rootView.findViewById(id);
      if (tvActivityIdBlockedDescription == null) {
        break missingId;
      }

      id = R.id.tv_activity_id_blocked_message;
      AppCompatTextView tvActivityIdBlockedMessage = rootView.findViewById(id);
      if (tvActivityIdBlockedMessage == null) {
        break missingId;
      }

      id = R.id.tv_activity_id_blocked_title;
      AppCompatTextView tvActivityIdBlockedTitle = rootView.findViewById(id);
      if (tvActivityIdBlockedTitle == null) {
        break missingId;
      }

      // The cast of rootView happens here, after the children are found, so a root that is not a
      // ConstraintLayout but holds every ID still fails, with ClassCastException instead of the
      // missing-view error.
      return new ActivityIdBlockedBinding((ConstraintLayout) rootView, bActivityIdBlockedLater, bActivityIdBlockedUnblock, clActivityIdBlocked, glActivityIdBlocked, ivActivityIdBlocked, tvActivityIdBlockedDescription, tvActivityIdBlockedMessage, tvActivityIdBlockedTitle);
    }
    // Resources.getResourceName turns the integer ID into its package:type/entry name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
