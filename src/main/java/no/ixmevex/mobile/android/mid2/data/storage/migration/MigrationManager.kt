/*
 * Runs a chain of registered storage migrations that carry old data forward with a master key.
 * Migrations go into one shared list, and performMigration then loops: getCurrentVersion picks the
 * oldest migration whose data is present, that migration's migrate and clearAfterMigration run,
 * and detection is repeated. The loop returns true once nothing is detected, and false if migrate
 * throws or the same migration is detected again. Migrations must be registered before
 * performMigration is called.
 */
package no.ixmevex.mobile.android.mid2.data.storage.migration

import android.content.Context

import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.helpers.getLog

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object MigrationManager {
    @JvmField
    val registeredMigrations: MutableList<Migration> = mutableListOf()

    fun addMigrations(vararg migrations: Migration) {
        registeredMigrations.addAll(migrations)
    }

    // Oldest registered migration whose data is still present, if any
    fun getCurrentVersion(context: Context): Migration? {
        // With migrations from versions 1 and 2 both present, version 1 is returned; isPresent is
        // checked in ascending order and stops at the first true.
        return registeredMigrations.sortedBy { it.versionFrom }.firstOrNull { migration ->
            val present = migration.isPresent(context)
            XLog.w(getLog("getCurrentVersion", "Version ${migration.versionFrom} detected: $present"))
            present
        }
    }

    fun performMigration(context: Context, masterKey: ByteArray): Boolean {
        // Nothing registered counts as success.
        if (registeredMigrations.isEmpty()) return true

        var currentMigration = getCurrentVersion(context)
        while (currentMigration != null) {
            try {
                // An error stops the run and leaves the old data in place.
                currentMigration.migrate(context, masterKey)
            } catch (t: Throwable) {
                XLog.e(getLog("performMigration", "migrate"), t)
                return false
            }
            try {
                // Reached only when migrate completed, so the old data has been carried over.
                currentMigration.clearAfterMigration(context)
            } catch (t: Throwable) {
                // A cleanup error is only logged; the re-detection below decides whether the run
                // continues.
                XLog.e(getLog("performMigration", "clearAfterMigration"), t)
            }

            // A migration that is still detected afterwards did not succeed
            val nextMigration = getCurrentVersion(context)
            // Without this check a migration whose data never disappears would be retried forever.
            if (nextMigration != currentMigration) {
                currentMigration = nextMigration
            } else {
                XLog.e(
                    getLog("performMigration", "Migration failed"),
                    IllegalStateException("Migration failed: $currentMigration")
                )
                return false
            }
        }
        // Reached only when getCurrentVersion finds nothing left to migrate.
        return true
    }

    /**
     * Subclasses must make clearAfterMigration leave isPresent false, or performMigration reports
     * failure.
     */
    abstract class Migration {
        abstract val versionFrom: Long
        abstract fun isPresent(context: Context): Boolean

        @Throws(
            IOException::class,
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            KeyStoreException::class,
            NoSuchAlgorithmException::class,
            UnrecoverableKeyException::class,
            CertificateException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        abstract fun migrate(context: Context, masterKey: ByteArray)
        abstract fun clearAfterMigration(context: Context)
        /**
         * Gives the class name in the failure message.
         */
        override fun toString(): String = javaClass.simpleName
    }
}
