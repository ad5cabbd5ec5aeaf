package no.ixmevex.mobile.android.mid2.data.repository

import com.github.ajalt.timberkt.d

import java.time.Clock
import java.time.ZonedDateTime

import kotlinx.coroutines.flow.StateFlow

import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseDatabaseApiService
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseStorageApiService
import no.ixmevex.mobile.android.mid2.data.repository.local.IdAppLocalService
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.HomeImageUrlPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TipListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TipPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TwoFaIssuerListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TwoFaTokenListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TwoFaTokenPersistable
import no.ixmevex.mobile.android.mid2.domain.model.AppState
import no.ixmevex.mobile.android.mid2.domain.model.HelpGroup
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl
import no.ixmevex.mobile.android.mid2.domain.model.Tip
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaIssuerLogoUrl
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.repository.IdAppRepository
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.getLog

class IdAppRepositoryImpl(
    private val idAppLocalService: IdAppLocalService,
    private val firebaseDatabaseApiService: FirebaseDatabaseApiService,
    private val firebaseStorageApiService: FirebaseStorageApiService
) : IdAppRepository.RW {
    override val appStateFlow: StateFlow<AppState>
        get() = idAppLocalService.appStateStateFlow

    override var successfulEventCount: Long
        get() {
            d { idAppLocalService.getLog("getSuccessfulEventCount") }
            return idAppLocalService.protectedAppStorage.successfulEventCount
        }
        set(value) {
            d { idAppLocalService.getLog("setSuccessfulEventCount", "value: $value") }
            idAppLocalService.protectedAppStorage.successfulEventCount = value
        }

    override var askedReviewAtEventCount: Long
        get() {
            d { idAppLocalService.getLog("getAskedReviewAtEventCount") }
            return idAppLocalService.protectedAppStorage.askedReviewAtEventCount
        }
        set(value) {
            d { idAppLocalService.getLog("setAskedReviewAtEventCount", "value: $value") }
            idAppLocalService.protectedAppStorage.askedReviewAtEventCount = value
        }

    override var userRatedAtEventCount: Long
        get() {
            d { idAppLocalService.getLog("getUserRatedAtEventCount") }
            return idAppLocalService.protectedAppStorage.userRatedAtEventCount
        }
        set(value) {
            d { idAppLocalService.getLog("setUserRatedAtEventCount", "value: $value") }
            idAppLocalService.protectedAppStorage.userRatedAtEventCount = value
        }

    override var lastBackupTime: ZonedDateTime
        get() {
            d { idAppLocalService.getLog("getLastBackupTime") }
            return ZonedDateTime.parse(idAppLocalService.protectedAppStorage.lastBackupTime)
                .withZoneSameInstant(Clock.systemUTC().zone)
        }
        set(lastBackupTime) {
            d { idAppLocalService.getLog("setLastBackupTime") }
            idAppLocalService.protectedAppStorage.lastBackupTime = lastBackupTime.toString()
        }

    override fun setLastOnline(lastOnline: ZonedDateTime) {
        d { idAppLocalService.getLog("setLastOnline", lastOnline.toString()) }
        idAppLocalService.protectedAppStorage.lastOnline = lastOnline.toString()
        idAppLocalService._appStateStateFlow.value =
            AppState(!idAppLocalService._isOnlineSateFlow.value, idAppLocalService.getLastOnline())
    }

    override suspend fun getHelpFromServer(language: String): Either<Throwable, List<HelpGroup>> =
        firebaseDatabaseApiService.getHelpFromServer(language)

    override val tipListFlow: StateFlow<List<Tip>> get() = idAppLocalService.tipListFlow

    override var tipList: List<Tip>
        get() = idAppLocalService.getTipList()
        set(tipList) {
            d { idAppLocalService.getLog("setTipList", tipList.joinToString()) }
            val tipPersistables = tipList.map { tip ->
                TipPersistable(
                    tip.id, tip.title, tip.body, tip.imgUrl, tip.hexColor, tip.hexColorDark,
                    tip.url, tip.priority, tip.type, tip.isHidden
                )
            }
            idAppLocalService.protectedAppStorage.tipList = TipListPersistable(tipPersistables)
            idAppLocalService._tipListFlow.value = idAppLocalService.getTipList()
        }

    override suspend fun getTipsFromServer(language: String): Either<Throwable, List<Tip>> =
        firebaseDatabaseApiService.getTipsFromServer(language)

    override val homeImageUrlFlow: StateFlow<HomeImageUrl>
        get() = idAppLocalService.homeImageUrlFlow

    override fun replaceHomeImageUrl(homeImageUrl: HomeImageUrl) {
        d { idAppLocalService.getLog("replaceHomeImageUrl", homeImageUrl.toString()) }
        idAppLocalService.protectedAppStorage.homeImageUrl =
            HomeImageUrlPersistable(homeImageUrl.month.value, homeImageUrl.left, homeImageUrl.right)
        idAppLocalService._homeImageUrlFlow.value = idAppLocalService.getHomeImageUrl()
    }

    override suspend fun getHomeImageUrlFromServer(): Either<Throwable, HomeImageUrl> =
        firebaseStorageApiService.getHomeImageUrlFromServer()

    override fun getTwoFaToken(twoFaTokenId: String): TwoFaToken {
        return idAppLocalService.getTwoFaToken(twoFaTokenId)
    }

    override fun addOrReplaceTwoFaToken(twoFaToken: TwoFaToken) {
        d { idAppLocalService.getLog("addOrReplaceTwoFaToken", "id: ${twoFaToken.id}") }
        val persistable = TwoFaTokenPersistable.fromTwoFaToken(twoFaToken)
        // Drop any stored token with the same id, then append the new one
        val items = idAppLocalService.protectedAppStorage.twoFaTokenList.items
            .filter { it.id != twoFaToken.id } + persistable
        idAppLocalService.protectedAppStorage.twoFaTokenList = TwoFaTokenListPersistable(items)
        idAppLocalService.updateTokenListFlow()
    }

    override fun updateTwoFaLabel(twoFaTokenId: String, label: String) {
        d { idAppLocalService.getLog("updateTwoFaLabel", "id: $twoFaTokenId, label: $label") }
        val twoFaToken = idAppLocalService.getTwoFaToken(twoFaTokenId)
        if (twoFaToken.isNotEmpty()) {
            val persistable = TwoFaTokenPersistable.fromTwoFaToken(twoFaToken.copy(label = label))
            // Drop the stored token with this id, then append the relabelled one
            val items = idAppLocalService.protectedAppStorage.twoFaTokenList.items
                .filter { it.id != twoFaTokenId } + persistable
            idAppLocalService.protectedAppStorage.twoFaTokenList = TwoFaTokenListPersistable(items)
            idAppLocalService.updateTokenListFlow()
        }
    }

    override fun deleteTwoFaToken(twoFaTokenId: String) {
        d { idAppLocalService.getLog("deleteTwoFaToken", "id: $twoFaTokenId") }
        val items = idAppLocalService.protectedAppStorage.twoFaTokenList.items
            .filter { it.id != twoFaTokenId }
        idAppLocalService.protectedAppStorage.twoFaTokenList = TwoFaTokenListPersistable(items)
        idAppLocalService.updateTokenListFlow()
    }

    override val twoFaTokenList: List<TwoFaToken>
        get() = idAppLocalService.getTwoFaTokenList()

    override val twoFaTokenListFlow: StateFlow<List<TwoFaToken>>
        get() = idAppLocalService.twoFaTokenListFlow

    override val twoFaIssuerLogoUrlListFlow: StateFlow<List<TwoFaIssuerLogoUrl>>
        get() = idAppLocalService.twoFaIssuerLogoListFlow

    override fun replaceTwoFaIssuerLogoUrlList(logoList: List<TwoFaIssuerLogoUrl>) {
        d {
            idAppLocalService.getLog(
                "replaceTwoFaIssuerLogoList",
                logoList.joinToString { "${it.issuer}; ${it.logoUrl}" }
            )
        }
        idAppLocalService.protectedAppStorage.twoFaIssuerLogoList =
            TwoFaIssuerListPersistable(logoList.map { Pair(it.issuer, it.logoUrl) })
        idAppLocalService._twoFaIssuerLogoListFlow.value = idAppLocalService.getTwoFaIssuerLogoList()
    }

    override suspend fun getTwoFaIssuerLogoUrlsFromServer(): Either<Throwable, List<TwoFaIssuerLogoUrl>> =
        firebaseStorageApiService.getTwoFaIssuerLogoUrlsFromServer()
}
