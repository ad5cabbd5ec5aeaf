/*
 * Runs when the two-factor dialog closes: it cancels the fragment's OTP job, if one is set, and
 * clears the fragment's bottom sheet reference.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import com.afollestad.materialdialogs.MaterialDialog

import no.ixmevex.mobile.android.mid2.domain.model.GeneralId

class TwoFaDismissedHandler(
        private val fragment: HomeFragment, generalId: GeneralId
) : ((MaterialDialog) -> Unit) {

    override fun invoke(dialog: MaterialDialog) {
        // cancel is skipped when currentOtpJob is null.
        fragment.currentOtpJob?.cancel()
        fragment.idActionsBottomSheet = null
    }
}
