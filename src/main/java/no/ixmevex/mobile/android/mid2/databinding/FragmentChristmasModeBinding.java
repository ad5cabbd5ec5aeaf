package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The root here is a NestedScrollView rather than a ConstraintLayout, so code that casts getRoot
 * to a ConstraintLayout fails for this screen.
 */
public final class FragmentChristmasModeBinding implements ViewBinding {

  @NonNull public final NestedScrollView rootView;

  @NonNull public final MaterialButton bFragmentChristmasModeNotNow;

  @NonNull public final MaterialButton bFragmentChristmasModeOn;

  @NonNull public final AppCompatTextView tvFragmentChristmasModeMessage;

  @NonNull public final AppCompatTextView tvFragmentChristmasModeTitle;

  /**
   * The two MaterialButton arguments come as NotNow, then On. Exchanging them compiles and turns
   * each button into the other.
   */
  public FragmentChristmasModeBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton bFragmentChristmasModeNotNow,
      @NonNull MaterialButton bFragmentChristmasModeOn,
      @NonNull Guideline glFragmentChristmasModeMiddle,
      @NonNull AppCompatImageView ivFragmentChristmasModeSanta,
      @NonNull AppCompatTextView tvFragmentChristmasModeMessage,
      @NonNull AppCompatTextView tvFragmentChristmasModeTitle) {
    this.rootView = rootView;
    this.bFragmentChristmasModeNotNow = bFragmentChristmasModeNotNow;
    this.bFragmentChristmasModeOn = bFragmentChristmasModeOn;
    this.tvFragmentChristmasModeMessage = tvFragmentChristmasModeMessage;
    this.tvFragmentChristmasModeTitle = tvFragmentChristmasModeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
