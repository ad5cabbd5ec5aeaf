/*
 * Binds a ConstraintLayout-rooted layout holding a MaterialButton, a LinearLayoutCompat and a
 * title text view to typed public fields. bind looks up the three children by id in order and
 * builds the binding when all are present. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentPushActiveSelectIdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentPushActiveSelectId;

  @NonNull
  public final LinearLayoutCompat llFragmentPushActiveSelectId;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveSelectIdTitle;

  public FragmentPushActiveSelectIdBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentPushActiveSelectId,
      @NonNull LinearLayoutCompat llFragmentPushActiveSelectId,
      @NonNull AppCompatTextView tvFragmentPushActiveSelectIdTitle) {
    this.rootView = rootView;
    this.bFragmentPushActiveSelectId = bFragmentPushActiveSelectId;
    this.llFragmentPushActiveSelectId = llFragmentPushActiveSelectId;
    this.tvFragmentPushActiveSelectIdTitle = tvFragmentPushActiveSelectIdTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushActiveSelectIdBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that failed. With the
    // button present but the linear layout absent, the error names
    // ll_fragment_push_active_select_id, and the title is never searched for.
    missingId: {
      id = R.id.b_fragment_push_active_select_id;
      MaterialButton bFragmentPushActiveSelectId = rootView.findViewById(id);
      if (bFragmentPushActiveSelectId == null) {
        break missingId;
      }

      id = R.id.ll_fragment_push_active_select_id;
      LinearLayoutCompat llFragmentPushActiveSelectId = rootView.findViewById(id);
      if (llFragmentPushActiveSelectId == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_select_id_title;
      AppCompatTextView tvFragmentPushActiveSelectIdTitle = rootView.findViewById(id);
      if (tvFragmentPushActiveSelectIdTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout; it runs only
      // after all three lookups succeed.
      return new FragmentPushActiveSelectIdBinding((ConstraintLayout) rootView, bFragmentPushActiveSelectId, llFragmentPushActiveSelectId, tvFragmentPushActiveSelectIdTitle);
    }
    // Reached only through a break; the resource name, in package:type/entry form, makes the
    // message readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
