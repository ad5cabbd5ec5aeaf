/*
 * Moves the legacy app data into the encrypted protected_2 binary preferences store, after which
 * the legacy files can be deleted. isPresent reports whether the legacy preferences file exists.
 * migrate copies that file's settings and then the rows of the legacy SQLite database, decrypting
 * each secret with LocalSecretsEncrypter through the AndroidKeyStore key, and writes them through
 * ProtectedAppStorageImpl. clearAfterMigration removes both legacy sources. The masterKey passed
 * to migrate supplies the XOR key encryption and the AES value encryption of the new store. An
 * authenticator table without exactly one row, or a failed decryption of a database secret, throws
 * out of migrate.
 */
package no.ixmevex.mobile.android.mid2.data.storage.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.security.keystore.KeyProperties
import android.util.Base64
import com.elvishew.xlog.XLog
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.encryption.AesValueEncryption
import com.ironz.binaryprefs.encryption.XorKeyEncryption
import com.ironz.binaryprefs.event.ExceptionHandler
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import java.security.KeyStore
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.AuthenticatorPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.CredentialListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.CredentialPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TipListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TipPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.WorkIdRequestListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.WorkIdRequestPersistable
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppStorage
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppStorageImpl
import no.ixmevex.mobile.android.mid2.domain.model.AccountStatus
import no.ixmevex.mobile.android.mid2.domain.model.Authenticator
import no.ixmevex.mobile.android.mid2.domain.model.Credential
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus
import no.ixmevex.mobile.android.mid2.domain.model.DeviceId
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.helpers.getLog

/**
 * Legacy storage:
 * - AndroidKeyStore: MASTER_KEY (AES/CBC/PKCS7Padding)
 * - "shared_prefs"/preference.xml:
 *      - is_fingerprint_activated (boolean)
 *      - fingerprint_token (String)
 *      - HIDE_TIPS_LABEL (boolean)
 * - "databases"/WorkDatabase.db:
 *      - authenticator (table "authenticator"):
 *          - authenticator_id
 *          - authenticator_key
 *          - device_id
 *          - device_name
 *          - push_encryption_key
 *      - credentials (table):
 *          - credential_id (String)
 *          - username (String)
 *          - user_id (Long)
 *          - credential_key (String)
 *          - issuer_id (int)
 *          - issuer_name
 *          - issuer_logo_url
 *          - challenge_binding_key
 *          - biometric_token
 *          - status ("initiated", "active", "suspended", "revoked")
 *          - statusSuspendedNotified (bool)
 *          - accountStatus ("active", "locked")
 *          - issuerColor
 *          - lastTimeUsed (Long)
 *
 * Migrated to "preferences"/protected_2:
 *      - settings (show tips, use fingerprint, fingerprint token)
 *      - authenticator
 *      - credential list
 */
object MigrationFrom0To1 : MigrationManager.Migration() {
    override val versionFrom: Long = 0

    /**
     * Only the legacy preferences file is checked, not WorkDatabase.db. It lives under
     * shared_prefs in the app data directory, which is filesDir.parent, not in filesDir itself.
     */
    override fun isPresent(context: Context): Boolean = File(
        File(
            context.filesDir.parent,
            "shared_prefs"
        ),
        "preference.xml"
    ).exists()


    /**
     * Steps run in a fixed order: open the new store, copy the settings, then read the
     * authenticator and the credentials from the database. An exception at any step ends migrate
     * before the closing log line.
     */
    override fun migrate(context: Context, masterKey: ByteArray) {
        XLog.w(getLog("migrate", "Start"))
        // files to migrate:
        //  - "shared_prefs"/preference.xml (tips + fingerprint features)
        //  - "databases"/WorkDatabase.db (authenticator + credentials login)

        /**
         * Actual migration
         */
        val oldSharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)

        // Constructing this loads the AndroidKeyStore key at once, so a missing MASTER_KEY entry
        // throws here, before the new store is opened.
        val workDatabaseEncrypter = LocalSecretsEncrypter()


