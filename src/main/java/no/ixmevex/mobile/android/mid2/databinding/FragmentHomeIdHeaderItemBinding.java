/*
 * Wraps a header item tree from its layout and keeps a typed reference to the title text; inflate
 * creates the tree, and bind confirms the title and a view with id v_view are both present before
 * building the binding.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeIdHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdHeaderItemTitle;

  public FragmentHomeIdHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvFragmentHomeIdHeaderItemTitle, @NonNull View vView) {
    this.rootView = rootView;
    this.tvFragmentHomeIdHeaderItemTitle = tvFragmentHomeIdHeaderItemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeIdHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeIdHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the item root, not the parent, is what bind receives; adding to the
    // parent happens after, only when requested.
    View root = inflater.inflate(R.layout.fragment_home_id_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Two lookups, title then v_view; whichever is first to come back null is the id named in the
   * exception.
   */
  @NonNull
  public static FragmentHomeIdHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_fragment_home_id_header_item_title;
      AppCompatTextView tvFragmentHomeIdHeaderItemTitle = rootView.findViewById(id);
      if (tvFragmentHomeIdHeaderItemTitle == null) {
        break missingId;
      }

      id = R.id.v_view;
      View vView = rootView.findViewById(id);
      if (vView == null) {
        break missingId;
      }

      return new FragmentHomeIdHeaderItemBinding((ConstraintLayout) rootView, tvFragmentHomeIdHeaderItemTitle, vView);
    }
    // The name comes from the root's resources, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
