/*
 * Gives typed access to six children of an inflated ConstraintLayout root: a MaterialButton, an
 * AppCompatEditText, two image buttons and two text views. bind resolves them in declaration order
 * and throws naming the first missing id. Otherwise it returns a binding whose getRoot is the root
 * passed in.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FragmentChangeTwofaInfoBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentChangeTwofaInfoSave;

  /**
   * Editable text field; the binding only holds it, so reading or watching its text is up to the
   * caller.
   */
  @NonNull public final AppCompatEditText etFragmentChangeTwofaInfo;

  /**
   * Both image buttons share the AppCompatImageButton type, so the constructor cannot detect them
   * being passed in swapped order.
   */
  @NonNull public final AppCompatImageButton ibFragmentChangeTwofaInfoBack;

  @NonNull public final AppCompatImageButton ibFragmentChangeTwofaInfoClear;

  @NonNull public final AppCompatTextView tvFragmentChangeTwofaInfoDescription;

  @NonNull public final AppCompatTextView tvFragmentChangeTwofaInfoTitle;

  /**
   * Argument order follows the field order, and bind passes the views the same way.
   */
  public FragmentChangeTwofaInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentChangeTwofaInfoSave,
      @NonNull AppCompatEditText etFragmentChangeTwofaInfo,
      @NonNull AppCompatImageButton ibFragmentChangeTwofaInfoBack,
      @NonNull AppCompatImageButton ibFragmentChangeTwofaInfoClear,
      @NonNull AppCompatTextView tvFragmentChangeTwofaInfoDescription,
      @NonNull AppCompatTextView tvFragmentChangeTwofaInfoTitle) {
    this.rootView = rootView;
    this.bFragmentChangeTwofaInfoSave = bFragmentChangeTwofaInfoSave;
    this.etFragmentChangeTwofaInfo = etFragmentChangeTwofaInfo;
    this.ibFragmentChangeTwofaInfoBack = ibFragmentChangeTwofaInfoBack;
    this.ibFragmentChangeTwofaInfoClear = ibFragmentChangeTwofaInfoClear;
    this.tvFragmentChangeTwofaInfoDescription = tvFragmentChangeTwofaInfoDescription;
    this.tvFragmentChangeTwofaInfoTitle = tvFragmentChangeTwofaInfoTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeTwofaInfoBinding bind(@NonNull View rootView) {
    // Id under lookup; it is set before each findViewById, so a break leaves the failing id here.
    int id;
    missingId: {
      id = R.id.b_fragment_change_twofa_info_save;
      MaterialButton bFragmentChangeTwofaInfoSave = rootView.findViewById(id);
      if (bFragmentChangeTwofaInfoSave == null) {
        break missingId;
      }

      // An AppCompatEditText is required under this id; a view of another class would fail the
      // assignment with ClassCastException instead of the missing-view error.
      id = R.id.et_fragment_change_twofa_info;
      AppCompatEditText etFragmentChangeTwofaInfo = rootView.findViewById(id);
      if (etFragmentChangeTwofaInfo == null) {
        break missingId;
      }

      id = R.id.ib_fragment_change_twofa_info_back;
      AppCompatImageButton ibFragmentChangeTwofaInfoBack = rootView.findViewById(id);
      if (ibFragmentChangeTwofaInfoBack == null) {
        break missingId;
      }

      // Example: with the back button present and the clear button missing, id becomes
      // ib_fragment_change_twofa_info_clear, the check breaks, and the two text views are never
      // searched.
      id = R.id.ib_fragment_change_twofa_info_clear;
      AppCompatImageButton ibFragmentChangeTwofaInfoClear = rootView.findViewById(id);
      if (ibFragmentChangeTwofaInfoClear == null) {
        break missingId;
      }

      id = R.id.tv_fragment_change_twofa_info_description;
      AppCompatTextView tvFragmentChangeTwofaInfoDescription = rootView.findViewById(id);
      if (tvFragmentChangeTwofaInfoDescription == null) {
        break missingId;
      }

      id = R.id.tv_fragment_change_twofa_info_title;
      AppCompatTextView tvFragmentChangeTwofaInfoTitle = rootView.findViewById(id);
      if (tvFragmentChangeTwofaInfoTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new FragmentChangeTwofaInfoBinding((ConstraintLayout) rootView, bFragmentChangeTwofaInfoSave, etFragmentChangeTwofaInfo, ibFragmentChangeTwofaInfoBack, ibFragmentChangeTwofaInfoClear, tvFragmentChangeTwofaInfoDescription, tvFragmentChangeTwofaInfoTitle);
    }
    // The resource name lookup runs only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
