/*
 * Holds typed references to the permissions activation screen under a NestedScrollView root: one
 * button, an image and a message and title text. bind casts the root, fetches each child through
 * BindingViews.require with the root and an id, and hands them to the constructor in order.
 * getRoot returns the root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentActivationPermissionsBinding implements ViewBinding {

  @NonNull public final NestedScrollView rootView;

  @NonNull public final MaterialButton bFragmentActivationPermissions;

  @NonNull public final AppCompatImageView ivFragmentActivationPermissionsImage;

  @NonNull public final AppCompatTextView tvFragmentActivationPermissionsMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationPermissionsTitle;

  /**
   * Stores the given views without checks; the message and title text views share a type, so their
   * order must match bind's call.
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


  @NonNull
  public static FragmentActivationPermissionsBinding bind(@NonNull View rootView) {
    // Argument evaluation is left to right, so a root that is not a NestedScrollView throws
    // ClassCastException at the cast before any require call.
    return new FragmentActivationPermissionsBinding((NestedScrollView) rootView,
        BindingViews.require(rootView, R.id.b_fragment_activation_permissions),
        BindingViews.require(rootView, R.id.iv_fragment_activation_permissions_image),
        BindingViews.require(rootView, R.id.tv_fragment_activation_permissions_message),
        BindingViews.require(rootView, R.id.tv_fragment_activation_permissions_title));
  }
}
