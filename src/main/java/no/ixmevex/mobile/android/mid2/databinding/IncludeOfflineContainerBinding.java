/*
 * Binds the offline container layout, which has two image views and two text views under a
 * ConstraintLayout root. bind requires all four views to exist and throws with the first missing
 * view's resource name. The holder exposes the title and message text views as fields.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import androidx.annotation.NonNull;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class IncludeOfflineContainerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView tvIncludeOfflineMessage;
    public final AppCompatTextView tvIncludeOfflineTitle;

    public IncludeOfflineContainerBinding(final ConstraintLayout rootView, final AppCompatImageView ivIncludeOfflineIcon, final AppCompatImageView ivIncludeOfflineBackground, final AppCompatTextView tvIncludeOfflineMessage, final AppCompatTextView tvIncludeOfflineTitle) {
        this.rootView = rootView;
        this.tvIncludeOfflineMessage = tvIncludeOfflineMessage;
        this.tvIncludeOfflineTitle = tvIncludeOfflineTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static IncludeOfflineContainerBinding bind(@NonNull View rootView) {
    int id;
    // The image views are looked up and null-checked like the text views. A layout without them
    // therefore fails here, before any text view is searched.
    missingId: {
      id = R.id.iv_include_offline_icon;
      AppCompatImageView ivIncludeOfflineIcon = rootView.findViewById(id);
      if (ivIncludeOfflineIcon == null) {
        break missingId;
      }

      id = R.id.iv_include_offline_background;
      AppCompatImageView ivIncludeOfflineBackground = rootView.findViewById(id);
      if (ivIncludeOfflineBackground == null) {
        break missingId;
      }

      id = R.id.tv_include_offline_message;
      AppCompatTextView tvIncludeOfflineMessage = rootView.findViewById(id);
      if (tvIncludeOfflineMessage == null) {
        break missingId;
      }

      id = R.id.tv_include_offline_title;
      AppCompatTextView tvIncludeOfflineTitle = rootView.findViewById(id);
      if (tvIncludeOfflineTitle == null) {
        break missingId;
      }

      // Runs only after all four lookups have succeeded. The root must be a ConstraintLayout for
      // the cast to succeed.
      return new IncludeOfflineContainerBinding((ConstraintLayout) rootView, ivIncludeOfflineIcon, ivIncludeOfflineBackground, tvIncludeOfflineMessage, tvIncludeOfflineTitle);
    }
    // When a view is missing, id keeps the failed ID and its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