        // Errors while building the store are logged and rethrown unchanged, so the caller of
        // migrate sees the original exception.
        val protectedStorage = try {
            val builder = BinaryPreferencesBuilder(context)
            builder.externalStorage(false)
            // The store is created directly under protected_2, the same name that
            // MigrationFrom1To2 gives to protected_1.
            builder.name("protected_2")
            // the master key is split into the keys of the protected storage
            builder.keyEncryption(XorKeyEncryption(masterKey.copyOfRange(0, 16)))
            // The master key must hold at least 48 bytes, or copyOfRange throws: bytes 0–15 go to
            // the key encryption, 16–31 and 32–47 to the value encryption. The same split is used in MigrationFrom1To2.
            builder.valueEncryption(AesValueEncryption(masterKey.copyOfRange(16, 32), masterKey.copyOfRange(32, 48)))
            // persistable types stored in the protected storage
            builder.registerPersistable("EQRxqDUoDzqtJMpX7YRG", AuthenticatorPersistable::class.java)
            builder.registerPersistable("z8t8u5EfkhenQ9vGj9Jh", CredentialPersistable::class.java)
            builder.registerPersistable("faeInZ59sOo4B1U17L3J", CredentialListPersistable::class.java)
            builder.registerPersistable("7AwzyUnF8mbt95uvk10T", TipPersistable::class.java)
            builder.registerPersistable("aPXFmMVVzEHzPKQ5AEuG", TipListPersistable::class.java)
            builder.registerPersistable("PZiZsZeQV1tHOKjXMskm", WorkIdRequestPersistable::class.java)
            builder.registerPersistable("PyHK8QhfXhHZkyFP2TK4", WorkIdRequestListPersistable::class.java)
            // Errors the store reports to this handler are only logged, not thrown.
            builder.exceptionHandler(ExceptionHandler { exception -> XLog.e(exception) })
            builder.build()
        } catch (throwable: Throwable) {
            XLog.e(getLog("migrate"), throwable)
            throw throwable
        }

