package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Header row binding. Only the title text is exposed beside the root, and both are fixed at
 * construction.
 */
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

  /**
   * Returns the same root object on every call.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
