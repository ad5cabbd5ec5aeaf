/*
 * Lets the user pick a backup file through the system chooser, type its password and ask the
 * parent screen's view model to import it. The picked URI arrives in onActivityResult and is kept
 * in importFileUri. Every change (a pick, a clear or a password edit) runs through updateUI, which
 * resolves a display name and decides which controls show and whether import is enabled. The view
 * model belongs to the parent SettingsTwoFAFragment, so this fragment works only inside it. A
 * state observer shows a success toast and navigates away when the import-completed flag changes.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.NavGraphMainDirections
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsTwofaImportBinding
import no.ixmevex.mobile.android.mid2.domain.model.BackupFileImportError
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsTwoFAViewEvent
import java.io.File

class SettingsTwoFAImportFragment : BaseFragment(R.layout.fragment_settings_twofa_import) {

    /**
     * The cast throws unless the parent fragment is a SettingsTwoFAFragment. The lazy delegate
     * delays that lookup until first use, after the fragment is attached.
     */
    private val settingsTwoFAViewModel by lazy(LazyThreadSafetyMode.NONE) {
        (requireParentFragment() as SettingsTwoFAFragment).settingsTwoFAViewModel
    }

    val binding: FragmentSettingsTwofaImportBinding by viewBinding { fragment: SettingsTwoFAImportFragment ->
        FragmentSettingsTwofaImportBinding.bind(fragment.requireView())
    }

    /**
     * Null means no file is chosen, and updateUI then keeps the import button disabled.
     */
    var importFileUri: Uri? = null
    /**
     * Holds the last importCompleted value seen from the view model, so the toast and navigation
     * run only when it changes, not on every state emission.
     */
    var importCompleted = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_IMPORT_FILE -> {
                // On cancel the earlier URI is kept, and updateUI still redraws from it.
                if (resultCode == Activity.RESULT_OK) {
                    importFileUri = data?.data
                }
                updateUI()
            }
            else -> {
                XLog.w(getLog("onActivityResult", "Unexpected requestCode: $requestCode"))
            }
        }
    }

    override fun onStop() {
        hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared on each new view, so a recreated view starts with no file chosen even if the
        // fragment instance survives.
        importFileUri = null

        importCompleted = false

        binding.apply {
            tvFragmentSettingsTwofaImportDescription.text = getRemoteString("settings_twofa_import_tab_description")

            with(bFragmentSettingsTwofaImportSelectFile) {
                text = getRemoteString("settings_twofa_import_tab_select_file")
                setOnClickListener {
                    val getContentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        // Any MIME type is accepted. CATEGORY_OPENABLE limits results to documents
                        // that can be opened as a stream.
                        type = "*/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }
                    val intent = Intent.createChooser(getContentIntent, getRemoteString("settings_twofa_import_tab_select_file"))
                    // The fragment's, not the button's (View has one too), so the result comes back here
                    this@SettingsTwoFAImportFragment.startActivityForResult(intent, REQUEST_IMPORT_FILE)
                }
            }

            with(ibFragmentSettingsTwofaImportFileNameClear) {
                setOnClickListener {
                    // Clearing the URI brings back the select button and disables import.
                    importFileUri = null
                    updateUI()
                }
                contentDescription = getRemoteString("accessibility_btn_clear")
            }

            tvFragmentSettingsTwofaImportPasswordText.text = getRemoteString("settings_twofa_import_tab_password")
            tietFragmentSettingsTwofaImportPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Each edit re-checks whether the password is blank and so whether import may be
                // enabled.
                override fun afterTextChanged(s: Editable?) = updateUI()
            })

            with(bFragmentSettingsTwofaImport) {
                text = getRemoteString("button_import")
                setOnClickListener {
                    // The !! operators rely on updateUI enabling this button only after a file
                    // name was resolved, which needs a non-null URI, and only with a non-blank
                    // password.
                    settingsTwoFAViewModel.sendEvent(
                        SettingsTwoFAViewEvent.ImportTwoFa(requireContext(), importFileUri!!, tietFragmentSettingsTwofaImportPassword.text!!.toString().toCharArray())
                    )
                }
            }
        }

        with(settingsTwoFAViewModel) {
            stateLiveData.observe(viewLifecycleOwner) { state ->
                XLog.d(this@SettingsTwoFAImportFragment.getLog("StateLiveData", state.toString()))
                // Acts only on a change. For example, false then true shows the toast once, and a
                // later emission still carrying true does nothing.
                if (state.importCompleted != importCompleted) {
                    importCompleted = state.importCompleted
                    ToastNotificationHelper.showToastNotification(
                        requireContext(),
                        ToastNotificationHelper.Type.Successful,
                        getRemoteString("settings_twofa_import_tab_successful")
                    )
                    // In the activation flow the app moves on to the splash screen. Otherwise the
                    // settings screen is popped.
                    if (state.isFromActivation) {
                        activityNavController.navigateIfOrIgnore(
                            R.id.settingsTwoFAFragment,
                            NavGraphMainDirections.actionGlobalSplash()
                        )
                    } else {
                        activityNavController.popBackStackIfOrIgnore(R.id.settingsTwoFAFragment)
                    }
                }
            }
        }

        // First render: no file, so the select button shows and import is disabled.
        updateUI()
    }

    fun updateUI() {
        val fileName = importFileUri?.let { uri ->
            if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) {
                uri.path?.let { File(it).name }
            } else {
                // Any other scheme is resolved through the content resolver's display name
                requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    runCatching {
                        if (cursor.moveToFirst()) {
                            cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        } else {
                            null
                        }
                    }.getOrNull()
                }
            }
        }
        if (fileName != null) {
            binding.tvFragmentSettingsTwofaImportFileName.text = getRemoteString("settings_twofa_import_tab_file", " ", fileName)
            binding.tvFragmentSettingsTwofaImportFileName.visibility = View.VISIBLE
            binding.bFragmentSettingsTwofaImportSelectFile.visibility = View.INVISIBLE
            // Import needs both a resolved file name and a non-blank password.
            binding.bFragmentSettingsTwofaImport.isEnabled = !binding.tietFragmentSettingsTwofaImportPassword.text?.toString().isNullOrBlank()
        } else {
            binding.tvFragmentSettingsTwofaImportFileName.text = ""
            binding.tvFragmentSettingsTwofaImportFileName.visibility = View.GONE
            binding.bFragmentSettingsTwofaImportSelectFile.visibility = View.VISIBLE
            binding.bFragmentSettingsTwofaImport.isEnabled = false
            // The URI was set but no name could be read. This is reported as an error, while the
            // URI itself stays set.
            if (importFileUri != null) {
                handleError(BackupFileImportError("Cannot read file name"))
            }
        }
    }

    companion object {
        /**
         * Matched in onActivityResult. Results with any other request code are only logged.
         */
        private const val REQUEST_IMPORT_FILE = 111
    }
}
