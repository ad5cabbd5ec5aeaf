/*
 * Opens the 2FA label editor on a token created through IdAppUseCase and checks that a blank label
 * is refused and a new one stored. The token's id reaches the screen as the "twofaId" argument.
 */
package no.ixmevex.mobile.android.mid2.ui.change

import android.widget.EditText
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase.Request
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangeTwoFaInfoTest : MainActivityTestBase() {

    @Test
    fun labelChangedAndAnEmptyLabelRefused() {
        val activity = launch().get()
        val useCase = koin<IdAppUseCase>()
        Request.CreateTwoFaToken(TwoFaToken.parseUriString("otpauth://totp/Example:alice?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ&issuer=Example"))
            .answer(useCase)
        val id = Request.GetTwoFaTokenList().answer(useCase).single().id

        activity.activityNavController.navigate(R.id.changeTwoFaInfoFragment, bundleOf("twofaId" to id))
        idle(500)
        val field = activity.view<EditText>(R.id.et_fragment_change_twofa_info)
        // The field starts with the token's label, the account part after "Example:" in the URI's
        // path.
        waitUntil { field.text.toString() == "alice" }
        val save = activity.view<MaterialButton>(R.id.b_fragment_change_twofa_info_save)

        // Whitespace alone counts as empty, so save is turned off.
        field.setText("  ")
        assertFalse(save.isEnabled)

        field.setText("Work mail")
        save.performClick()
        waitUntil { activity.onScreen(R.id.activationBoardingFragment) }
        // The label is read back from storage by id, not from the screen.
        assertEquals("Work mail", Request.GetTwoFaToken(id).answer(useCase)!!.label)
    }
}
