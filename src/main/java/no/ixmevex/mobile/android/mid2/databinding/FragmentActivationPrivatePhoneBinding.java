package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.button.MaterialButton;

import v.a0.ViewBinding;

/**
 * <p>This class provides access to all the views in a layout.</p>
 */
@SuppressWarnings("all")
public final class FragmentActivationPrivatePhoneBinding implements ViewBinding {
  /**
   * Every field is final and set once from the constructor. The binding keeps a strong reference
   * to each view, so keeping the binding alive keeps the whole view tree alive with it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentActivationPrivatePhone;

  @NonNull
  public final ConstraintLayout clFragmentActivationPrivatePhone;

  @NonNull
  public final AppCompatEditText etFragmentActivationPrivatePhone;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationPrivatePhoneClear;

  @NonNull
  public final AppCompatImageButton ibFragmentActivationPrivatePhoneTitle;

  @NonNull
  public final LinearLayoutCompat llFragmentActivationPrivatePhoneContainerFlag;

  @NonNull
  public final LinearLayoutCompat llFragmentActivationPrivatePhoneContainerPhone;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePhoneCountryCode;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePhoneError;

  @NonNull
  public final EmojiAppCompatTextView tvFragmentActivationPrivatePhoneFlag;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePhoneMessage;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePhoneTitle;

  @NonNull
  public final AppCompatTextView tvFragmentActivationPrivatePhoneTitleStep;

  /**
   * Arguments are matched by position only. Several share a type: three ConstraintLayout, two
   * AppCompatImageButton, two LinearLayoutCompat and five AppCompatTextView. Reordering them still
   * compiles and silently binds the wrong view.
   */
  public FragmentActivationPrivatePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentActivationPrivatePhone,
      @NonNull ConstraintLayout clFragmentActivationPrivatePhone,
      @NonNull ConstraintLayout findViewById,
      @NonNull AppCompatEditText etFragmentActivationPrivatePhone,
      @NonNull AppCompatImageButton ibFragmentActivationPrivatePhoneClear,
      @NonNull AppCompatImageButton ibFragmentActivationPrivatePhoneTitle,
      @NonNull AppCompatImageView ivFragmentActivationPrivatePhone,
      @NonNull LinearLayoutCompat llFragmentActivationPrivatePhoneContainerFlag,
      @NonNull LinearLayoutCompat llFragmentActivationPrivatePhoneContainerPhone,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePhoneCountryCode,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePhoneError,
      @NonNull EmojiAppCompatTextView tvFragmentActivationPrivatePhoneFlag,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePhoneMessage,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePhoneTitle,
      @NonNull AppCompatTextView tvFragmentActivationPrivatePhoneTitleStep) {
    // @NonNull is only an annotation and nothing here checks the arguments. A null would be stored
    // and fail later, on first use of that field.
    this.rootView = rootView;
    this.bFragmentActivationPrivatePhone = bFragmentActivationPrivatePhone;
    this.clFragmentActivationPrivatePhone = clFragmentActivationPrivatePhone;
    this.etFragmentActivationPrivatePhone = etFragmentActivationPrivatePhone;
    this.ibFragmentActivationPrivatePhoneClear = ibFragmentActivationPrivatePhoneClear;
    this.ibFragmentActivationPrivatePhoneTitle = ibFragmentActivationPrivatePhoneTitle;
    this.llFragmentActivationPrivatePhoneContainerFlag = llFragmentActivationPrivatePhoneContainerFlag;
    this.llFragmentActivationPrivatePhoneContainerPhone = llFragmentActivationPrivatePhoneContainerPhone;
    this.tvFragmentActivationPrivatePhoneCountryCode = tvFragmentActivationPrivatePhoneCountryCode;
    this.tvFragmentActivationPrivatePhoneError = tvFragmentActivationPrivatePhoneError;
    // The flag field is typed EmojiAppCompatTextView rather than AppCompatTextView, so only a view
    // of that type can be passed for it.
    this.tvFragmentActivationPrivatePhoneFlag = tvFragmentActivationPrivatePhoneFlag;
    this.tvFragmentActivationPrivatePhoneMessage = tvFragmentActivationPrivatePhoneMessage;
    this.tvFragmentActivationPrivatePhoneTitle = tvFragmentActivationPrivatePhoneTitle;
    this.tvFragmentActivationPrivatePhoneTitleStep = tvFragmentActivationPrivatePhoneTitleStep;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the rootView passed in, the same instance on every call.
    return rootView;
  }
}
