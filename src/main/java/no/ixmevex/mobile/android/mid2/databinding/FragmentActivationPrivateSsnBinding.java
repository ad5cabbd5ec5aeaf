package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import v.a0.ViewBinding;

/**
 * <p>This class provides access to all the views in a layout.</p>
 */
@SuppressWarnings("all")
public final class FragmentActivationPrivateSsnBinding implements ViewBinding {
  /**
   * Holds one final reference per view, set only in the constructor. Keeping this object after its
   * views are discarded stops them from being collected.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentActivationPrivateSsn;

  @NonNull
  public final ConstraintLayout clFragmentActivationPrivateSsn;

  @NonNull
  public final AppCompatEditText etFragmentActivationPrivateSsn;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationPrivateSsnClear;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationPrivateSsnTitle;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateSsnCounter;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateSsnError;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateSsnMessage;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateSsnTitle;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivateSsnTitleStep;

  /**
   * Parameter order is the contract. Five AppCompatTextView and two AppCompatImageButton arguments
   * sit side by side, so a reordered call still compiles. It then binds the counter, error or
   * message field to the wrong view.
   */
  public FragmentActivationPrivateSsnBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentActivationPrivateSsn,
      @NonNull ConstraintLayout clFragmentActivationPrivateSsn,
      @NonNull AppCompatEditText etFragmentActivationPrivateSsn,
      @NonNull AppCompatImageButton ibFragmentActivationPrivateSsnClear,
      @NonNull AppCompatImageButton ibFragmentActivationPrivateSsnTitle,
      @NonNull AppCompatTextView tvFragmentActivationPrivateSsnCounter,
      @NonNull AppCompatTextView tvFragmentActivationPrivateSsnError,
      @NonNull AppCompatTextView tvFragmentActivationPrivateSsnMessage,
      @NonNull AppCompatTextView tvFragmentActivationPrivateSsnTitle,
      @NonNull AppCompatTextView tvFragmentActivationPrivateSsnTitleStep) {
    // The arguments are stored unchanged. A null passed despite @NonNull is not rejected here and
    // only fails when the field is used.
    this.rootView = rootView;
    this.bFragmentActivationPrivateSsn = bFragmentActivationPrivateSsn;
    this.clFragmentActivationPrivateSsn = clFragmentActivationPrivateSsn;
    this.etFragmentActivationPrivateSsn = etFragmentActivationPrivateSsn;
    this.ibFragmentActivationPrivateSsnClear = ibFragmentActivationPrivateSsnClear;
    this.ibFragmentActivationPrivateSsnTitle = ibFragmentActivationPrivateSsnTitle;
    this.tvFragmentActivationPrivateSsnCounter = tvFragmentActivationPrivateSsnCounter;
    this.tvFragmentActivationPrivateSsnError = tvFragmentActivationPrivateSsnError;
    this.tvFragmentActivationPrivateSsnMessage = tvFragmentActivationPrivateSsnMessage;
    this.tvFragmentActivationPrivateSsnTitle = tvFragmentActivationPrivateSsnTitle;
    this.tvFragmentActivationPrivateSsnTitleStep = tvFragmentActivationPrivateSsnTitleStep;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always returns the rootView given to the constructor, never a new view.
    return rootView;
  }
}
