/*
 * Exposes stored app data as state flows that are seeded from ProtectedAppStorage at construction
 * and change only when something writes them. Connectivity from ConnectivityHelper becomes an
 * eager state flow in computationScope. Each reported value rebuilds the app state with the
 * offline flag and a fresh read of the last-online time. The token list flow changes only through
 * updateTokenListFlow, so callers that change stored tokens must call it afterwards. The other
 * mutable flows are internal, so other code in the module can set them.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local

import com.elvishew.xlog.XLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

import java.time.Clock
import java.time.ZonedDateTime

import no.ixmevex.mobile.android.mid2.data.helpers.ConnectivityHelper
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppStorage
import no.ixmevex.mobile.android.mid2.domain.model.AppState
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl
import no.ixmevex.mobile.android.mid2.domain.model.Tip
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaIssuerLogoUrl
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.helpers.getLog

class IdAppLocalService(
    internal val protectedAppStorage: ProtectedAppStorage,
    computationScope: CoroutineScope,
    connectivityHelper: ConnectivityHelper
) {

    /**
     * Starts as true and is shared eagerly, so it holds a value and keeps collecting connectivity
     * from construction until computationScope is cancelled.
     */
    internal val _isOnlineSateFlow: StateFlow<Boolean>

    internal val _appStateStateFlow: MutableStateFlow<AppState>
    val appStateStateFlow: StateFlow<AppState>

    internal val _tipListFlow: MutableStateFlow<List<Tip>>
    val tipListFlow: StateFlow<List<Tip>>

    private val _twoFaTokenListFlow: MutableStateFlow<List<TwoFaToken>>
    val twoFaTokenListFlow: StateFlow<List<TwoFaToken>>

    internal val _twoFaIssuerLogoListFlow: MutableStateFlow<List<TwoFaIssuerLogoUrl>>
    val twoFaIssuerLogoListFlow: StateFlow<List<TwoFaIssuerLogoUrl>>

    internal val _homeImageUrlFlow: MutableStateFlow<HomeImageUrl>
    val homeImageUrlFlow: StateFlow<HomeImageUrl>

    init {
        // The flag starts false to match the online assumption below, and the collector replaces
        // this state when the first connectivity value arrives.
        _appStateStateFlow = MutableStateFlow(AppState(false, getLastOnline()))
        appStateStateFlow = _appStateStateFlow.asStateFlow()

        _tipListFlow = MutableStateFlow(getTipList())
        tipListFlow = _tipListFlow.asStateFlow()

        _twoFaTokenListFlow = MutableStateFlow(getTwoFaTokenList())
        twoFaTokenListFlow = _twoFaTokenListFlow.asStateFlow()

        _twoFaIssuerLogoListFlow = MutableStateFlow(getTwoFaIssuerLogoList())
        twoFaIssuerLogoListFlow = _twoFaIssuerLogoListFlow.asStateFlow()

        _homeImageUrlFlow = MutableStateFlow(getHomeImageUrl())
        homeImageUrlFlow = _homeImageUrlFlow.asStateFlow()

        // Assume online until the connectivity helper reports otherwise
        _isOnlineSateFlow = connectivityHelper.isOnlineFlow
            .stateIn(computationScope, SharingStarted.Eagerly, true)
        XLog.i(getLog("Init"))
        // Each emission, including the initial true, rebuilds AppState with the negated online
        // flag and reads the last-online time from storage again.
        _isOnlineSateFlow
            .onEach { isOnline ->
                XLog.v(getLog("isOnline", isOnline.toString()))
                _appStateStateFlow.value = AppState(!isOnline, getLastOnline())
            }
            .launchIn(computationScope)
        _tipListFlow.value = getTipList()
    }

    fun getHomeImageUrl(): HomeImageUrl {
        XLog.d(getLog("getHomeImageUrl"))
        return protectedAppStorage.homeImageUrl.toHomeImageUrl()
    }

    fun getLastOnline(): ZonedDateTime {
        XLog.d(getLog("getLastOnline"))
        // The stored text must be a zoned ISO date-time or parse throws, and the result keeps the
        // same instant expressed in the device's default zone.
        return ZonedDateTime.parse(protectedAppStorage.lastOnline).withZoneSameInstant(Clock.systemDefaultZone().zone)
    }

    fun getTipList(): List<Tip> {
        XLog.d(getLog("getTipList"))
        return protectedAppStorage.tipList.items.map { it.toTip() }
    }

    fun getTwoFaIssuerLogoList(): List<TwoFaIssuerLogoUrl> {
        XLog.d(getLog("getTwoFaIssuerLogoList"))
        return protectedAppStorage.twoFaIssuerLogoList.items.map { TwoFaIssuerLogoUrl(it.first, it.second) }
    }

    /**
     * Returns the first stored token whose id matches, or TwoFaToken.EMPTY when none does, so
     * callers check for EMPTY rather than null.
     */
    fun getTwoFaToken(twoFaTokenId: String): TwoFaToken {
        XLog.d(getLog("getTwoFaToken", "id: $twoFaTokenId"))
        return protectedAppStorage.twoFaTokenList
            .items
            .firstOrNull { it.id == twoFaTokenId }
            ?.toTwoFaToken() ?: TwoFaToken.EMPTY
    }

    /**
     * sortedBy is stable, so tokens with the same issuer keep their stored order.
     */
    fun getTwoFaTokenList(): List<TwoFaToken> {
        XLog.d(getLog("getTwoFaTokenList"))
        return protectedAppStorage.twoFaTokenList.items.map { it.toTwoFaToken() }
            .sortedBy { it.issuer }
    }

    /**
     * Setting a list equal to the current one emits nothing, because a StateFlow only emits when
     * its value changes.
     */
    fun updateTokenListFlow() {
        _twoFaTokenListFlow.value = getTwoFaTokenList()
    }
}
