/*
 * Sets up an active work ID credential through WorkIdUseCase, then changes its PIN on the
 * change-PIN screen. Setup runs in this order: RSA key, authenticator, activation code,
 * credential, then a first PIN of 2580.
 */
package no.ixmevex.mobile.android.mid2.ui.change

import androidx.core.os.bundleOf
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase.Request
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangeWorkPinTest : MainActivityTestBase() {

    @Test
    fun workPinChangedAtTheWorkIdService() {
        val activity = launch().get()
        val useCase = koin<WorkIdUseCase>()
        Request.CheckAndUpdateRsaKey().answer(useCase)
        Request.CreateAuthenticator(DeviceName("Test phone"), FirebaseToken("fcm-token-0001")).answer(useCase)
        val code = work.addActivationCode("Alice Example", 4711L)
        val credentialId = Request.CreateCredential(WorkActivationCode(code), ixmevexId = "").answer(useCase).id
        Request.SetCredentialPin(credentialId, Pin("2580")).answer(useCase)

        activity.activityNavController.navigate(R.id.changePinFragment, bundleOf("credentialId" to credentialId))
        idle(500)
        // Old, new and confirmation PIN go into the same input one after another, with 400 ms of
        // idling between them.
        listOf("2580", "3690", "3690").forEach {
            activity.view<IdAppPinInput>(R.id.pin_fragment_change_pin).setText(it)
            idle(400)
        }
        waitUntil { activity.onScreen(R.id.activationBoardingFragment) }
        // The service now takes the new PIN as the current one.
        Request.UpdateCredentialPin(credentialId, Pin("3690"), Pin("1470")).answer(useCase)
    }
}
