/*
 * Drives the terms-and-conditions screen. AcceptTermsAndConditions clears any old error, raises
 * the busy counter, calls PrivateIdUseCase, and lowers the counter. It then records either the
 * failure's exception or isConditionAccepted. Any other event throws IllegalStateException.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.start

import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

class PrivateAgreementViewModel(
    private val privateIdUseCase: PrivateIdUseCase
) : BaseViewModel<PrivateAgreementViewModel.State>() {

    data class State(
        val isConditionAccepted: Boolean = false,
        val workInProgressCounter: Int = 0,
        val error: Throwable? = null
    )

    override var state by PrivateAgreementStateObservable(State(), this)
        private set

    override suspend fun onEach(event: Event) {
        d(getLog("onEach", "$event"))

        when (event) {
            is PrivateAgreementViewEvent.AcceptTermsAndConditions -> {
                // The error is cleared first so a retry after a failure does not keep showing the
                // previous error while the request runs. Each copy is posted as its own state.
                state = state.copy(error = null)
                state = state.copy(workInProgressCounter = state.workInProgressCounter + 1)

                val result = PrivateIdUseCase.Request.AcceptTermsAndCondition().process(privateIdUseCase)

                // The counter is lowered before the result is examined, so both outcomes end with
                // it back where it started, for example from 1 to 0.
                state = state.copy(workInProgressCounter = state.workInProgressCounter - 1)

                when (result) {
                    is Either.Failure -> state = state.copy(error = result.exception)
                    is Either.Success -> state = state.copy(isConditionAccepted = true)
                }
            }

            else -> throw IllegalStateException("PrivateAgreementViewModel: Unknown event: $event")
        }
    }

    override fun onError(throwable: Throwable) {
        state = state.copy(error = throwable)
    }
}
