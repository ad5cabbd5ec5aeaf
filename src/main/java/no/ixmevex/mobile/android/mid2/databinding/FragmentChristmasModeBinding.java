/*
 * Wraps a layout whose root is a NestedScrollView rather than a ConstraintLayout and exposes two
 * MaterialButtons and two text views from it. bind requires six ids to resolve, including a
 * Guideline and an image view, and throws with the name of the first one missing. getRoot returns
 * the scroll view.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FragmentChristmasModeBinding implements ViewBinding {

  /**
   * Typed NestedScrollView to match the cast in bind; a root of any other type would fail that
   * cast.
   */
  @NonNull public final NestedScrollView rootView;

  @NonNull public final MaterialButton bFragmentChristmasModeNotNow;

  @NonNull public final MaterialButton bFragmentChristmasModeOn;

  @NonNull public final AppCompatTextView tvFragmentChristmasModeMessage;

  @NonNull public final AppCompatTextView tvFragmentChristmasModeTitle;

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

  @NonNull
  public static FragmentChristmasModeBinding bind(@NonNull View rootView) {
    // Id of the lookup in progress, kept for the error message.
    int id;
    missingId: {
      id = R.id.b_fragment_christmas_mode_not_now;
      MaterialButton bFragmentChristmasModeNotNow = rootView.findViewById(id);
      if (bFragmentChristmasModeNotNow == null) {
        break missingId;
      }

      id = R.id.b_fragment_christmas_mode_on;
      MaterialButton bFragmentChristmasModeOn = rootView.findViewById(id);
      if (bFragmentChristmasModeOn == null) {
        break missingId;
      }

      // A Guideline must exist under this id for bind to go on; it is passed to the constructor
      // along with the other views.
      id = R.id.gl_fragment_christmas_mode_middle;
      Guideline glFragmentChristmasModeMiddle = rootView.findViewById(id);
      if (glFragmentChristmasModeMiddle == null) {
        break missingId;
      }

      id = R.id.iv_fragment_christmas_mode_santa;
      AppCompatImageView ivFragmentChristmasModeSanta = rootView.findViewById(id);
      if (ivFragmentChristmasModeSanta == null) {
        break missingId;
      }

      id = R.id.tv_fragment_christmas_mode_message;
      AppCompatTextView tvFragmentChristmasModeMessage = rootView.findViewById(id);
      if (tvFragmentChristmasModeMessage == null) {
        break missingId;
      }

      // Example: with both buttons, the guideline, the image and the message found but no title,
      // id ends as tv_fragment_christmas_mode_title and the exception names it.
      id = R.id.tv_fragment_christmas_mode_title;
      AppCompatTextView tvFragmentChristmasModeTitle = rootView.findViewById(id);
      if (tvFragmentChristmasModeTitle == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView here, so a layout with any other root type throws
      // ClassCastException.
      return new FragmentChristmasModeBinding((NestedScrollView) rootView, bFragmentChristmasModeNotNow, bFragmentChristmasModeOn, glFragmentChristmasModeMiddle, ivFragmentChristmasModeSanta, tvFragmentChristmasModeMessage, tvFragmentChristmasModeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing id ends here; no partly filled binding is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
