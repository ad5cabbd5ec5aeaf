package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import v.a0.a;

/**
 * Binding for the private mismatch screen. It holds four action buttons, a back button and six
 * text views as final fields set once in the constructor.
 */
public final class FragmentActivationPrivateMismatchBinding implements a {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton bFragmentActivationPrivateMismatchChangePhone;

  @NonNull public final MaterialButton bFragmentActivationPrivateMismatchContactUs;

  @NonNull public final MaterialButton bFragmentActivationPrivateMismatchCreateAccount;

  @NonNull public final MaterialButton bFragmentActivationPrivateMismatchTryAgain;

  @NonNull public final AppCompatImageButton ibFragmentActivationPrivateMismatchBack;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchChangeCreateAccount;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchChangePhoneMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchChangeTryAgain;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchMessage;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchReason;

  @NonNull public final AppCompatTextView tvFragmentActivationPrivateMismatchTitle;

  /**
   * Four MaterialButtons and many AppCompatTextViews are positional and share types. The argument
   * order must match the fields exactly, because a swap compiles and binds the wrong view.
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

  /**
   * Returns the ConstraintLayout passed in as rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
