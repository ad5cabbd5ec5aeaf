package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Warning screen binding with two MaterialButtons, cancel and set app lock, plus a back button and
 * four texts. Each field is final and set once.
 */
public final class FragmentLockCodeWarningBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentLockCodeCancel;

  @NonNull
  public final MaterialButton bFragmentLockCodeSetAppLock;

  @NonNull
  public final AppCompatImageButton ibFragmentLockCodeWarningBack;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeWarningBarTitle;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeWarningMessage;

  /**
   * The doubled name is kept as declared. Renaming it means updating every caller that reads this
   * field.
   */
  @NonNull
  public final AppCompatTextView tvFragmentLockCodeWarningMessageWarningMessage;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeWarningTitle;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeWarningTitleWarning;

  /**
   * The warning image argument sits between bar title and message, so argument order differs from
   * field order. Callers must follow the parameter list, not the field list.
   */
  public FragmentLockCodeWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentLockCodeCancel,
      @NonNull MaterialButton bFragmentLockCodeSetAppLock,
      @NonNull AppCompatImageButton ibFragmentLockCodeWarningBack,
      @NonNull AppCompatTextView tvFragmentLockCodeWarningBarTitle,
      @NonNull AppCompatImageView ivFragmentLockCodeWarning,
      @NonNull AppCompatTextView tvFragmentLockCodeWarningMessage,
      @NonNull AppCompatTextView tvFragmentLockCodeWarningMessageWarningMessage,
      @NonNull AppCompatTextView tvFragmentLockCodeWarningTitle,
      @NonNull AppCompatTextView tvFragmentLockCodeWarningTitleWarning) {
    this.rootView = rootView;
    this.bFragmentLockCodeCancel = bFragmentLockCodeCancel;
    this.bFragmentLockCodeSetAppLock = bFragmentLockCodeSetAppLock;
    this.ibFragmentLockCodeWarningBack = ibFragmentLockCodeWarningBack;
    this.tvFragmentLockCodeWarningBarTitle = tvFragmentLockCodeWarningBarTitle;
    this.tvFragmentLockCodeWarningMessage = tvFragmentLockCodeWarningMessage;
    this.tvFragmentLockCodeWarningMessageWarningMessage = tvFragmentLockCodeWarningMessageWarningMessage;
    this.tvFragmentLockCodeWarningTitle = tvFragmentLockCodeWarningTitle;
    this.tvFragmentLockCodeWarningTitleWarning = tvFragmentLockCodeWarningTitleWarning;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
