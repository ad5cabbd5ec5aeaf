/*
 * Wraps an inflated biometry-activation layout and keeps typed references to its buttons and text
 * views, so callers reach them without repeated lookups. The static bind method is the entry
 * point. It searches the given root for each required child id in a fixed order. Only when every
 * search succeeds does it cast the root to ConstraintLayout and hand the views to the constructor,
 * and getRoot later returns that same root. The first id that is not found ends the search and
 * becomes a NullPointerException naming that resource, so bind either returns a fully built
 * binding or throws.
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

import androidx.viewbinding.ViewBinding;

public final class FragmentActivationBiometryBinding implements ViewBinding {

  /**
   * The root handed to bind after its ConstraintLayout cast; getRoot returns exactly this object.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentActivationBiometryEnable;

  @NonNull public final MaterialButton bFragmentActivationBiometryNotNow;

  @NonNull public final AppCompatTextView tvFragmentActivationBiometryMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationBiometryTitle;

  @NonNull public final AppCompatTextView tvFragmentActivationBiometryTitle2;

  @NonNull public final AppCompatTextView tvFragmentActivationBiometryTitleStep;

  public FragmentActivationBiometryBinding(@NonNull ConstraintLayout rootView, @NonNull
      MaterialButton bFragmentActivationBiometryEnable, @NonNull MaterialButton
      bFragmentActivationBiometryNotNow, @NonNull AppCompatImageButton
      ibFragmentActivationBiometryBack, @NonNull AppCompatImageView ivFragmentActivationBiometry,
      @NonNull AppCompatTextView tvFragmentActivationBiometryMessage, @NonNull
      AppCompatTextView tvFragmentActivationBiometryTitle, @NonNull AppCompatTextView
      tvFragmentActivationBiometryTitle2, @NonNull AppCompatTextView
      tvFragmentActivationBiometryTitleStep) {
    this.rootView = rootView;
    this.bFragmentActivationBiometryEnable = bFragmentActivationBiometryEnable;
    this.bFragmentActivationBiometryNotNow = bFragmentActivationBiometryNotNow;
    this.tvFragmentActivationBiometryMessage = tvFragmentActivationBiometryMessage;
    this.tvFragmentActivationBiometryTitle = tvFragmentActivationBiometryTitle;
    this.tvFragmentActivationBiometryTitle2 = tvFragmentActivationBiometryTitle2;
    this.tvFragmentActivationBiometryTitleStep = tvFragmentActivationBiometryTitleStep;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView should be the top view of this layout: findViewById matches the view itself and its
   * descendants, and the final cast demands a ConstraintLayout, so any other root fails with
   * ClassCastException after all eight lookups pass.
   */
  @NonNull
  public static FragmentActivationBiometryBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup came back null.
    int id;
    // Each break missingId skips the rest of the block, including the return, and resumes at the
    // error path; ids after the failed one are not searched. For example, if the enable button is
    // found but the not-now button is not, id is left at
    // R.id.b_fragment_activation_biometry_not_now.
    missingId: {
      id = R.id.b_fragment_activation_biometry_enable;
      // findViewById is generic, so assigning its result to MaterialButton inserts a cast: a view
      // with this id but of another class raises ClassCastException rather than reaching the null
      // check.
      MaterialButton bFragmentActivationBiometryEnable = rootView.findViewById(id);
      if (bFragmentActivationBiometryEnable == null) {
        break missingId;
      }

      id = R.id.b_fragment_activation_biometry_not_now;
      MaterialButton bFragmentActivationBiometryNotNow = rootView.findViewById(id);
      if (bFragmentActivationBiometryNotNow == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_biometry_back;
      AppCompatImageButton ibFragmentActivationBiometryBack = rootView.findViewById(id);
      if (ibFragmentActivationBiometryBack == null) {
        break missingId;
      }

      id = R.id.iv_fragment_activation_biometry;
      AppCompatImageView ivFragmentActivationBiometry = rootView.findViewById(id);
      if (ivFragmentActivationBiometry == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_biometry_message;
      AppCompatTextView tvFragmentActivationBiometryMessage = rootView.findViewById(id);
      if (tvFragmentActivationBiometryMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_biometry_title;
      AppCompatTextView tvFragmentActivationBiometryTitle = rootView.findViewById(id);
      if (tvFragmentActivationBiometryTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_biometry_title2;
      AppCompatTextView tvFragmentActivationBiometryTitle2 = rootView.findViewById(id);
      if (tvFragmentActivationBiometryTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_biometry_title_step;
      AppCompatTextView tvFragmentActivationBiometryTitleStep = rootView.findViewById(id);
      if (tvFragmentActivationBiometryTitleStep == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the constructor's parameters are
      // positional, so this argument order must match its declaration.
      return new FragmentActivationBiometryBinding((ConstraintLayout) rootView, bFragmentActivationBiometryEnable, bFragmentActivationBiometryNotNow, ibFragmentActivationBiometryBack, ivFragmentActivationBiometry, tvFragmentActivationBiometryMessage, tvFragmentActivationBiometryTitle, tvFragmentActivationBiometryTitle2, tvFragmentActivationBiometryTitleStep);
    }
    // getResourceName turns the failed int id into its package:type/entry name for the message;
    // the local may share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
