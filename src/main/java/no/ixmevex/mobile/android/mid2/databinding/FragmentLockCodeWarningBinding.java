/*
 * Exposes typed references to the cancel and set app lock buttons, a back button and five text
 * views inside an already inflated layout. The caller inflates it and passes the root to bind,
 * which looks up nine children by id, a warning image among them, in a fixed order. Only when
 * every lookup succeeds is the binding built; the first missing id is reported in a
 * NullPointerException.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FragmentLockCodeWarningBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both buttons are MaterialButton; a view of another class under either id makes the lookup's
   * assignment throw ClassCastException.
   */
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

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeWarningMessageWarningMessage;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeWarningTitle;

  @NonNull
  public final AppCompatTextView tvFragmentLockCodeWarningTitleWarning;

  /**
   * Parameters follow bind's lookup order, which puts the warning image between the bar title and
   * the message text; the constructor itself does no checking.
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

  /**
   * Lets code written against ViewBinding obtain the root without knowing the concrete class.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each findViewById searches the root and all its descendants; a null result breaks out at once,
   * so later ids are not looked up.
   */
  @NonNull
  public static FragmentLockCodeWarningBinding bind(@NonNull View rootView) {
    // Set before each lookup and kept outside the block so the throw can read the id that failed.
    int id;
    missingId: {
      id = R.id.b_fragment_lock_code_cancel;
      MaterialButton bFragmentLockCodeCancel = rootView.findViewById(id);
      if (bFragmentLockCodeCancel == null) {
        break missingId;
      }

      id = R.id.b_fragment_lock_code_set_app_lock;
      MaterialButton bFragmentLockCodeSetAppLock = rootView.findViewById(id);
      if (bFragmentLockCodeSetAppLock == null) {
        break missingId;
      }

      id = R.id.ib_fragment_lock_code_warning_back;
      AppCompatImageButton ibFragmentLockCodeWarningBack = rootView.findViewById(id);
      if (ibFragmentLockCodeWarningBack == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_warning_bar_title;
      AppCompatTextView tvFragmentLockCodeWarningBarTitle = rootView.findViewById(id);
      if (tvFragmentLockCodeWarningBarTitle == null) {
        break missingId;
      }

      // The warning image is required like the others; if it is absent the exception names
      // iv_fragment_lock_code_warning even when the text views after it exist.
      id = R.id.iv_fragment_lock_code_warning;
      AppCompatImageView ivFragmentLockCodeWarning = rootView.findViewById(id);
      if (ivFragmentLockCodeWarning == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_warning_message;
      AppCompatTextView tvFragmentLockCodeWarningMessage = rootView.findViewById(id);
      if (tvFragmentLockCodeWarningMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_warning_message_warning_message;
      AppCompatTextView tvFragmentLockCodeWarningMessageWarningMessage = rootView.findViewById(id);
      if (tvFragmentLockCodeWarningMessageWarningMessage == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_warning_title;
      AppCompatTextView tvFragmentLockCodeWarningTitle = rootView.findViewById(id);
      if (tvFragmentLockCodeWarningTitle == null) {
        break missingId;
      }

      id = R.id.tv_fragment_lock_code_warning_title_warning;
      AppCompatTextView tvFragmentLockCodeWarningTitleWarning = rootView.findViewById(id);
      if (tvFragmentLockCodeWarningTitleWarning == null) {
        break missingId;
      }

      // Built in a single call after all nine lookups passed, so no field of a returned binding is
      // null.
      return new FragmentLockCodeWarningBinding((ConstraintLayout) rootView, bFragmentLockCodeCancel, bFragmentLockCodeSetAppLock, ibFragmentLockCodeWarningBack, tvFragmentLockCodeWarningBarTitle, ivFragmentLockCodeWarning, tvFragmentLockCodeWarningMessage, tvFragmentLockCodeWarningMessageWarningMessage, tvFragmentLockCodeWarningTitle, tvFragmentLockCodeWarningTitleWarning);
    }
    // Turns the failing id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The label and the local missingId share a name but live in separate namespaces, so this
    // String does not clash with the block label above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
