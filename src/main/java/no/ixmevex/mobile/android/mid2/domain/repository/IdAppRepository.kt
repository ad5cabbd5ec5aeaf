/*
 * Declares the device's app-level state: three event counters, the last backup time, tips, help,
 * the home image URL, 2FA issuer logos and 2FA tokens. RO offers plain values, StateFlows to
 * observe, and suspend server fetches that return Either with a Throwable on the failure side. RW
 * keeps the same names, turns several val properties into var and adds mutators, so only holders
 * of RW can write. Fetches and mutators are separate members, so nothing here ties a fetch to an
 * update of the matching flow.
 */
package no.ixmevex.mobile.android.mid2.domain.repository

import java.time.ZonedDateTime

import no.ixmevex.mobile.android.mid2.domain.model.AppState
import no.ixmevex.mobile.android.mid2.domain.model.HelpGroup
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl
import no.ixmevex.mobile.android.mid2.domain.model.Tip
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaIssuerLogoUrl
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.utils.Either

import kotlinx.coroutines.flow.StateFlow

interface IdAppRepository {

    interface RO {
        val appStateFlow: StateFlow<AppState>

        val successfulEventCount: Long
        val askedReviewAtEventCount: Long
        val userRatedAtEventCount: Long

        val lastBackupTime: ZonedDateTime

        suspend fun getTipsFromServer(language: String): Either<Throwable, List<Tip>>
        val tipListFlow: StateFlow<List<Tip>>
        val tipList: List<Tip>

        suspend fun getHelpFromServer(language: String): Either<Throwable, List<HelpGroup>>

        val homeImageUrlFlow: StateFlow<HomeImageUrl>
        suspend fun getHomeImageUrlFromServer(): Either<Throwable, HomeImageUrl>

        val twoFaIssuerLogoUrlListFlow: StateFlow<List<TwoFaIssuerLogoUrl>>
        suspend fun getTwoFaIssuerLogoUrlsFromServer(): Either<Throwable, List<TwoFaIssuerLogoUrl>>

        val twoFaTokenList: List<TwoFaToken>
        val twoFaTokenListFlow: StateFlow<List<TwoFaToken>>
        /**
         * The nullable return means callers must handle the case where no token matches the id.
         */
        fun getTwoFaToken(twoFaTokenId: String): TwoFaToken?
    }

    interface RW : RO {

        /**
         * Kotlin lets a var override a val, keeping the RO getter and adding a setter, but not the
         * reverse.
         */
        override var lastBackupTime: ZonedDateTime
        override var successfulEventCount: Long
        override var askedReviewAtEventCount: Long
        override var userRatedAtEventCount: Long

        fun setLastOnline(lastOnline: ZonedDateTime)

        override var tipList: List<Tip>

        fun replaceHomeImageUrl(homeImageUrl: HomeImageUrl)

        fun replaceTwoFaIssuerLogoUrlList(logoList: List<TwoFaIssuerLogoUrl>)

        fun addOrReplaceTwoFaToken(twoFaToken: TwoFaToken)

        /**
         * Tokens are looked up, renamed and deleted by id.
         */
        fun updateTwoFaLabel(twoFaTokenId: String, label: String)

        fun deleteTwoFaToken(twoFaTokenId: String)
    }
}
