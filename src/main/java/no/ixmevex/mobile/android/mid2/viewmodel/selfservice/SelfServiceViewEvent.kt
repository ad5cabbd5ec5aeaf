/*
 * Events for self-service, each carrying a complete URL.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.selfservice

import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class SelfServiceViewEvent: BaseViewModel.Event {
    /**
     * Changing the phone also carries the Ssn and InternationalNumber along with the URL.
     */
    data class GetSelfServiceChangePhoneBaseUrl(val ssn: Ssn, val internationalNumber: InternationalNumber, val completeUrl: String): SelfServiceViewEvent()
    data class GetSelfServiceUnblockPinBaseUrl(val completeUrl: String): SelfServiceViewEvent()
}
