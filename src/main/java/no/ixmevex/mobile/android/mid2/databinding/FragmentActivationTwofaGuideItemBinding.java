/*
 * Holds typed references to the root and two child views, an image view and a text view, of one
 * small inflated layout. bind looks both up by id and throws a NullPointerException naming the
 * first missing one, so an instance built by bind always has both.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * <p>This class provides access to all the views in a layout.</p>
 */
@SuppressWarnings("all")
public final class FragmentActivationTwofaGuideItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFragmentActivationTwofaGuideItem;

  /**
   * Filled from the id tv_fragment_activation_work_twofa_item_message, so the layout must use
   * exactly that id for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvFragmentActivationWorkTwofaItemMessage;

  public FragmentActivationTwofaGuideItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFragmentActivationTwofaGuideItem,
      @NonNull AppCompatTextView tvFragmentActivationWorkTwofaItemMessage) {
    this.rootView = rootView;
    this.ivFragmentActivationTwofaGuideItem = ivFragmentActivationTwofaGuideItem;
    this.tvFragmentActivationWorkTwofaItemMessage = tvFragmentActivationWorkTwofaItemMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationTwofaGuideItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_fragment_activation_twofa_guide_item;
      AppCompatImageView ivFragmentActivationTwofaGuideItem = rootView.findViewById(id);
      if (ivFragmentActivationTwofaGuideItem == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_twofa_item_message;
      AppCompatTextView tvFragmentActivationWorkTwofaItemMessage = rootView.findViewById(id);
      if (tvFragmentActivationWorkTwofaItemMessage == null) {
        break missingId;
      }

      return new FragmentActivationTwofaGuideItemBinding((ConstraintLayout) rootView, ivFragmentActivationTwofaGuideItem, tvFragmentActivationWorkTwofaItemMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
