package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import v.a0.a;

/**
 * Views for the import screen: a file picker button, a file name label with its own clear button,
 * a password field and the import button.
 */
public final class FragmentSettingsTwofaImportBinding implements a {
    public final NestedScrollView rootView;
    public final MaterialButton bFragmentSettingsTwofaImport;
    public final MaterialButton bFragmentSettingsTwofaImportSelectFile;
    public final AppCompatImageButton ibFragmentSettingsTwofaImportFileNameClear;
    public final TextInputEditText tietFragmentSettingsTwofaImportPassword;
    public final AppCompatTextView tvFragmentSettingsTwofaImportDescription;
    public final AppCompatTextView tvFragmentSettingsTwofaImportFileName;
    public final AppCompatTextView tvFragmentSettingsTwofaImportPasswordText;

    /**
     * Arguments repeat types (two MaterialButtons, three text views), so a swapped order still
     * compiles but binds the wrong views.
     */
    public FragmentSettingsTwofaImportBinding(final NestedScrollView rootView, final MaterialButton bFragmentSettingsTwofaImport, final MaterialButton bFragmentSettingsTwofaImportSelectFile, final AppCompatImageButton ibFragmentSettingsTwofaImportFileNameClear, final TextInputEditText tietFragmentSettingsTwofaImportPassword, final TextInputLayout tilFragmentSettingsTwofaImportPassword, final AppCompatTextView tvFragmentSettingsTwofaImportDescription, final AppCompatTextView tvFragmentSettingsTwofaImportFileName, final AppCompatTextView tvFragmentSettingsTwofaImportPasswordText) {
        this.rootView = rootView;
        this.bFragmentSettingsTwofaImport = bFragmentSettingsTwofaImport;
        this.bFragmentSettingsTwofaImportSelectFile = bFragmentSettingsTwofaImportSelectFile;
        this.ibFragmentSettingsTwofaImportFileNameClear = ibFragmentSettingsTwofaImportFileNameClear;
        this.tietFragmentSettingsTwofaImportPassword = tietFragmentSettingsTwofaImportPassword;
        this.tvFragmentSettingsTwofaImportDescription = tvFragmentSettingsTwofaImportDescription;
        this.tvFragmentSettingsTwofaImportFileName = tvFragmentSettingsTwofaImportFileName;
        this.tvFragmentSettingsTwofaImportPasswordText = tvFragmentSettingsTwofaImportPasswordText;
    }

    /**
     * Returns the scroll view that wraps the whole import form.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
