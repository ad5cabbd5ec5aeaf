package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

/**
 * The lookup the bind() methods share: a required child view by ID.
 */
final class BindingViews {
  private BindingViews() {
  }

  /**
   * Throws a NullPointerException naming the missing view's resource, as generated bindings do.
   */
  @NonNull
  static <V extends View> V require(@NonNull View rootView, @IdRes int id) {
    V view = rootView.findViewById(id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
