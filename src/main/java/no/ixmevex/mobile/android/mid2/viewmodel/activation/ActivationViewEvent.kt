/*
 * Defines the closed set of events the activation view model accepts: shared events first, then
 * events for the private, work and device ID flows. Each event carries at most one domain value.
 * Because the class is sealed, a `when` over these events can be exhaustive.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.activation

import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class ActivationViewEvent : BaseViewModel.Event {
    /**
     * Object events log only their simple class name, such as ResetState. This override is not
     * final, so each data subclass still generates its own toString, which includes its field.
     */
    override fun toString(): String = this::class.java.simpleName

    data class SetDynamicLink(val dynamicLink: DynamicLink) : ActivationViewEvent()
    data class SetActivationType(val type: ActivationViewModel.ActivationType) : ActivationViewEvent()
    data class SetFingerprintStatus(val isFingerprintPending: Boolean) : ActivationViewEvent()
    /**
     * Events declared as objects carry no data, so one shared instance serves every dispatch of
     * that event.
     */
    object InitDeviceId : ActivationViewEvent()
    object CreateAuthenticatorIfNotExist : ActivationViewEvent()
    data class NavigateTo(val nextScreen: ActivationViewModel.Screen) : ActivationViewEvent()
    object ResetState : ActivationViewEvent()

    // Private
    data class SetSsn(val ssn: Ssn) : ActivationViewEvent()
    data class RequestActivationCode(val internationalNumber: InternationalNumber) : ActivationViewEvent()
    data class SetOTP(val otp: Otp) : ActivationViewEvent()
    object ResendActivationCode : ActivationViewEvent()
    object ResetResendActivationCode : ActivationViewEvent()
    object RemovePrivateId : ActivationViewEvent()
    data class SetPrivatePin(val pin: Pin) : ActivationViewEvent()

    // Work
    data class CreateCredential(val code: WorkActivationCode) : ActivationViewEvent()
    object RemoveCredential : ActivationViewEvent()
    data class SetWorkPin(val pin: Pin) : ActivationViewEvent()

    // Device ID
    data class SetNewPin(val pin: Pin) : ActivationViewEvent()
    /**
     * The new PIN and its confirmation arrive as separate events, each holding its own Pin.
     */
    data class SetConfirmPin(val pin: Pin) : ActivationViewEvent()
    object ReEnterNewPin : ActivationViewEvent()
    data class CreateTwoFaToken(val twoFaToken: TwoFaToken) : ActivationViewEvent()
    object PrivateOrWorkActivationDone : ActivationViewEvent()
    data class SetDeviceName(val deviceName: DeviceName) : ActivationViewEvent()
}
