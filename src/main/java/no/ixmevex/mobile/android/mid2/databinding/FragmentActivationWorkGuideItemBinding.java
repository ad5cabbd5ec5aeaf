/*
 * Binds an inflated item layout whose root is a ConstraintLayout to its two children, one image
 * view and one text view. bind looks up the image first and the text second, and throws with the
 * resource name of whichever is absent first. getRoot returns the root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentActivationWorkGuideItemBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView ivFragmentActivationWorkGuideItem;

  @NonNull public final AppCompatTextView tvFragmentActivationWorkGuideItemMessage;

  public FragmentActivationWorkGuideItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFragmentActivationWorkGuideItem,
      @NonNull AppCompatTextView tvFragmentActivationWorkGuideItemMessage) {
    this.rootView = rootView;
    this.ivFragmentActivationWorkGuideItem = ivFragmentActivationWorkGuideItem;
    this.tvFragmentActivationWorkGuideItemMessage = tvFragmentActivationWorkGuideItemMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationWorkGuideItemBinding bind(@NonNull View rootView) {
    // If both views are missing, id still holds the image view's id when the break fires, because
    // the text lookup is never reached.
    int id;
    missingId: {
      id = R.id.iv_fragment_activation_work_guide_item;
      AppCompatImageView ivFragmentActivationWorkGuideItem = rootView.findViewById(id);
      if (ivFragmentActivationWorkGuideItem == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_work_guide_item_message;
      AppCompatTextView tvFragmentActivationWorkGuideItemMessage = rootView.findViewById(id);
      if (tvFragmentActivationWorkGuideItemMessage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout, even
      // though both children were found.
      return new FragmentActivationWorkGuideItemBinding((ConstraintLayout) rootView, ivFragmentActivationWorkGuideItem, tvFragmentActivationWorkGuideItemMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
