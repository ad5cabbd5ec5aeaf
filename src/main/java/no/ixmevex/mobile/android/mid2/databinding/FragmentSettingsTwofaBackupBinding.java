package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import v.a0.a;

/**
 * View references for the two-factor backup settings screen; every field is final and is set once
 * in the constructor.
 */
public final class FragmentSettingsTwofaBackupBinding implements a {
    public final NestedScrollView rootView;
    public final MaterialButton bFragmentSettingsTwofaBackupSave;
    public final TextInputEditText tietFragmentSettingsTwofaBackupPassword;
    public final TextInputEditText tietFragmentSettingsTwofaBackupPasswordConfirm;
    public final AppCompatTextView tvFragmentSettingsTwofaBackupDescription;
    public final AppCompatTextView tvFragmentSettingsTwofaBackupLast;
    /**
     * The password field and its confirmation each have their own "do not match" text view, so a
     * mismatch message can be shown under either field separately.
     */
    public final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch;
    public final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordConfirmText;
    public final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordDonotMatch;
    public final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordText;

    /**
     * Several arguments share a type, so arguments passed in the wrong order still compile but
     * land in the wrong fields.
     */
    public FragmentSettingsTwofaBackupBinding(final NestedScrollView rootView, final MaterialButton bFragmentSettingsTwofaBackupSave, final TextInputEditText tietFragmentSettingsTwofaBackupPassword, final TextInputEditText tietFragmentSettingsTwofaBackupPasswordConfirm, final TextInputLayout tilFragmentSettingsTwofaBackupPassword, final TextInputLayout tilFragmentSettingsTwofaBackupPasswordConfirm, final AppCompatTextView tvFragmentSettingsTwofaBackupDescription, final AppCompatTextView tvFragmentSettingsTwofaBackupLast, final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch, final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordConfirmText, final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordDonotMatch, final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordText) {
        this.rootView = rootView;
        this.bFragmentSettingsTwofaBackupSave = bFragmentSettingsTwofaBackupSave;
        this.tietFragmentSettingsTwofaBackupPassword = tietFragmentSettingsTwofaBackupPassword;
        this.tietFragmentSettingsTwofaBackupPasswordConfirm = tietFragmentSettingsTwofaBackupPasswordConfirm;
        this.tvFragmentSettingsTwofaBackupDescription = tvFragmentSettingsTwofaBackupDescription;
        this.tvFragmentSettingsTwofaBackupLast = tvFragmentSettingsTwofaBackupLast;
        this.tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch = tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch;
        this.tvFragmentSettingsTwofaBackupPasswordConfirmText = tvFragmentSettingsTwofaBackupPasswordConfirmText;
        this.tvFragmentSettingsTwofaBackupPasswordDonotMatch = tvFragmentSettingsTwofaBackupPasswordDonotMatch;
        this.tvFragmentSettingsTwofaBackupPasswordText = tvFragmentSettingsTwofaBackupPasswordText;
    }

    /**
     * Returns the scroll view that wraps the whole form, not any of the child views above.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
