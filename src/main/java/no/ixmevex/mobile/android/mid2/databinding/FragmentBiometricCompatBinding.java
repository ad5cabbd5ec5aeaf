/*
 * Binds a layout rooted at a ConstraintLayout to five children: an AppCompatButton, an image view
 * and three text views. bind finds them in declaration order and throws with the resource name of
 * the first one absent. getRoot returns the root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentBiometricCompatBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * Typed as a plain AppCompatButton rather than the MaterialButton used by other bindings in this
   * package, so Material-specific setters are not reachable through this field.
   */
  @NonNull public final AppCompatButton bFragmentBiometricCompatCancel;

  @NonNull public final AppCompatImageView ivFragmentBiometricCompatFingerprint;

  @NonNull public final AppCompatTextView tvFragmentBiometricCompatMessage;

  @NonNull public final AppCompatTextView tvFragmentBiometricCompatSubtitle;

  @NonNull public final AppCompatTextView tvFragmentBiometricCompatTitle;

  public FragmentBiometricCompatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bFragmentBiometricCompatCancel,
      @NonNull AppCompatImageView ivFragmentBiometricCompatFingerprint,
      @NonNull AppCompatTextView tvFragmentBiometricCompatMessage,
      @NonNull AppCompatTextView tvFragmentBiometricCompatSubtitle,
      @NonNull AppCompatTextView tvFragmentBiometricCompatTitle) {
    this.rootView = rootView;
    this.bFragmentBiometricCompatCancel = bFragmentBiometricCompatCancel;
    this.ivFragmentBiometricCompatFingerprint = ivFragmentBiometricCompatFingerprint;
    this.tvFragmentBiometricCompatMessage = tvFragmentBiometricCompatMessage;
    this.tvFragmentBiometricCompatSubtitle = tvFragmentBiometricCompatSubtitle;
    this.tvFragmentBiometricCompatTitle = tvFragmentBiometricCompatTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometricCompatBinding bind(@NonNull View rootView) {
    // The id of the current lookup; it survives the break and names the missing view.
    int id;
    missingId: {
      // The button lookup comes first, so a layout missing it fails before the image and text
      // views are checked.
      id = R.id.b_fragment_biometric_compat_cancel;
      AppCompatButton bFragmentBiometricCompatCancel = rootView.findViewById(id);
      if (bFragmentBiometricCompatCancel == null) {
        break missingId;
      }

      id = R.id.iv_fragment_biometric_compat_fingerprint;
      AppCompatImageView ivFragmentBiometricCompatFingerprint = rootView.findViewById(id);
      if (ivFragmentBiometricCompatFingerprint == null) {
        break missingId;
      }

      id = R.id.tv_fragment_biometric_compat_message;
      AppCompatTextView tvFragmentBiometricCompatMessage = rootView.findViewById(id);
      if (tvFragmentBiometricCompatMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_biometric_compat_subtitle;
      AppCompatTextView tvFragmentBiometricCompatSubtitle = rootView.findViewById(id);
      if (tvFragmentBiometricCompatSubtitle == null) {
        break missingId;
      }

      // Example: if only the title is missing, the four earlier checks pass, id is set to
      // tv_fragment_biometric_compat_title, and the break leads to an exception naming it.
      id = R.id.tv_fragment_biometric_compat_title;
      AppCompatTextView tvFragmentBiometricCompatTitle = rootView.findViewById(id);
      if (tvFragmentBiometricCompatTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new FragmentBiometricCompatBinding((ConstraintLayout) rootView, bFragmentBiometricCompatCancel, ivFragmentBiometricCompatFingerprint, tvFragmentBiometricCompatMessage, tvFragmentBiometricCompatSubtitle, tvFragmentBiometricCompatTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No null binding is ever returned; the method either completes or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
