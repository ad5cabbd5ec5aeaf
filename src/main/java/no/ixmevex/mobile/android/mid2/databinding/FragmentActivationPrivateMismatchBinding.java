/*
 * Wraps the private-mismatch activation layout and keeps typed references to its four action
 * buttons, back button and explanatory text views. bind searches the root for nineteen child ids
 * in a fixed order, including a scroll view and four ConstraintLayout panels. The first id that is
 * not found ends the search and becomes a NullPointerException naming it. When every lookup
 * succeeds, the root is cast to ConstraintLayout and all views go positionally to the constructor,
 * and getRoot returns that root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentActivationPrivateMismatchBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentActivationPrivateMismatchChangePhone;

  @NonNull public final MaterialButton bFragmentActivationPrivateMismatchContactUs;

  @NonNull public final MaterialButton bFragmentActivationPrivateMismatchCreateAccount;

  @NonNull public final MaterialButton bFragmentActivationPrivateMismatchTryAgain;

  @NonNull public final AppCompatImageButton ibFragmentActivationPrivateMismatchBack;

  /**
   * The change-create-account text view is distinct from the ..._create_account_item view that
   * bind also requires; each comes from its own id.
   */
  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchChangeCreateAccount;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchChangePhoneMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchChangeTryAgain;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchReason;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchTitle;

  /**
   * Nineteen positional parameters after the root, including eleven AppCompatTextViews and four
   * ConstraintLayouts. A swap between arguments of the same type in bind would compile but bind
   * the wrong views, so bind's argument list must mirror this declaration exactly.
   */
  public FragmentActivationPrivateMismatchBinding(@NonNull ConstraintLayout rootView, @NonNull
      MaterialButton bFragmentActivationPrivateMismatchChangePhone, @NonNull MaterialButton
      bFragmentActivationPrivateMismatchContactUs, @NonNull MaterialButton
      bFragmentActivationPrivateMismatchCreateAccount, @NonNull MaterialButton
      bFragmentActivationPrivateMismatchTryAgain, @NonNull ConstraintLayout
      clFragmentActivationPrivateMismatchPanel, @NonNull AppCompatImageButton
      ibFragmentActivationPrivateMismatchBack, @NonNull NestedScrollView
      nsvFragmentActivationPrivateMismatch, @NonNull AppCompatTextView
      tvFragmentActivationPrivateMismatchChangeCreateAccount, @NonNull AppCompatTextView
      tvFragmentActivationPrivateMismatchChangeCreateAccountItem, @NonNull AppCompatTextView
      tvFragmentActivationPrivateMismatchChangePhoneMessage, @NonNull AppCompatTextView
      tvFragmentActivationPrivateMismatchChangeTryAgain, @NonNull AppCompatTextView
      tvFragmentActivationPrivateMismatchChangeTryAgainItem, @NonNull AppCompatTextView
      tvFragmentActivationPrivateMismatchMessage, @NonNull AppCompatTextView
      tvFragmentActivationPrivateMismatchReason, @NonNull AppCompatTextView
      tvFragmentActivationPrivateMismatchTitle, @NonNull AppCompatTextView
      tvFragmentActivationPrivateMismatchTitleItem,
      @NonNull ConstraintLayout clFragmentActivationPrivateMismatchPanel1,
      @NonNull
      ConstraintLayout clFragmentActivationPrivateMismatchPanel2,
      @NonNull ConstraintLayout clFragmentActivationPrivateMismatchPanel3) {
    this.rootView = rootView;
    this.bFragmentActivationPrivateMismatchChangePhone = bFragmentActivationPrivateMismatchChangePhone;
    this.bFragmentActivationPrivateMismatchContactUs = bFragmentActivationPrivateMismatchContactUs;
    this.bFragmentActivationPrivateMismatchCreateAccount = bFragmentActivationPrivateMismatchCreateAccount;
    this.bFragmentActivationPrivateMismatchTryAgain = bFragmentActivationPrivateMismatchTryAgain;
    this.ibFragmentActivationPrivateMismatchBack = ibFragmentActivationPrivateMismatchBack;
    this.tvFragmentActivationPrivateMismatchChangeCreateAccount = tvFragmentActivationPrivateMismatchChangeCreateAccount;
    this.tvFragmentActivationPrivateMismatchChangePhoneMessage = tvFragmentActivationPrivateMismatchChangePhoneMessage;
    this.tvFragmentActivationPrivateMismatchChangeTryAgain = tvFragmentActivationPrivateMismatchChangeTryAgain;
    this.tvFragmentActivationPrivateMismatchMessage = tvFragmentActivationPrivateMismatchMessage;
    this.tvFragmentActivationPrivateMismatchReason = tvFragmentActivationPrivateMismatchReason;
    this.tvFragmentActivationPrivateMismatchTitle = tvFragmentActivationPrivateMismatchTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's top view and a ConstraintLayout; the root cast happens only
   * after all nineteen lookups succeed, so a wrong root type surfaces as ClassCastException, not
   * as a missing id.
   */
  @NonNull
  public static FragmentActivationPrivateMismatchBinding bind(@NonNull View rootView) {
    // Declared before the block so that it still names the failing id once a break has left the
    // block.
    int id;
    // Each break jumps to the error path and later ids are not searched. Example: a layout lacking
    // cl_..._panel2 passes the first seventeen checks, leaves id at
    // R.id.cl_fragment_activation_private_mismatch_panel2, and panel3 is never searched.
    missingId: {
      id = R.id.b_fragment_activation_private_mismatch_change_phone;
      // Assigning the generic findViewById result to MaterialButton inserts a cast, so a view of
      // another class here throws ClassCastException before the null check.
      MaterialButton bFragmentActivationPrivateMismatchChangePhone = rootView.findViewById(id);
      if (bFragmentActivationPrivateMismatchChangePhone == null) {
        break missingId;
      }

      id = R.id.b_fragment_activation_private_mismatch_contact_us;
      MaterialButton bFragmentActivationPrivateMismatchContactUs = rootView.findViewById(id);
      if (bFragmentActivationPrivateMismatchContactUs == null) {
        break missingId;
      }

      id = R.id.b_fragment_activation_private_mismatch_create_account;
      MaterialButton bFragmentActivationPrivateMismatchCreateAccount = rootView.findViewById(id);
      if (bFragmentActivationPrivateMismatchCreateAccount == null) {
        break missingId;
      }

      id = R.id.b_fragment_activation_private_mismatch_try_again;
      MaterialButton bFragmentActivationPrivateMismatchTryAgain = rootView.findViewById(id);
      if (bFragmentActivationPrivateMismatchTryAgain == null) {
        break missingId;
      }

      // The main panel uses the unnumbered id; the numbered panels 1 to 3 are looked up last and
      // are separate views.
      id = R.id.cl_fragment_activation_private_mismatch_panel;
      ConstraintLayout clFragmentActivationPrivateMismatchPanel = rootView.findViewById(id);
      if (clFragmentActivationPrivateMismatchPanel == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_private_mismatch_back;
      AppCompatImageButton ibFragmentActivationPrivateMismatchBack = rootView.findViewById(id);
      if (ibFragmentActivationPrivateMismatchBack == null) {
        break missingId;
      }

      id = R.id.nsv_fragment_activation_private_mismatch;
      NestedScrollView nsvFragmentActivationPrivateMismatch = rootView.findViewById(id);
      if (nsvFragmentActivationPrivateMismatch == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_mismatch_change_create_account;
      AppCompatTextView tvFragmentActivationPrivateMismatchChangeCreateAccount = rootView.findViewById(id);
      if (tvFragmentActivationPrivateMismatchChangeCreateAccount == null) {
        break missingId;
      }

      // Each _item text view is a separate required lookup next to its base view, so both ids must
      // exist in the layout.
      id = R.id.tv_fragment_activation_private_mismatch_change_create_account_item;
      AppCompatTextView tvFragmentActivationPrivateMismatchChangeCreateAccountItem = rootView.findViewById(id);
      if (tvFragmentActivationPrivateMismatchChangeCreateAccountItem == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_mismatch_change_phone_message;
      AppCompatTextView tvFragmentActivationPrivateMismatchChangePhoneMessage = rootView.findViewById(id);
      if (tvFragmentActivationPrivateMismatchChangePhoneMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_mismatch_change_try_again;
      AppCompatTextView tvFragmentActivationPrivateMismatchChangeTryAgain = rootView.findViewById(id);
      if (tvFragmentActivationPrivateMismatchChangeTryAgain == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_mismatch_change_try_again_item;
      AppCompatTextView tvFragmentActivationPrivateMismatchChangeTryAgainItem = rootView.findViewById(id);
      if (tvFragmentActivationPrivateMismatchChangeTryAgainItem == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_mismatch_message;
      AppCompatTextView tvFragmentActivationPrivateMismatchMessage = rootView.findViewById(id);
      if (tvFragmentActivationPrivateMismatchMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_mismatch_reason;
      AppCompatTextView tvFragmentActivationPrivateMismatchReason = rootView.findViewById(id);
      if (tvFragmentActivationPrivateMismatchReason == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_mismatch_title;
      AppCompatTextView tvFragmentActivationPrivateMismatchTitle = rootView.findViewById(id);
      if (tvFragmentActivationPrivateMismatchTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_mismatch_title_item;
      AppCompatTextView tvFragmentActivationPrivateMismatchTitleItem = rootView.findViewById(id);
      if (tvFragmentActivationPrivateMismatchTitleItem == null) {
        break missingId;
      }

      // The three numbered panels are all ConstraintLayouts and are passed as the last three
      // constructor arguments in order 1, 2, 3.
      id = R.id.cl_fragment_activation_private_mismatch_panel1;
      ConstraintLayout clFragmentActivationPrivateMismatchPanel1 = rootView.findViewById(id);
      if (clFragmentActivationPrivateMismatchPanel1 == null) {
        break missingId;
      }

      id = R.id.cl_fragment_activation_private_mismatch_panel2;
      ConstraintLayout clFragmentActivationPrivateMismatchPanel2 = rootView.findViewById(id);
      if (clFragmentActivationPrivateMismatchPanel2 == null) {
        break missingId;
      }

      id = R.id.cl_fragment_activation_private_mismatch_panel3;
      ConstraintLayout clFragmentActivationPrivateMismatchPanel3 = rootView.findViewById(id);
      if (clFragmentActivationPrivateMismatchPanel3 == null) {
        break missingId;
      }

      // Runs only when every lookup is non-null; the argument order must match the constructor's
      // parameter list.
      return new FragmentActivationPrivateMismatchBinding((ConstraintLayout) rootView, bFragmentActivationPrivateMismatchChangePhone, bFragmentActivationPrivateMismatchContactUs, bFragmentActivationPrivateMismatchCreateAccount, bFragmentActivationPrivateMismatchTryAgain, clFragmentActivationPrivateMismatchPanel, ibFragmentActivationPrivateMismatchBack, nsvFragmentActivationPrivateMismatch, tvFragmentActivationPrivateMismatchChangeCreateAccount, tvFragmentActivationPrivateMismatchChangeCreateAccountItem, tvFragmentActivationPrivateMismatchChangePhoneMessage, tvFragmentActivationPrivateMismatchChangeTryAgain, tvFragmentActivationPrivateMismatchChangeTryAgainItem, tvFragmentActivationPrivateMismatchMessage, tvFragmentActivationPrivateMismatchReason, tvFragmentActivationPrivateMismatchTitle, tvFragmentActivationPrivateMismatchTitleItem, clFragmentActivationPrivateMismatchPanel1, clFragmentActivationPrivateMismatchPanel2, clFragmentActivationPrivateMismatchPanel3);
    }
    // getResourceName gives the package:type/entry name of the id left by the break, so the
    // message identifies the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
