package no.ixmevex.mobile.android.mid2.domain.repository

import java.time.ZonedDateTime

import no.ixmevex.mobile.android.mid2.domain.model.AppState
import no.ixmevex.mobile.android.mid2.domain.model.HelpGroup
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl
import no.ixmevex.mobile.android.mid2.domain.model.Tip
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaIssuerLogoUrl
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.utils.Either

import s.a.q2.i0

interface IdAppRepository {

    interface RO {
        val appStateFlow: i0<AppState>

        val successfulEventCount: Long
        val askedReviewAtEventCount: Long
        val userRatedAtEventCount: Long

        val lastBackupTime: ZonedDateTime

        suspend fun getTipsFromServer(language: String): Either<Throwable, List<Tip>>
        val tipListFlow: i0<List<Tip>>
        val tipList: List<Tip>

        suspend fun getHelpFromServer(language: String): Either<Throwable, List<HelpGroup>>

        val homeImageUrlFlow: i0<HomeImageUrl?>
        suspend fun getHomeImageUrlFromServer(): Either<Throwable, HomeImageUrl?>

        val twoFaIssuerLogoUrlListFlow: i0<List<TwoFaIssuerLogoUrl>>
        /**
         * The success value may be null, which is distinct from an empty list.
         */
        suspend fun getTwoFaIssuerLogoUrlsFromServer(): Either<Throwable, List<TwoFaIssuerLogoUrl>?>

        val twoFaTokenList: List<TwoFaToken>
        val twoFaTokenListFlow: i0<List<TwoFaToken>>
        fun getTwoFaToken(label: String): TwoFaToken?
    }

    /**
     * RW redeclares RO's read-only properties as var, so only code holding RW can write them; code
     * given RO can only read.
     */
    interface RW : RO {

        override var lastBackupTime: ZonedDateTime
        override var successfulEventCount: Long
        override var askedReviewAtEventCount: Long
        override var userRatedAtEventCount: Long

        fun setLastOnline(lastOnline: ZonedDateTime)

        override var tipList: List<Tip>

        fun replaceHomeImageUrl(url: HomeImageUrl?)

        /**
         * Elements here may be null, while twoFaIssuerLogoUrlListFlow carries only non-null
         * entries.
         */
        fun replaceTwoFaIssuerLogoUrlList(list: List<TwoFaIssuerLogoUrl?>)

        fun addOrReplaceTwoFaToken(token: TwoFaToken?)

        /**
         * Tokens are looked up, renamed and deleted by label, so a label acts as the token's key.
         */
        fun updateTwoFaLabel(oldLabel: String, newLabel: String)

        fun deleteTwoFaToken(label: String)
    }
}
