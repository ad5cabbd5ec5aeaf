package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import v.a0.a;

/**
 * Binding whose root is a NestedScrollView. It holds one button, one image and two text views, all
 * final and set once.
 */
public final class FragmentActivationPermissionsBinding implements a {

  @NonNull public final NestedScrollView rootView;

  @NonNull public final MaterialButton bFragmentActivationPermissions;

  @NonNull public final AppCompatImageView ivFragmentActivationPermissionsImage;

  @NonNull public final AppCompatTextView tvFragmentActivationPermissionsMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationPermissionsTitle;

  /**
   * The message and title text views share a type, so their argument order must match the fields
   * or the texts swap silently.
   */
  public FragmentActivationPermissionsBinding(@NonNull NestedScrollView rootView, @NonNull
      MaterialButton bFragmentActivationPermissions, @NonNull AppCompatImageView
      ivFragmentActivationPermissionsImage, @NonNull AppCompatTextView
      tvFragmentActivationPermissionsMessage, @NonNull AppCompatTextView
      tvFragmentActivationPermissionsTitle) {
    this.rootView = rootView;
    this.bFragmentActivationPermissions = bFragmentActivationPermissions;
    this.ivFragmentActivationPermissionsImage = ivFragmentActivationPermissionsImage;
    this.tvFragmentActivationPermissionsMessage = tvFragmentActivationPermissionsMessage;
    this.tvFragmentActivationPermissionsTitle = tvFragmentActivationPermissionsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
