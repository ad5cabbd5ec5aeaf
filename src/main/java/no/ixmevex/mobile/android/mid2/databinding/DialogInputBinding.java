/*
 * Binds a FrameLayout-rooted dialog to its single TextInputEditText, requiring that one ID and
 * throwing a NullPointerException with its resource name when it is absent.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import no.ixmevex.mobile.android.mid2.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextInputEditText tietDialogInput;

  public DialogInputBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText tietDialogInput) {
    this.rootView = rootView;
    this.tietDialogInput = tietDialogInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root must be a FrameLayout; once the text field has been found, the cast in the return
   * throws ClassCastException for any other type.
   */
  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tiet_dialog_input;
      TextInputEditText tietDialogInput = rootView.findViewById(id);
      if (tietDialogInput == null) {
        break missingId;
      }

      return new DialogInputBinding((FrameLayout) rootView, tietDialogInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
