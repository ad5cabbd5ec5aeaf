/*
 * Gives typed, direct access to the root and eleven child views of one inflated layout, including
 * a custom IdAppPinInput, an image view, a MaterialButton and six text views. bind looks each
 * child up by resource id, in the same order as the constructor's parameters, and builds the
 * instance only when every lookup finds a view. The first missing id stops bind with a
 * NullPointerException that names it, so an instance from bind never has fields left unset.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput;

import androidx.viewbinding.ViewBinding;

/**
 * <p>This class provides access to all the views in a layout.</p>
 */
@SuppressWarnings("all")
public final class FragmentActivationPrivatePinBinding implements ViewBinding {
  /**
   * The same root bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentActivationPrivatePinForgot;

  @NonNull
  public final ConstraintLayout clFragmentActivationPrivatePin;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationPrivatePinTitle;

  @NonNull
  public final AppCompatImageView ivFragmentActivationPrivatePin;

  /**
   * Typed as the app's IdAppPinInput. bind assigns the lookup result straight to this type, so a
   * view of another class under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final IdAppPinInput pinFragmentActivationPrivatePin;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePinInputError;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePinInputTitle;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePinMessage;

  /**
   * This field and tvFragmentActivationPrivatePinTitle2 come from two separate ids,
   * tv_fragment_activation_private_pin_title and tv_fragment_activation_private_pin_title2, and
   * both must exist.
   */
  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePinTitle;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePinTitle2;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePinTitleStep;

  /**
   * Assigns each argument to its field without checks; NonNull is only an annotation, so a direct
   * caller is responsible for passing real views in this order.
   */
  public FragmentActivationPrivatePinBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentActivationPrivatePinForgot,
      @NonNull ConstraintLayout clFragmentActivationPrivatePin,
      @NonNull AppCompatImageButton ibFragmentActivationPrivatePinTitle,
      @NonNull AppCompatImageView ivFragmentActivationPrivatePin,
      @NonNull IdAppPinInput pinFragmentActivationPrivatePin,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePinInputError,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePinInputTitle,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePinMessage,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePinTitle,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePinTitle2,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePinTitleStep) {
    this.rootView = rootView;
    this.bFragmentActivationPrivatePinForgot = bFragmentActivationPrivatePinForgot;
    this.clFragmentActivationPrivatePin = clFragmentActivationPrivatePin;
    this.ibFragmentActivationPrivatePinTitle = ibFragmentActivationPrivatePinTitle;
    this.ivFragmentActivationPrivatePin = ivFragmentActivationPrivatePin;
    this.pinFragmentActivationPrivatePin = pinFragmentActivationPrivatePin;
    this.tvFragmentActivationPrivatePinInputError = tvFragmentActivationPrivatePinInputError;
    this.tvFragmentActivationPrivatePinInputTitle = tvFragmentActivationPrivatePinInputTitle;
    this.tvFragmentActivationPrivatePinMessage = tvFragmentActivationPrivatePinMessage;
    this.tvFragmentActivationPrivatePinTitle = tvFragmentActivationPrivatePinTitle;
    this.tvFragmentActivationPrivatePinTitle2 = tvFragmentActivationPrivatePinTitle2;
    this.tvFragmentActivationPrivatePinTitleStep = tvFragmentActivationPrivatePinTitleStep;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationPrivatePinBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so the code after the block can still read which lookup
    // failed.
    int id;
    // A break anywhere inside jumps past the return to the throw; the block has no other way out
    // besides that return.
    missingId: {
      id = R.id.b_fragment_activation_private_pin_forgot;
      MaterialButton bFragmentActivationPrivatePinForgot = rootView.findViewById(id);
      if (bFragmentActivationPrivatePinForgot == null) {
        break missingId;
      }

      id = R.id.cl_fragment_activation_private_pin;
      ConstraintLayout clFragmentActivationPrivatePin = rootView.findViewById(id);
      if (clFragmentActivationPrivatePin == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_private_pin_title;
      AppCompatImageButton ibFragmentActivationPrivatePinTitle = rootView.findViewById(id);
      if (ibFragmentActivationPrivatePinTitle == null) {
        break missingId;
      }

      id = R.id.iv_fragment_activation_private_pin;
      AppCompatImageView ivFragmentActivationPrivatePin = rootView.findViewById(id);
      if (ivFragmentActivationPrivatePin == null) {
        break missingId;
      }

      id = R.id.pin_fragment_activation_private_pin;
      IdAppPinInput pinFragmentActivationPrivatePin = rootView.findViewById(id);
      if (pinFragmentActivationPrivatePin == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_pin_input_error;
      AppCompatTextView tvFragmentActivationPrivatePinInputError = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePinInputError == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_pin_input_title;
      AppCompatTextView tvFragmentActivationPrivatePinInputTitle = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePinInputTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_pin_message;
      AppCompatTextView tvFragmentActivationPrivatePinMessage = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePinMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_pin_title;
      AppCompatTextView tvFragmentActivationPrivatePinTitle = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePinTitle == null) {
        break missingId;
      }

      // Example: if the first nine lookups succeed and tv_fragment_activation_private_pin_title2
      // is missing, the break leaves id at that value. The last lookup is skipped, and the message
      // names title2.
      id = R.id.tv_fragment_activation_private_pin_title2;
      AppCompatTextView tvFragmentActivationPrivatePinTitle2 = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePinTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_pin_title_step;
      AppCompatTextView tvFragmentActivationPrivatePinTitleStep = rootView.findViewById(id);
      if (tvFragmentActivationPrivatePinTitleStep == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentActivationPrivatePinBinding((ConstraintLayout) rootView, bFragmentActivationPrivatePinForgot, clFragmentActivationPrivatePin, ibFragmentActivationPrivatePinTitle, ivFragmentActivationPrivatePin, pinFragmentActivationPrivatePin, tvFragmentActivationPrivatePinInputError, tvFragmentActivationPrivatePinInputTitle, tvFragmentActivationPrivatePinMessage, tvFragmentActivationPrivatePinTitle, tvFragmentActivationPrivatePinTitle2, tvFragmentActivationPrivatePinTitleStep);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception, so callers need no try block; the message is the fixed prefix plus that
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
