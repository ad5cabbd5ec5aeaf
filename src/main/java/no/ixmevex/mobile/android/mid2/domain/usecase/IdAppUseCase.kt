/*
 * Handles the app's non-identity requests (tips, help, rate-app prompt, two-factor tokens, issuer
 * logos, home image) by dispatching each sealed Request subtype in onRequest to the injected
 * IdAppRepository. Reads and simple writes go straight to the repository and are answered at once.
 * Server refreshes run as separate coroutines in useCaseScope; most are answered with Unit before
 * they finish, and results land in the repository, where the StateFlow-returning requests let
 * callers observe them. Construction starts a logo and home-image refresh, so the repository's
 * flows are being refreshed from the first moment.
 */
package no.ixmevex.mobile.android.mid2.domain.usecase

import java.time.ZonedDateTime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

import no.ixmevex.mobile.android.mid2.domain.model.AppState
import no.ixmevex.mobile.android.mid2.domain.model.CommunicationErrorOffline
import no.ixmevex.mobile.android.mid2.domain.model.HelpGroup
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl
import no.ixmevex.mobile.android.mid2.domain.model.Tip
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaIssuerLogoUrl
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.repository.IdAppRepository
import no.ixmevex.mobile.android.mid2.domain.usecase.base.BaseUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.getLog