        // The apply block sets properties on a ProtectedAppStorageImpl that wraps the store built
        // above.
        ProtectedAppStorageImpl(protectedStorage).apply {
            // The legacy flag hides tips, while the new one shows them, so the value is inverted.
            // A missing HIDE_TIPS_LABEL reads as false and gives settingsShowTips = true. A
            // missing is_fingerprint_activated on the next line gives false.
            settingsShowTips = !oldSharedPreferences.getBoolean("HIDE_TIPS_LABEL", false)
            settingsUseFingerprint = oldSharedPreferences.getBoolean("is_fingerprint_activated", false)
            // A missing fingerprint_token leaves fingerprintToken unset. A stored token that fails
            // to split, decode or decrypt becomes the default token instead of aborting, unlike
            // the database secrets below.
            oldSharedPreferences.getString("fingerprint_token", null)?.let { fingerprintTokenEncrypted ->
                fingerprintToken = try {
                    workDatabaseEncrypter.decrypt(fingerprintTokenEncrypted)
                } catch (exception: Exception) {
                    ProtectedAppStorage.Default.FINGERPRINT_TOKEN
                }
            }

            /**
             * The legacy database is found at [{app data}]/databases/WorkDatabase.db.
             * Most of its table columns are written in snake case.
             * The credentials table might have multiple rows.
             * The secrets in it are encrypted with AES/CBC/PKCS7Padding, see [LocalSecretsEncrypter].
             */
            SQLiteDatabase.openDatabase(File(File(context.filesDir.parent, "databases"), "WorkDatabase.db").toString(), null, SQLiteDatabase.OPEN_READONLY)
                .use { database ->
                    database.rawQuery("SELECT * FROM authenticator", null)?.use { authenticatorCursor ->
                        if (authenticatorCursor != null) {
                            // Exactly one authenticator row is required. An empty table
                            // (moveToFirst returns false) or a table with two or more rows throws
                            // IllegalStateException carrying the row count, which aborts migrate.
                            if (!authenticatorCursor.moveToFirst() || authenticatorCursor.count != 1) {
                                authenticatorCursor.close()
                                database.close()
                                throw IllegalStateException("Unexpected authenticator count: ${authenticatorCursor.count}")
                            }
                            val authenticatorId = authenticatorCursor.getString(authenticatorCursor.getColumnIndex("authenticator_id"))
                            val authenticatorKey = workDatabaseEncrypter.decrypt(authenticatorCursor.getString(authenticatorCursor.getColumnIndex("authenticator_key")))
                            // The push token is not carried over, so the migrated authenticator
                            // starts with an empty one.
                            val firebaseToken = FirebaseToken.EMPTY
                            val pushEncryptionKey = workDatabaseEncrypter.decrypt(authenticatorCursor.getString(authenticatorCursor.getColumnIndex("push_encryption_key")))
                            // The legacy device id is a hex string; it is turned into bytes two
                            // digits at a time and also kept as text. For example "0aff" gives
                            // chunks "0A" and "FF", that is 10 and 255, stored as the bytes 10 and
                            // -1. An odd length makes the last chunk one digit ("abc" gives -85
                            // and 12), and a non-hex character throws NumberFormatException.
                            val deviceId = authenticatorCursor.getString(authenticatorCursor.getColumnIndex("device_id")).let { oldHexId ->
                                DeviceId(
                                    oldHexId.chunked(2).map { it.uppercase(Locale.getDefault()).toInt(16).toByte() }.toByteArray(),
                                    oldHexId
                                )
                            }
                            // A null device_name column falls back to DeviceName.DEFAULT.
                            val deviceName = authenticatorCursor.getString(authenticatorCursor.getColumnIndex("device_name")).let { deviceName ->
                                if (deviceName == null)
                                    DeviceName.DEFAULT
                                else
                                    DeviceName.fromString(deviceName)
                            }
                            Authenticator(
                                id = authenticatorId,
                                key = authenticatorKey,
                                firebaseToken = firebaseToken,
                                pushEncryptionKey = pushEncryptionKey,
                                deviceId = deviceId,
                                deviceName = deviceName
                            ).also { legacyAuthenticator ->
                                // an invalid authenticator is not migrated
                                if (legacyAuthenticator.isValid())
                                    authenticator = AuthenticatorPersistable.fromAuthenticator(legacyAuthenticator)
                            }
                        }
                    } // cursor can be null
                    database.rawQuery("SELECT * FROM credentials", null)?.use { credentialCursor ->
                        if (credentialCursor != null && credentialCursor.moveToFirst()) {
                            // moveToFirst puts the cursor on row 0, and each pass reads the
                            // current row and then advances, so count passes visit every row once.
                            // An empty table skips the loop.
                            for (i in 0 until credentialCursor.count) {
                                // The three secret columns are decrypted here, and any decryption
                                // failure throws out of migrate instead of skipping the row.
                                // statusSuspendedNotified is true only for the integer 1.
                                // lastTimeUsed is read as milliseconds since the epoch and placed
                                // in the device's default time zone.
                                val legacyCredential = Credential(
                                    id = credentialCursor.getString(credentialCursor.getColumnIndex("credential_id")),
                                    credentialKey = workDatabaseEncrypter.decrypt(credentialCursor.getString(credentialCursor.getColumnIndex("credential_key"))),
                                    challengeBindingKey = workDatabaseEncrypter.decrypt(credentialCursor.getString(credentialCursor.getColumnIndex("challenge_binding_key"))),
                                    username = credentialCursor.getString(credentialCursor.getColumnIndex("username")),
                                    userId = credentialCursor.getLong(credentialCursor.getColumnIndex("user_id")),
                                    issuerId = credentialCursor.getInt(credentialCursor.getColumnIndex("issuer_id")),
                                    issuerName = credentialCursor.getString(credentialCursor.getColumnIndex("issuer_name")),
                                    issuerLogoUrl = credentialCursor.getString(credentialCursor.getColumnIndex("issuer_logo_url")),
                                    biometricToken = workDatabaseEncrypter.decrypt(credentialCursor.getString(credentialCursor.getColumnIndex("biometric_token"))),
                                    credentialStatus = credentialCursor.getString(credentialCursor.getColumnIndex("status")).let {
                                        // The status must match a lower-case legacy value exactly;
                                        // any other string, and null, maps to none.
                                        when (it) {
                                            "initiated" -> CredentialStatus.initiated
                                            "active" -> CredentialStatus.active
                                            "suspended" -> CredentialStatus.suspended
                                            "revoked" -> CredentialStatus.revoked
                                            else -> CredentialStatus.none
                                        }
                                    },
                                    suspendedRevokedNotified = credentialCursor.getInt(credentialCursor.getColumnIndex("statusSuspendedNotified")) == 1,
                                    accountStatus = credentialCursor.getString(credentialCursor.getColumnIndex("accountStatus")).let {
                                        // Only "active" and "locked" are recognised here; anything
                                        // else, and null, maps to none.
                                        when (it) {
                                            "active" -> AccountStatus.active
                                            "locked" -> AccountStatus.locked
                                            else -> AccountStatus.none
                                        }
                                    },
                                    issuerColor = credentialCursor.getString(credentialCursor.getColumnIndex("issuerColor")),
                                    lastTimeUsed = ZonedDateTime.ofInstant(Instant.ofEpochMilli(credentialCursor.getLong(credentialCursor.getColumnIndex("lastTimeUsed"))), ZoneId.systemDefault())
                                )
                                // The list is rebuilt for every row. If the legacy table holds two
                                // rows with the same credential_id, the later row is the one that
                                // stays.
                                CredentialPersistable.fromCredential(legacyCredential).let { legacyCredentialPersistable ->
                                    // replaces a stored credential with the same id
                                    credentialList = CredentialListPersistable(
                                        credentialList.items.filter { it.id != legacyCredential.id } + legacyCredentialPersistable
                                    )
                                }
                                // Without this call the loop would read the first row count times.
                                credentialCursor.moveToNext()
                            }
                        }
                    } // cursor can be null
                }
        }
        XLog.w(getLog("migrate", "End"))
    }

    /**
     * Deletes the legacy preferences file and the legacy database. Both boolean results are
     * ignored, so a failed delete is not reported.
     */
    override fun clearAfterMigration(context: Context) {
        File(File(context.filesDir.parent, "shared_prefs"), "preference.xml").delete()
        context.deleteDatabase("WorkDatabase.db")
    }

    /**
     * Decrypts the secrets stored by the legacy app with the MASTER_KEY of the AndroidKeyStore.
     * The stored data is the Base64 IV and the Base64 encrypted data, separated by "]".
     */
    class LocalSecretsEncrypter {

        /**
         * Loading with a null parameter opens the AndroidKeyStore, which takes no stream or
         * password.
         */
        val androidKeyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        /**
         * getKey returns null when no MASTER_KEY entry exists. The cast to SecretKey then throws,
         * so construction fails.
         */
        val masterKey = androidKeyStore.getKey(MASTER_KEY, null) as SecretKey

        /**
         * Expects "<Base64 IV>]<Base64 ciphertext>": the text before the single "]" is the IV and
         * the text after it is the ciphertext. Input with no "]", or with two or more, gives a
         * part count other than 2 and throws IllegalArgumentException. Base64.decode throws on
         * invalid Base64, and doFinal throws when the key, the IV or the padding does not match.
         */
        fun decrypt(data: String): ByteArray {
            // The local class only pairs the two decoded arrays; equals and hashCode are never
            // called on it.
            @Suppress("ArrayInDataClass")
            data class DecryptionResult(val iv: ByteArray, val result: ByteArray)
            // A new Cipher is created on each call, so calls share no cipher state.
            val cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7)
            val parts = data.split("]")
            if (parts.size != 2) throw IllegalArgumentException("Passed data is incorrect. There was no IV specified with it.")
            val decryptionResult = DecryptionResult(
                Base64.decode(parts[0], Base64.DEFAULT),
                Base64.decode(parts[1], Base64.DEFAULT)
            )
            // CBC decryption needs the IV that was used for encryption, which is taken from the
            // stored prefix.
            cipher.init(Cipher.DECRYPT_MODE, masterKey, IvParameterSpec(decryptionResult.iv))
            return cipher.doFinal(decryptionResult.result)
        }

        companion object {
            const val MASTER_KEY = "MASTER_KEY"
        }
    }
}
