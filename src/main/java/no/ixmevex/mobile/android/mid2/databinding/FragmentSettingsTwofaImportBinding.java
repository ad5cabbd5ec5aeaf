/*
 * Binds the two-factor import screen, which has an import button, a file-select button, a button
 * to clear the file name, a password field, its layout and three text views. bind searches the
 * inflated NestedScrollView root for each view in a fixed order. Only when all eight lookups
 * succeed does it pass them to the constructor, which copies the views into public final fields
 * for the screen's code to use. A failed lookup stops bind at once with a NullPointerException
 * that names the missing resource.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import androidx.annotation.NonNull;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsTwofaImportBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final MaterialButton bFragmentSettingsTwofaImport;
    public final MaterialButton bFragmentSettingsTwofaImportSelectFile;
    public final AppCompatImageButton ibFragmentSettingsTwofaImportFileNameClear;
    public final TextInputEditText tietFragmentSettingsTwofaImportPassword;
    public final AppCompatTextView tvFragmentSettingsTwofaImportDescription;
    public final AppCompatTextView tvFragmentSettingsTwofaImportFileName;
    public final AppCompatTextView tvFragmentSettingsTwofaImportPasswordText;

    /**
     * Assigns the received views to fields without checking them. bind is the path that guarantees
     * non-null arguments.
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

    @Override
    public View getRoot() {
        return this.rootView;
    }

  /**
   * The root passed in must be the inflated import layout itself, because bind casts it to
   * NestedScrollView once all lookups succeed.
   */
  @NonNull
  public static FragmentSettingsTwofaImportBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each null check leave the lookup sequence with a single break. id then holds
    // the failing ID for the error code that follows the block.
    missingId: {
      id = R.id.b_fragment_settings_twofa_import;
      MaterialButton bFragmentSettingsTwofaImport = rootView.findViewById(id);
      if (bFragmentSettingsTwofaImport == null) {
        break missingId;
      }

      id = R.id.b_fragment_settings_twofa_import_select_file;
      MaterialButton bFragmentSettingsTwofaImportSelectFile = rootView.findViewById(id);
      if (bFragmentSettingsTwofaImportSelectFile == null) {
        break missingId;
      }

      id = R.id.ib_fragment_settings_twofa_import_file_name_clear;
      AppCompatImageButton ibFragmentSettingsTwofaImportFileNameClear = rootView.findViewById(id);
      if (ibFragmentSettingsTwofaImportFileNameClear == null) {
        break missingId;
      }

      id = R.id.tiet_fragment_settings_twofa_import_password;
      TextInputEditText tietFragmentSettingsTwofaImportPassword = rootView.findViewById(id);
      if (tietFragmentSettingsTwofaImportPassword == null) {
        break missingId;
      }

      id = R.id.til_fragment_settings_twofa_import_password;
      TextInputLayout tilFragmentSettingsTwofaImportPassword = rootView.findViewById(id);
      if (tilFragmentSettingsTwofaImportPassword == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_twofa_import_description;
      AppCompatTextView tvFragmentSettingsTwofaImportDescription = rootView.findViewById(id);
      if (tvFragmentSettingsTwofaImportDescription == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_twofa_import_file_name;
      AppCompatTextView tvFragmentSettingsTwofaImportFileName = rootView.findViewById(id);
      if (tvFragmentSettingsTwofaImportFileName == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_twofa_import_password_text;
      AppCompatTextView tvFragmentSettingsTwofaImportPasswordText = rootView.findViewById(id);
      if (tvFragmentSettingsTwofaImportPasswordText == null) {
        break missingId;
      }

      // Control reaches here only if all eight lookups found a view. A root of any type other than
      // NestedScrollView makes this cast throw ClassCastException.
      return new FragmentSettingsTwofaImportBinding((NestedScrollView) rootView, bFragmentSettingsTwofaImport, bFragmentSettingsTwofaImportSelectFile, ibFragmentSettingsTwofaImportFileNameClear, tietFragmentSettingsTwofaImportPassword, tilFragmentSettingsTwofaImportPassword, tvFragmentSettingsTwofaImportDescription, tvFragmentSettingsTwofaImportFileName, tvFragmentSettingsTwofaImportPasswordText);
    }
    // The message comes from the ID that was looked up last. Because of the fixed order, that is
    // the first required view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