@Suppress("MemberVisibilityCanBePrivate")
class IdAppUseCase(
    useCaseScope: CoroutineScope,
    val idAppRepository: IdAppRepository.RW
) : BaseUseCase(useCaseScope) {

    /**
     * Both refresh requests are handled inside one launched coroutine, so the home-image request
     * is processed only after the logo request's processing returns; their server calls then run
     * in their own async jobs.
     */
    init {
        useCaseScope.launch {
            Request.UpdateFwoFaLogoUrls().process(this@IdAppUseCase)
            Request.UpdateHomeImageUrl().process(this@IdAppUseCase)
        }
    }

    //-------------------- Request -------------------------------------------------------------------------------------------------------------

    sealed class Request<R> : BaseUseCase.Request<R>() {
        /**
         * Plain request classes print as their bare class name, such as GetTipListFlow, in the
         * onRequest log line; data classes show their fields.
         */
        override fun toString() = javaClass.simpleName

        // AppState
        class GetAppStateFlow : Request<StateFlow<AppState>>()

        // Tip
        class GetTipListFlow : Request<StateFlow<List<Tip>>>()
        data class UpdateTips(val language: String) : Request<Unit>()
        data class HideTip(val tipId: Int) : Request<Unit>()

        // Help
        data class GetHelp(val language: String) : Request<List<HelpGroup>>()

        // Rate app pop-up
        class IncreaseSuccessfulEventCount : Request<Unit>()
        class GetIsAppRatePending : Request<Boolean>()
        class RateAppDialogShowed : Request<Unit>()
        class UserRatedApp : Request<Unit>()

        // 2FA Token
        data class CreateTwoFaToken(val token: TwoFaToken) : Request<Unit>()
        data class ImportTwoFaTokens(val tokenList: List<TwoFaToken>) : Request<Unit>()
        class IsTwoFaActivated : Request<Boolean>()
        class SetLastBackupTime : Request<Unit>()
        class GetLastBackupTime : Request<ZonedDateTime?>()
        class GetTwoFaTokenList : Request<List<TwoFaToken>>()
        class GetTwoFaTokenListFlow : Request<StateFlow<List<TwoFaToken>?>>()
        data class GetTwoFaToken(val twoFaTokenId: String) : Request<TwoFaToken?>()
        data class DeleteTwoFaToken(val twoFaTokenId: String) : Request<Unit>()
        data class UpdateTwoFaLabel(val twoFaTokenId: String, val label: String) : Request<Unit>()

        // 2FA Issuer Logo URL
        class GetTwoFaIssuerLogoUrlListFlow : Request<StateFlow<List<TwoFaIssuerLogoUrl>>>()
        class UpdateFwoFaLogoUrls : Request<Unit>()

        // HomeImageUrl
        class GetHomeImageUrlListFlow : Request<StateFlow<HomeImageUrl?>>()
        class UpdateHomeImageUrl : Request<Unit>()
    }

    //-------------------- Process request -----------------------------------------------------------------------------------------------------
    override suspend fun onRequest(request: BaseUseCase.Request<*>) {
        d(getLog("onRequest", "$request"))

        when (request) {
            // AppState
            is Request.GetAppStateFlow -> {
                request.sendResponse(idAppRepository.appStateFlow)
            }

            // Tips
            is Request.GetTipListFlow -> {
                request.sendResponse(idAppRepository.tipListFlow)
            }

            is Request.UpdateTips -> {
                // get from server
                useCaseScope.async {
                    // withTimeout cancels the fetch after 20 000 ms by throwing, so a slow server
                    // leaves the stored tip list unchanged.
                    val result = withTimeout(20_000) { idAppRepository.getTipsFromServer(request.language) }
                    when (result) {
                        is Either.Success -> {
                            val tipListFromServer = result.value
                            val tipListFromDatabase = idAppRepository.tipList
                            // The server list decides which tips exist, and only the hidden flag
                            // is kept from storage: stored tips 3 (hidden) and 5 with server tips
                            // 3 and 4 give 3 hidden, 4 as the server sent it, and 5 dropped.
                            idAppRepository.tipList = tipListFromServer.map { tip ->
                                tipListFromDatabase.firstOrNull { it.id == tip.id }
                                    ?.let { tip.copy(isHidden = it.isHidden) } ?: tip
                            }
                        }
                        is Either.Failure -> Unit
                    }
                }

                // send response
                request.sendResponse(Unit)
            }

            is Request.HideTip -> {
                // Read, map and write back the whole list; an id that matches no tip leaves the
                // list as it was, and the request still gets Unit.
                val tipList = idAppRepository.tipList
                idAppRepository.tipList = tipList.map {
                    if (it.id == request.tipId) {
                        it.copy(isHidden = true)
                    } else {
                        it
                    }
                }

                request.sendResponse(Unit)
            }

            is Request.GetHelp -> {
                // Unlike UpdateTips, the response is sent from inside the async job, so the caller
                // waits for the server or the timeout.
                useCaseScope.async {
                    // withTimeoutOrNull turns a 10 000 ms timeout into null instead of throwing;
                    // any non-null repository result, success or failure, is forwarded unchanged.
                    val result = withTimeoutOrNull(10_000) { idAppRepository.getHelpFromServer(request.language) }
                    if (result != null) {
                        request.sendResponse(result)
                    } else {
                        request.sendResponse(Either.Failure(CommunicationErrorOffline))
                    }
                }
            }

            // Rate app pop-up
            is Request.IncreaseSuccessfulEventCount -> {
                idAppRepository.successfulEventCount += 1
                request.sendResponse(Unit)
            }

            is Request.GetIsAppRatePending -> {
                // Branch order matters: any recorded rating above zero blocks the prompt before
                // the thresholds are checked. With 6 successful events and no prompt yet, the 5
                // rule gives true; after the dialog, askedReviewAtEventCount is 6, so the answer
                // stays false until 20 events, then false for good once that dialog is shown.
                val isRatePending = when {
                    idAppRepository.userRatedAtEventCount > 0 -> false

                    // Comparing askedReviewAtEventCount with the threshold makes each threshold
                    // fire at most once, since showing the dialog records a count at or above it.
                    idAppRepository.successfulEventCount >= 5
                            && idAppRepository.askedReviewAtEventCount < 5 -> true

                    idAppRepository.successfulEventCount >= 20
                            && idAppRepository.askedReviewAtEventCount < 20 -> true

                    else -> false
                }

                request.sendResponse(isRatePending)
            }

            is Request.RateAppDialogShowed -> {
                // Records the current event count as the point of the last prompt, which
                // GetIsAppRatePending compares against the 5 and 20 thresholds.
                idAppRepository.askedReviewAtEventCount = idAppRepository.successfulEventCount
                request.sendResponse(Unit)
            }

            is Request.UserRatedApp -> {
                // Stores the event count at rating time; a stored value above zero makes
                // GetIsAppRatePending answer false.
                idAppRepository.userRatedAtEventCount = idAppRepository.successfulEventCount
                request.sendResponse(Unit)
            }

            // 2FA Token
            is Request.CreateTwoFaToken -> {
                idAppRepository.addOrReplaceTwoFaToken(request.token)
                request.sendResponse(Unit)
            }

            is Request.ImportTwoFaTokens -> {
                // Tokens go one by one through the same add-or-replace call as CreateTwoFaToken,
                // in list order, and the response follows only after the last one.
                request.tokenList.forEach {
                    idAppRepository.addOrReplaceTwoFaToken(it)
                }
                request.sendResponse(Unit)
            }

            is Request.IsTwoFaActivated -> {
                // Two-factor counts as activated exactly when at least one token is stored.
                request.sendResponse(idAppRepository.twoFaTokenList.isNotEmpty())
            }
            is Request.SetLastBackupTime -> {
                // ZonedDateTime.now() takes the current time in the system default zone.
                idAppRepository.lastBackupTime = ZonedDateTime.now()
                request.sendResponse(Unit)
            }

            is Request.GetLastBackupTime -> {
                request.sendResponse(idAppRepository.lastBackupTime)
            }

            is Request.GetTwoFaTokenList -> {
                request.sendResponse(idAppRepository.twoFaTokenList)
            }

            is Request.GetTwoFaTokenListFlow -> {
                request.sendResponse(idAppRepository.twoFaTokenListFlow)
            }

            is Request.GetTwoFaToken -> {
                request.sendResponse(idAppRepository.getTwoFaToken(request.twoFaTokenId))
            }

            is Request.DeleteTwoFaToken -> {
                idAppRepository.deleteTwoFaToken(request.twoFaTokenId)
                request.sendResponse(Unit)
            }

            is Request.UpdateTwoFaLabel -> {
                idAppRepository.updateTwoFaLabel(request.twoFaTokenId, request.label)
                request.sendResponse(Unit)
            }

            is Request.GetTwoFaIssuerLogoUrlListFlow -> {
                request.sendResponse(idAppRepository.twoFaIssuerLogoUrlListFlow)
            }

            is Request.UpdateFwoFaLogoUrls -> {
                // The logo list is replaced only on success; a failure keeps the previous list in
                // the repository and its flow.
                useCaseScope.async {
                    val result = idAppRepository.getTwoFaIssuerLogoUrlsFromServer()
                    when (result) {
                        is Either.Success -> {
                            idAppRepository.replaceTwoFaIssuerLogoUrlList(result.value)
                        }
                        is Either.Failure -> Unit
                    }
                }
                // Unit is sent without waiting for the async fetch, so callers should watch
                // GetTwoFaIssuerLogoUrlListFlow for the new list.
                request.sendResponse(Unit)
            }

            is Request.GetHomeImageUrlListFlow -> {
                request.sendResponse(idAppRepository.homeImageUrlFlow)
            }

            is Request.UpdateHomeImageUrl -> {
                // Same pattern as the logo refresh: a failure keeps the current home image, and
                // the result reaches callers through GetHomeImageUrlListFlow.
                useCaseScope.async {
                    val result = idAppRepository.getHomeImageUrlFromServer()
                    when (result) {
                        is Either.Success -> {
                            idAppRepository.replaceHomeImageUrl(result.value)
                        }
                        is Either.Failure -> Unit
                    }
                }
                // The response is sent before the async fetch completes.
                request.sendResponse(Unit)
            }
        }
    }
}
