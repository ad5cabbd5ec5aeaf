/*
 * Converts a Credential domain object to and from a flat record that the binaryprefs Persistable
 * serializer can write and read. fromCredential and toCredential turn the status enums into byte
 * codes and the timestamp into a string, so the stored fields are only primitives, strings and
 * byte arrays. writeExternal and readExternal handle the fields in one fixed order, and that order
 * is the whole stored layout, because the stream carries no field names. The no-argument
 * constructor from JvmOverloads gives an empty instance that readExternal then fills.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput
import java.time.Clock
import java.time.ZonedDateTime
import no.ixmevex.mobile.android.mid2.domain.model.AccountStatus
import no.ixmevex.mobile.android.mid2.domain.model.Credential
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus

/**
 * Every field defaults to an empty or sentinel value so an instance can be built with no arguments
 * before readExternal fills it. The default lastTimeUsed is the epoch instant in UTC, a string
 * that ZonedDateTime.parse accepts.
 */
@Keep
class CredentialPersistable @JvmOverloads constructor(internal var id: String = "",
                            internal var credentialKey: ByteArray = ByteArray(0),
                            internal var challengeBindingKey: ByteArray = ByteArray(0),
                            internal var username: String = "",
                            internal var userId: Long = -1L,
                            internal var issuerId: Int = -1,
                            internal var issuerName: String = "",
                            internal var issuerLogoUrl: String = "",
                            internal var issuerColor: String = "",
                            internal var biometricToken: ByteArray = ByteArray(0),
                            internal var credentialStatus: Byte = CREDENTIAL_STATUS_UNKNOWN_VALUE,
                            internal var suspendedRevokedNotified: Boolean = false,
                            internal var accountStatus: Byte = ACCOUNT_STATUS_UNKNOWN_VALUE,
                            internal var lastTimeUsed: String = "1970-01-01T00:00:00Z") : Persistable {

    companion object {
        const val PERSIST_KEY = "z8a1h6RmmbsrK8kUf5Dp"

        /**
         * Credential <-> Byte values
         */
        val CREDENTIAL_STATUS_NONE_VALUE: Byte = -1
        /**
         * NONE and UNKNOWN share the byte -1, so toCredential maps both an unknown status and the
         * constructor default back to CredentialStatus.none. The other codes step by 10.
         */
        val CREDENTIAL_STATUS_INITIATED_VALUE: Byte = 10
        val CREDENTIAL_STATUS_ACTIVE_VALUE: Byte = 20
        val CREDENTIAL_STATUS_REVOKED_VALUE: Byte = 30
        val CREDENTIAL_STATUS_SUSPENDED_VALUE: Byte = 40
        val CREDENTIAL_STATUS_UNKNOWN_VALUE: Byte = -1

        /**
         * Credential <-> AccountStatus values
         */
        val ACCOUNT_STATUS_NONE_VALUE: Byte = -1
        /**
         * As with the credential codes, NONE and UNKNOWN are both -1, so a default accountStatus
         * reads back as AccountStatus.none.
         */
        val ACCOUNT_STATUS_INITIATED_VALUE: Byte = 10
        val ACCOUNT_STATUS_ACTIVE_VALUE: Byte = 20
        val ACCOUNT_STATUS_LOCKED_VALUE: Byte = 30
        val ACCOUNT_STATUS_UNKNOWN_VALUE: Byte = -1

        /**
         * Both whens list every enum constant and have no else branch. Adding a constant to
         * CredentialStatus or AccountStatus stops this from compiling until a byte code is chosen
         * for it. lastTimeUsed is stored as the ZonedDateTime string form, with offset and zone,
         * which toCredential parses back.
         */
        fun fromCredential(credential: Credential): CredentialPersistable {
            return CredentialPersistable(
                    id = credential.id,
                    credentialKey = credential.credentialKey,
                    challengeBindingKey = credential.challengeBindingKey,
                    username = credential.username,
                    userId = credential.userId,
                    issuerId = credential.issuerId,
                    issuerName = credential.issuerName,
                    issuerLogoUrl = credential.issuerLogoUrl,
                    issuerColor = credential.issuerColor,
                    biometricToken = credential.biometricToken,
                    credentialStatus = when (credential.credentialStatus) {
                        CredentialStatus.none -> CREDENTIAL_STATUS_NONE_VALUE
                        CredentialStatus.initiated -> CREDENTIAL_STATUS_INITIATED_VALUE
                        CredentialStatus.active -> CREDENTIAL_STATUS_ACTIVE_VALUE
                        CredentialStatus.revoked -> CREDENTIAL_STATUS_REVOKED_VALUE
                        CredentialStatus.suspended -> CREDENTIAL_STATUS_SUSPENDED_VALUE
                    },
                    suspendedRevokedNotified = credential.suspendedRevokedNotified,
                    accountStatus = when (credential.accountStatus) {
                        AccountStatus.none -> ACCOUNT_STATUS_NONE_VALUE
                        AccountStatus.initiated -> ACCOUNT_STATUS_INITIATED_VALUE
                        AccountStatus.active -> ACCOUNT_STATUS_ACTIVE_VALUE
                        AccountStatus.locked -> ACCOUNT_STATUS_LOCKED_VALUE
                    }, lastTimeUsed = credential.lastTimeUsed.toString()
            )
        }
    }

    /* FIELD MAPPING FUNCTIONS */
    @Throws(IllegalArgumentException::class)
    fun toCredential(): Credential {
        // Rebuilds the domain Credential. A status byte outside the listed codes, for example 15,
        // reaches an else branch and throws IllegalArgumentException. A malformed lastTimeUsed
        // string makes ZonedDateTime.parse throw DateTimeParseException. A valid one is moved to
        // the device's default zone with the same instant, so "2020-01-01T00:00:00Z" read in a
        // +01:00 zone gives 01:00 local time.
        return Credential(
                id = id,
                credentialKey = credentialKey,
                challengeBindingKey = challengeBindingKey,
                username = username,
                userId = userId,
                issuerId = issuerId,
                issuerName = issuerName,
                issuerLogoUrl = issuerLogoUrl,
                issuerColor = issuerColor,
                biometricToken = biometricToken,
                credentialStatus = when (credentialStatus) {
                    CREDENTIAL_STATUS_NONE_VALUE -> CredentialStatus.none
                    CREDENTIAL_STATUS_INITIATED_VALUE -> CredentialStatus.initiated
                    CREDENTIAL_STATUS_ACTIVE_VALUE -> CredentialStatus.active
                    CREDENTIAL_STATUS_REVOKED_VALUE -> CredentialStatus.revoked
                    CREDENTIAL_STATUS_SUSPENDED_VALUE -> CredentialStatus.suspended
                    else -> throw IllegalArgumentException("Unexpected CredentialStatus: $credentialStatus")
                },
                suspendedRevokedNotified = suspendedRevokedNotified,
                accountStatus = when (accountStatus) {
                    ACCOUNT_STATUS_NONE_VALUE -> AccountStatus.none
                    ACCOUNT_STATUS_INITIATED_VALUE -> AccountStatus.initiated
                    ACCOUNT_STATUS_ACTIVE_VALUE -> AccountStatus.active
                    ACCOUNT_STATUS_LOCKED_VALUE -> AccountStatus.locked
                    else -> throw IllegalArgumentException("Unexpected AccountStatus: $accountStatus")
                },
                lastTimeUsed = ZonedDateTime.parse(lastTimeUsed).withZoneSameInstant(Clock.systemDefaultZone().zone)
        )
    }


    /* persistence support */
    override fun readExternal(dataInput: DataInput) = (dataInput as PersistableObjectInput).run {
        // Reads fields in exactly the order writeExternal writes them, with the same types.
        // Reading a long where an int was written, or skipping a field, shifts every later field.
        id = readString()
        credentialKey = readByteArray()
        challengeBindingKey = readByteArray()
        username = readString()
        userId = readLong()
        issuerId = readInt()
        issuerName = readString()
        issuerLogoUrl = readString()
        issuerColor = readString()
        biometricToken = readByteArray()
        credentialStatus = readByte()
        suspendedRevokedNotified = readBoolean()
        accountStatus = readByte()
        lastTimeUsed = readString()
    }

    override fun writeExternal(dataOutput: DataOutput) = (dataOutput as PersistableObjectOutput).run {
        // A field added or moved here must be matched at the same position and type in
        // readExternal.
        writeString(id)
        writeByteArray(credentialKey)
        writeByteArray(challengeBindingKey)
        writeString(username)
        writeLong(userId)
        writeInt(issuerId)
        writeString(issuerName)
        writeString(issuerLogoUrl)
        writeString(issuerColor)
        writeByteArray(biometricToken)
        writeByte(credentialStatus)
        writeBoolean(suspendedRevokedNotified)
        writeByte(accountStatus)
        // The label makes sure this class's property is written. Inside run, unqualified names are
        // looked up on the PersistableObjectOutput receiver first.
        writeString(this@CredentialPersistable.lastTimeUsed)
    }

    /**
     * The three byte arrays are copied so the clone shares no mutable arrays with this instance.
     * Strings and primitives are immutable and passed on as they are.
     */
    override fun deepClone(): CredentialPersistable {
        return CredentialPersistable(id, credentialKey.copyOf(), challengeBindingKey.copyOf(), username, userId, issuerId, issuerName, issuerLogoUrl, issuerColor, biometricToken.copyOf(), credentialStatus, suspendedRevokedNotified, accountStatus, lastTimeUsed)
    }
}
