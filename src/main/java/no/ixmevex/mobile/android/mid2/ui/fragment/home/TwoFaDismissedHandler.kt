package no.ixmevex.mobile.android.mid2.ui.fragment.home

import d.a.a.AppDialog

import no.ixmevex.mobile.android.mid2.domain.model.GeneralId

class TwoFaDismissedHandler(
        private val fragment: HomeFragment, generalId: GeneralId
) : ((AppDialog) -> Unit) {

    override fun invoke(dialog: AppDialog) {
        // Stops the OTP job so it does not outlive the dismissed sheet.
        fragment.currentOtpJob?.cancel()
        fragment.idActionsBottomSheet = null
    }
}
