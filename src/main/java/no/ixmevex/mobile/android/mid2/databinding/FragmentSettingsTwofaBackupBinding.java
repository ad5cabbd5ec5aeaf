/*
 * Binds the two-factor backup settings layout to typed fields so callers can reach its save
 * button, the two password inputs, their layouts and the text labels without repeated lookups. The
 * static bind method receives an already inflated root and searches it for each required view by
 * resource ID. Only if every view is found does it call the constructor, which stores the root and
 * all children in public final fields. If any lookup fails, bind throws instead of returning a
 * partly filled object, so holders of an instance can read every field without null checks.
 * getRoot hands back the same root that bind was given.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import androidx.annotation.NonNull;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsTwofaBackupBinding implements ViewBinding {
    /**
     * The fields are public and final and are set once by the constructor. Code that holds the
     * binding reads these views directly and never searches the layout again.
     */
    public final NestedScrollView rootView;
    public final MaterialButton bFragmentSettingsTwofaBackupSave;
    public final TextInputEditText tietFragmentSettingsTwofaBackupPassword;
    public final TextInputEditText tietFragmentSettingsTwofaBackupPasswordConfirm;
    public final TextInputLayout tilFragmentSettingsTwofaBackupPassword;
    public final TextInputLayout tilFragmentSettingsTwofaBackupPasswordConfirm;
    public final AppCompatTextView tvFragmentSettingsTwofaBackupDescription;
    public final AppCompatTextView tvFragmentSettingsTwofaBackupLast;
    public final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch;
    public final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordConfirmText;
    public final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordDonotMatch;
    public final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordText;

    /**
     * Stores its arguments exactly as given, without checks of its own. When the object comes from
     * bind, every argument has already been checked for null.
     */
    public FragmentSettingsTwofaBackupBinding(final NestedScrollView rootView, final MaterialButton bFragmentSettingsTwofaBackupSave, final TextInputEditText tietFragmentSettingsTwofaBackupPassword, final TextInputEditText tietFragmentSettingsTwofaBackupPasswordConfirm, final TextInputLayout tilFragmentSettingsTwofaBackupPassword, final TextInputLayout tilFragmentSettingsTwofaBackupPasswordConfirm, final AppCompatTextView tvFragmentSettingsTwofaBackupDescription, final AppCompatTextView tvFragmentSettingsTwofaBackupLast, final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch, final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordConfirmText, final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordDonotMatch, final AppCompatTextView tvFragmentSettingsTwofaBackupPasswordText) {
        this.rootView = rootView;
        this.bFragmentSettingsTwofaBackupSave = bFragmentSettingsTwofaBackupSave;
        this.tietFragmentSettingsTwofaBackupPassword = tietFragmentSettingsTwofaBackupPassword;
        this.tietFragmentSettingsTwofaBackupPasswordConfirm = tietFragmentSettingsTwofaBackupPasswordConfirm;
        this.tilFragmentSettingsTwofaBackupPassword = tilFragmentSettingsTwofaBackupPassword;
        this.tilFragmentSettingsTwofaBackupPasswordConfirm = tilFragmentSettingsTwofaBackupPasswordConfirm;
        this.tvFragmentSettingsTwofaBackupDescription = tvFragmentSettingsTwofaBackupDescription;
        this.tvFragmentSettingsTwofaBackupLast = tvFragmentSettingsTwofaBackupLast;
        this.tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch = tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch;
        this.tvFragmentSettingsTwofaBackupPasswordConfirmText = tvFragmentSettingsTwofaBackupPasswordConfirmText;
        this.tvFragmentSettingsTwofaBackupPasswordDonotMatch = tvFragmentSettingsTwofaBackupPasswordDonotMatch;
        this.tvFragmentSettingsTwofaBackupPasswordText = tvFragmentSettingsTwofaBackupPasswordText;
    }

    /**
     * Returns the NestedScrollView that bind was given. A host usually uses this as the content
     * view it displays.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }

  /**
   * Fails fast. The first absent view causes an exception that carries its resource name, for
   * example "Missing required view with ID: " followed by that name. The root must be a
   * NestedScrollView, otherwise the cast at the end throws ClassCastException after all the
   * lookups have passed.
   */
  @NonNull
  public static FragmentSettingsTwofaBackupBinding bind(@NonNull View rootView) {
    // Before each lookup this is set to the ID about to be searched, so once a break happens it
    // still holds the ID of the view that was not found.
    int id;
    // A labelled block takes the place of an early return. Any break jumps to the error code
    // below, and a normal pass ends with the return inside the block.
    missingId: {
      // The lookups run in this fixed order. If several views are absent, only the first one in
      // this order is reported.
      id = R.id.b_fragment_settings_twofa_backup_save;
      MaterialButton bFragmentSettingsTwofaBackupSave = rootView.findViewById(id);
      if (bFragmentSettingsTwofaBackupSave == null) {
        break missingId;
      }

      id = R.id.tiet_fragment_settings_twofa_backup_password;
      TextInputEditText tietFragmentSettingsTwofaBackupPassword = rootView.findViewById(id);
      if (tietFragmentSettingsTwofaBackupPassword == null) {
        break missingId;
      }

      id = R.id.tiet_fragment_settings_twofa_backup_password_confirm;
      TextInputEditText tietFragmentSettingsTwofaBackupPasswordConfirm = rootView.findViewById(id);
      if (tietFragmentSettingsTwofaBackupPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.til_fragment_settings_twofa_backup_password;
      TextInputLayout tilFragmentSettingsTwofaBackupPassword = rootView.findViewById(id);
      if (tilFragmentSettingsTwofaBackupPassword == null) {
        break missingId;
      }

      id = R.id.til_fragment_settings_twofa_backup_password_confirm;
      TextInputLayout tilFragmentSettingsTwofaBackupPasswordConfirm = rootView.findViewById(id);
      if (tilFragmentSettingsTwofaBackupPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_twofa_backup_description;
      AppCompatTextView tvFragmentSettingsTwofaBackupDescription = rootView.findViewById(id);
      if (tvFragmentSettingsTwofaBackupDescription == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_twofa_backup_last;
      AppCompatTextView tvFragmentSettingsTwofaBackupLast = rootView.findViewById(id);
      if (tvFragmentSettingsTwofaBackupLast == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_twofa_backup_password_confirm_donot_match;
      AppCompatTextView tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch = rootView.findViewById(id);
      if (tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_twofa_backup_password_confirm_text;
      AppCompatTextView tvFragmentSettingsTwofaBackupPasswordConfirmText = rootView.findViewById(id);
      if (tvFragmentSettingsTwofaBackupPasswordConfirmText == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_twofa_backup_password_donot_match;
      AppCompatTextView tvFragmentSettingsTwofaBackupPasswordDonotMatch = rootView.findViewById(id);
      if (tvFragmentSettingsTwofaBackupPasswordDonotMatch == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_twofa_backup_password_text;
      AppCompatTextView tvFragmentSettingsTwofaBackupPasswordText = rootView.findViewById(id);
      if (tvFragmentSettingsTwofaBackupPasswordText == null) {
        break missingId;
      }

      // This line runs only after all eleven lookups have returned non-null views, so the new
      // binding never holds a null child.
      return new FragmentSettingsTwofaBackupBinding((NestedScrollView) rootView, bFragmentSettingsTwofaBackupSave, tietFragmentSettingsTwofaBackupPassword, tietFragmentSettingsTwofaBackupPasswordConfirm, tilFragmentSettingsTwofaBackupPassword, tilFragmentSettingsTwofaBackupPasswordConfirm, tvFragmentSettingsTwofaBackupDescription, tvFragmentSettingsTwofaBackupLast, tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch, tvFragmentSettingsTwofaBackupPasswordConfirmText, tvFragmentSettingsTwofaBackupPasswordDonotMatch, tvFragmentSettingsTwofaBackupPasswordText);
    }
    // Turns the numeric ID into its resource name so the exception names the layout entry rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers get a hard failure at
    // bind time instead of a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
