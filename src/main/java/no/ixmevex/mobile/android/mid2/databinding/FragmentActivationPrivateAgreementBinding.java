/*
 * Wraps the private-agreement activation layout, keeping typed references to its agree and more
 * buttons, title image button, agree row, switch and text views. bind looks up seventeen children
 * by id in a fixed order, ending with three LinearLayoutCompat rows. The first absent id stops the
 * search and is reported as a NullPointerException naming that resource. When all are found, the
 * root is cast to ConstraintLayout and every view goes to the constructor, after which getRoot
 * returns that root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import no.ixmevex.mobile.android.mid2.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentActivationPrivateAgreementBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentActivationPrivateAgreement;

  @NonNull public final MaterialButton bFragmentActivationPrivateAgreementMore;

  @NonNull public final AppCompatImageButton ibFragmentActivationPrivateAgreementTitle;

  /**
   * The agree row and the switch are looked up separately, so the row is a LinearLayoutCompat and
   * the switch a SwitchMaterial, each under its own id.
   */
  @NonNull public final LinearLayoutCompat llFragmentActivationPrivateAgreementAgree;

  @NonNull public final SwitchMaterial swFragmentActivationPrivateAgreement;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateAgreementAgree;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateAgreementItem1;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateAgreementItem2;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateAgreementItem3;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateAgreementMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateAgreementTitle;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateAgreementTitleStep;

  /**
   * Seventeen positional parameters after the root, many of the same type: there are seven
   * AppCompatTextViews and four LinearLayoutCompats. A reordering in bind that keeps the types
   * lined up would still compile yet bind views to the wrong parameters, so bind's argument list
   * must follow this declaration.
   */
  public FragmentActivationPrivateAgreementBinding(@NonNull ConstraintLayout rootView, @NonNull
      MaterialButton bFragmentActivationPrivateAgreement, @NonNull MaterialButton
      bFragmentActivationPrivateAgreementMore, @NonNull ConstraintLayout
      clFragmentActivationPrivateAgreementPanel, @NonNull AppCompatImageButton
      ibFragmentActivationPrivateAgreementTitle, @NonNull LinearLayoutCompat
      llFragmentActivationPrivateAgreementAgree, @NonNull NestedScrollView
      nsvFragmentActivationPrivateAgreement, @NonNull SwitchMaterial
      swFragmentActivationPrivateAgreement, @NonNull AppCompatTextView
      tvFragmentActivationPrivateAgreementAgree, @NonNull AppCompatTextView
      tvFragmentActivationPrivateAgreementItem1, @NonNull AppCompatTextView
      tvFragmentActivationPrivateAgreementItem2, @NonNull AppCompatTextView
      tvFragmentActivationPrivateAgreementItem3, @NonNull AppCompatTextView
      tvFragmentActivationPrivateAgreementMessage, @NonNull AppCompatTextView
      tvFragmentActivationPrivateAgreementTitle, @NonNull AppCompatTextView
      tvFragmentActivationPrivateAgreementTitleStep,
      @NonNull LinearLayoutCompat
      llFragmentActivationPrivateAgreementAgreeItem1,
      @NonNull LinearLayoutCompat vFragmentActivationPrivateAgreementItem2,
      @NonNull
      LinearLayoutCompat vFragmentActivationPrivateAgreementItem3) {
    this.rootView = rootView;
    this.bFragmentActivationPrivateAgreement = bFragmentActivationPrivateAgreement;
    this.bFragmentActivationPrivateAgreementMore = bFragmentActivationPrivateAgreementMore;
    this.ibFragmentActivationPrivateAgreementTitle = ibFragmentActivationPrivateAgreementTitle;
    this.llFragmentActivationPrivateAgreementAgree = llFragmentActivationPrivateAgreementAgree;
    this.swFragmentActivationPrivateAgreement = swFragmentActivationPrivateAgreement;
    this.tvFragmentActivationPrivateAgreementAgree = tvFragmentActivationPrivateAgreementAgree;
    this.tvFragmentActivationPrivateAgreementItem1 = tvFragmentActivationPrivateAgreementItem1;
    this.tvFragmentActivationPrivateAgreementItem2 = tvFragmentActivationPrivateAgreementItem2;
    this.tvFragmentActivationPrivateAgreementItem3 = tvFragmentActivationPrivateAgreementItem3;
    this.tvFragmentActivationPrivateAgreementMessage = tvFragmentActivationPrivateAgreementMessage;
    this.tvFragmentActivationPrivateAgreementTitle = tvFragmentActivationPrivateAgreementTitle;
    this.tvFragmentActivationPrivateAgreementTitleStep = tvFragmentActivationPrivateAgreementTitleStep;
  }

  /**
   * rootView must be this layout's top view and a ConstraintLayout; findViewById searches the root
   * and its descendants, and the cast is applied only when building the result.
   */
  @NonNull
  public static FragmentActivationPrivateAgreementBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out and report its resource name.
    int id;
    // A break leaves the block and skips the return, so id keeps the value set just before the
    // failed lookup. For example, if the switch is missing, id stays at
    // R.id.sw_fragment_activation_private_agreement and the text views after it are not searched.
    missingId: {
      id = R.id.b_fragment_activation_private_agreement;
      // Both the explicit cast and the generic return type require the found view to be a
      // MaterialButton; a view of another class under this id throws ClassCastException, not the
      // NullPointerException below.
      MaterialButton bFragmentActivationPrivateAgreement = (MaterialButton) rootView.findViewById(id);
      if (bFragmentActivationPrivateAgreement == null) {
        break missingId;
      }

      id = R.id.b_fragment_activation_private_agreement_more;
      MaterialButton bFragmentActivationPrivateAgreementMore = (MaterialButton) rootView.findViewById(id);
      if (bFragmentActivationPrivateAgreementMore == null) {
        break missingId;
      }

      // The panel is a required lookup, so a layout without cl_..._panel fails bind.
      id = R.id.cl_fragment_activation_private_agreement_panel;
      ConstraintLayout clFragmentActivationPrivateAgreementPanel = (ConstraintLayout) rootView.findViewById(id);
      if (clFragmentActivationPrivateAgreementPanel == null) {
        break missingId;
      }

      id = R.id.ib_fragment_activation_private_agreement_title;
      AppCompatImageButton ibFragmentActivationPrivateAgreementTitle = (AppCompatImageButton) rootView.findViewById(id);
      if (ibFragmentActivationPrivateAgreementTitle == null) {
        break missingId;
      }

      id = R.id.ll_fragment_activation_private_agreement_agree;
      LinearLayoutCompat llFragmentActivationPrivateAgreementAgree = (LinearLayoutCompat) rootView.findViewById(id);
      if (llFragmentActivationPrivateAgreementAgree == null) {
        break missingId;
      }

      // The inner scroll view is required even though the root itself is a ConstraintLayout.
      id = R.id.nsv_fragment_activation_private_agreement;
      NestedScrollView nsvFragmentActivationPrivateAgreement = (NestedScrollView) rootView.findViewById(id);
      if (nsvFragmentActivationPrivateAgreement == null) {
        break missingId;
      }

      id = R.id.sw_fragment_activation_private_agreement;
      SwitchMaterial swFragmentActivationPrivateAgreement = (SwitchMaterial) rootView.findViewById(id);
      if (swFragmentActivationPrivateAgreement == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_agreement_agree;
      AppCompatTextView tvFragmentActivationPrivateAgreementAgree = (AppCompatTextView) rootView.findViewById(id);
      if (tvFragmentActivationPrivateAgreementAgree == null) {
        break missingId;
      }

      // The three item text views use ids ending _item_1 to _item_3; the v_ ids further down are
      // separate LinearLayoutCompat lookups.
      id = R.id.tv_fragment_activation_private_agreement_item_1;
      AppCompatTextView tvFragmentActivationPrivateAgreementItem1 = (AppCompatTextView) rootView.findViewById(id);
      if (tvFragmentActivationPrivateAgreementItem1 == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_agreement_item_2;
      AppCompatTextView tvFragmentActivationPrivateAgreementItem2 = (AppCompatTextView) rootView.findViewById(id);
      if (tvFragmentActivationPrivateAgreementItem2 == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_agreement_item_3;
      AppCompatTextView tvFragmentActivationPrivateAgreementItem3 = (AppCompatTextView) rootView.findViewById(id);
      if (tvFragmentActivationPrivateAgreementItem3 == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_agreement_message;
      AppCompatTextView tvFragmentActivationPrivateAgreementMessage = (AppCompatTextView) rootView.findViewById(id);
      if (tvFragmentActivationPrivateAgreementMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_agreement_title;
      AppCompatTextView tvFragmentActivationPrivateAgreementTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvFragmentActivationPrivateAgreementTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_activation_private_agreement_title_step;
      AppCompatTextView tvFragmentActivationPrivateAgreementTitleStep = (AppCompatTextView) rootView.findViewById(id);
      if (tvFragmentActivationPrivateAgreementTitleStep == null) {
        break missingId;
      }

      // The last three lookups, v_..._item_1 to _item_3, feed the final three LinearLayoutCompat
      // parameters in this order; all three share a type, so swapping them would compile but bind
      // rows to the wrong parameter.
      id = R.id.v_fragment_activation_private_agreement_item_1;
      LinearLayoutCompat llFragmentActivationPrivateAgreementAgreeItem1 = (LinearLayoutCompat) rootView.findViewById(id);
      if (llFragmentActivationPrivateAgreementAgreeItem1 == null) {
        break missingId;
      }

      id = R.id.v_fragment_activation_private_agreement_item_2;
      LinearLayoutCompat vFragmentActivationPrivateAgreementItem2 = (LinearLayoutCompat) rootView.findViewById(id);
      if (vFragmentActivationPrivateAgreementItem2 == null) {
        break missingId;
      }

      id = R.id.v_fragment_activation_private_agreement_item_3;
      LinearLayoutCompat vFragmentActivationPrivateAgreementItem3 = (LinearLayoutCompat) rootView.findViewById(id);
      if (vFragmentActivationPrivateAgreementItem3 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups are non-null; the root is cast here, after its
      // children have been found.
      return new FragmentActivationPrivateAgreementBinding((ConstraintLayout) rootView,
          bFragmentActivationPrivateAgreement, bFragmentActivationPrivateAgreementMore,
          clFragmentActivationPrivateAgreementPanel, ibFragmentActivationPrivateAgreementTitle,
          llFragmentActivationPrivateAgreementAgree, nsvFragmentActivationPrivateAgreement,
          swFragmentActivationPrivateAgreement, tvFragmentActivationPrivateAgreementAgree,
          tvFragmentActivationPrivateAgreementItem1, tvFragmentActivationPrivateAgreementItem2,
          tvFragmentActivationPrivateAgreementItem3, tvFragmentActivationPrivateAgreementMessage,
          tvFragmentActivationPrivateAgreementTitle, tvFragmentActivationPrivateAgreementTitleStep,
          llFragmentActivationPrivateAgreementAgreeItem1, vFragmentActivationPrivateAgreementItem2,
          vFragmentActivationPrivateAgreementItem3);
    }
    // getResourceName converts the failed int id into its package:type/entry name, so the message
    // reads like "Missing required view with ID: " followed by something ending in
    // id/v_fragment_activation_private_agreement_item_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the ConstraintLayout that bind cast and stored.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
