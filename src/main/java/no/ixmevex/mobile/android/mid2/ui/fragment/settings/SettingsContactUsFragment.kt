/*
 * Shows the Contact Us settings screen, with every label filled from remote strings, and sends
 * taps on the email and phone rows to external apps. Each row handler builds an implicit intent
 * and starts it from the fragment's context. An ActivityNotFoundException becomes a domain error
 * passed to handleError, and any other launch failure is only logged. The screen is exempt from
 * the lock code. Its back button asks the activity-level nav controller to pop this destination.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsContactUsBinding
import no.ixmevex.mobile.android.mid2.domain.model.NoEmailApp
import no.ixmevex.mobile.android.mid2.domain.model.NoPhoneApp
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment

class SettingsContactUsFragment : BaseFragment(R.layout.fragment_settings_contact_us) {
    override fun isProtectedByLockCode() = false

    /**
     * The factory lambda calls requireView(), so building the binding needs a live fragment view.
     */
    val binding by viewBinding { fragment: SettingsContactUsFragment -> FragmentSettingsContactUsBinding.bind(fragment.requireView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            tvFragmentSettingsContactUsTitle.text = getRemoteString("settings_row_title_contactUs")
            // Navigation goes through the activity's controller and passes this fragment's own
            // destination id.
            ibFragmentSettingsContactUsBack.setOnClickListener { activityNavController.popBackStackIfOrIgnore(R.id.settingsContactUsFragment) }
            ibFragmentSettingsContactUsBack.contentDescription = getRemoteString("accessibility_btn_back")
            tvFragmentSettingsContactUsEmailTitle.text = getRemoteString("settings_contactus_email_title")
            tvFragmentSettingsContactUsEmailMessage.text = getRemoteString("settings_contactus_email_body")
            clFragmentSettingsContactUsEmail.setOnClickListener { openEmailAndroidMailtoAction() }
            tvFragmentSettingsContactUsPhoneTitle.text = getRemoteString("settings_contactus_phone_title")
            tvFragmentSettingsContactUsPhoneMessage.text = getRemoteString("settings_contactus_phone_body")
            clFragmentSettingsContactUsPhone.setOnClickListener { openPhoneAndroidDialAction() }
        }
    }

    private fun openEmailAndroidMailtoAction() {
        val version = "7.0.1"
        val email = getRemoteString("settings_contactus_email_address")
        val subject = "Ixmevex ID Android"
        // Two leading newlines and a separator leave space for the user's text above the appended
        // app version, device model and API level.
        val body =
            "\n\n----" +
                    "\nIxmevex Id v$version" +
                    "\nDevice: " + Build.MODEL +
                    "\nAPI: " + Build.VERSION.SDK_INT
        // Subject and body go through Uri.encode, so spaces become %20 and newlines %0A. For
        // example, "Ixmevex ID Android" becomes "Ixmevex%20ID%20Android". The address is inserted
        // exactly as read.
        val uri = "mailto:" +
                email +
                "?subject=" + Uri.encode(subject) +
                "&body=" + Uri.encode(body)
        // ACTION_SENDTO with a mailto URI matches only apps that handle that scheme.
        val intent = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse(uri) }
        val context = requireContext()
        // runCatching keeps a missing handler or any other launch error from crashing the screen.
        runCatching { context.startActivity(intent) }
            .onFailure {
                // A missing email app is reported to the user as NoEmailApp; any other error is
                // logged together with the intent's URI form.
                when (it) {
                    is ActivityNotFoundException -> handleError(NoEmailApp)
                    else -> XLog.e(intent.getLog("startActivityCompat", intent.toUri(0)), it)
                }
            }
    }

    private fun openPhoneAndroidDialAction() {
        val tel = getRemoteString("settings_contactus_phone_number")
        // The chooser lets the user pick a dialer. ACTION_DIAL only fills in the number and does
        // not place the call.
        val intent = Intent.createChooser(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${tel}")), "")
        val context = requireContext()
        runCatching { context.startActivity(intent) }
            .onFailure {
                // Same error mapping as the email row, using NoPhoneApp for a missing dialer.
                when (it) {
                    is ActivityNotFoundException -> handleError(NoPhoneApp)
                    else -> XLog.e(intent.getLog("startActivityCompat", intent.toUri(0)), it)
                }
            }
    }
}
