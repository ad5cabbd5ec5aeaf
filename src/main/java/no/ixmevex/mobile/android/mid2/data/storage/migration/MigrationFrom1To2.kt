/*
 * Moves the protected store from version 1 to version 2 by removing one stored entry from
 * protected_1 and then renaming protected_1 to protected_2. migrate opens protected_1 with the
 * same split of masterKey that MigrationFrom0To1 uses and commits the removal before the rename.
 * isPresent reports whether protected_1 still exists under filesDir/preferences.
 */
package no.ixmevex.mobile.android.mid2.data.storage.migration

import android.content.Context
import com.elvishew.xlog.XLog
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.encryption.AesValueEncryption
import com.ironz.binaryprefs.encryption.XorKeyEncryption
import com.ironz.binaryprefs.event.ExceptionHandler
import java.io.File
import no.ixmevex.mobile.android.mid2.helpers.getLog

object MigrationFrom1To2 : MigrationManager.Migration() {
    override val versionFrom: Long = 1

    override fun isPresent(context: Context): Boolean =
        File(context.filesDir, "preferences").resolve("protected_1").exists()

    override fun migrate(context: Context, masterKey: ByteArray) {
        XLog.w(getLog("migrate", "Start"))
        val protectedPreferences = try {
            val builder = BinaryPreferencesBuilder(context)
            builder.externalStorage(false)
            // No persistable types are registered on this builder, because only a key removal is
            // done on this store.
            builder.name("protected_1")
            // the master key is split into the keys of the protected storage
            builder.keyEncryption(XorKeyEncryption(masterKey.copyOfRange(0, 16)))
            builder.valueEncryption(AesValueEncryption(masterKey.copyOfRange(16, 32), masterKey.copyOfRange(32, 48)))
            builder.exceptionHandler(ExceptionHandler { exception -> XLog.e(exception) })
            builder.build()
        } catch (throwable: Throwable) {
            XLog.e(getLog("migrate"), throwable)
            throw throwable
        }
        val protectedPreferencesV2 = try {
            protectedPreferences.edit()
        } catch (throwable: Throwable) {
            XLog.e(getLog("migrate"), throwable)
            throw throwable
        }
        try {
            // The removed key is the same string that MigrationFrom0To1 registers for
            // TipListPersistable.
            protectedPreferencesV2.remove("aPXFmMVVzEHzPKQ5AEuG")
                .commit()
        } catch (throwable: Throwable) {
            XLog.e(getLog("migrate"), throwable)
            throw throwable
        }
        val renamed = File(context.filesDir, "preferences").let { preferencesFolder ->
            File(preferencesFolder, "protected_1").renameTo(File(preferencesFolder, "protected_2"))
        }
        // A failed rename throws IllegalStateException and leaves protected_1 under its old name.
        check(renamed) { "Rename of protected_1 to protected_2 did not succeed" }
        XLog.w(getLog("migrate", "End"))
    }

    override fun clearAfterMigration(context: Context) {
        // After a successful rename protected_1 no longer exists, so this delete finds nothing to
        // remove.
        File(context.filesDir, "preferences").resolve("protected_1").delete()
    }
}
