/*
 * Declares app state as read-write properties and extends the read-write settings contract. The
 * values are persistable wrapper objects, raw bytes, strings, longs and a boolean. The nested
 * Default object gives fallback instances for the byte array, for the Firebase token string and
 * for some of the persistable properties.
 */
package no.ixmevex.mobile.android.mid2.data.storage

import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.AuthenticatorPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.CredentialListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.HomeImageUrlPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TipListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TwoFaIssuerListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TwoFaTokenListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.WorkIdRequestListPersistable
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken

interface ProtectedAppStorage : ProtectedAppSettings.RW {
    var credentialList: CredentialListPersistable
    var authenticator: AuthenticatorPersistable
    var workIdRequestList: WorkIdRequestListPersistable
    var twoFaTokenList: TwoFaTokenListPersistable
    var twoFaIssuerLogoList: TwoFaIssuerListPersistable
    /**
     * This property is non-nullable, so its default in Default is a zero-length array rather than
     * null.
     */
    var fingerprintToken: ByteArray
    var tipList: TipListPersistable
    var homeImageUrl: HomeImageUrlPersistable
    var firebaseToken: String
    var askedReviewAtEventCount: Long
    var successfulEventCount: Long
    var userRatedAtEventCount: Long
    var lastBackupTime: String
    var rsaKeyJSONString: String
    var rsaKeyLastTimeUpdated: String
    var isDeviceNamePending: Boolean
    var lastOnline: String

    // Default values used when nothing has been stored yet
    object Default {
        @JvmField
        val TIP_LIST = TipListPersistable()
        @JvmField
        val HOME_IMAGE_URL = HomeImageUrlPersistable()
        @JvmField
        val FIREBASE_TOKEN = FirebaseToken.EMPTY.value
        @JvmField
        val FINGERPRINT_TOKEN = ByteArray(0)
        @JvmField
        val AUTHENTICATOR = AuthenticatorPersistable()
        @JvmField
        val CREDENTIAL_LIST = CredentialListPersistable()
        @JvmField
        val WORK_ID_REQUEST_LIST = WorkIdRequestListPersistable()
        @JvmField
        val TWOFA_TOKEN_LIST = TwoFaTokenListPersistable()
        @JvmField
        val TWOFA_ISSUER_LOGO_LIST = TwoFaIssuerListPersistable()
    }

    /**
     * The empty companion gives a receiver on which extension members can be declared as
     * ProtectedAppStorage.name.
     */
    companion object
}
