package no.ixmevex.mobile.android.mid2.data.storage.migration

import android.content.Context
import d.d.a.d_2
import d.f.a.b
import d.f.a.h.a
import java.io.File

object MigrationFrom1To2 : MigrationManager.Migration() {
    override val versionFrom: Long = 1

    override fun isPresent(context: Context): Boolean =
        File(context.filesDir, "preferences").resolve("protected_1").exists()

    override fun migrate(context: Context, masterKey: ByteArray) {
        d_2.h(getLog("migrate", "Start"))
        val protectedPreferences = try {
            val builder = b(context)
            builder.b(false)
            builder.l = "protected_1"
            // the master key is split into the keys of the protected storage
            builder.n = d.f.a.h.e(masterKey.copyOfRange(0, 16))
            // The same 48-byte split as MigrationFrom0To1, so both read storage encrypted with the
            // same keys.
            builder.o = a(masterKey.copyOfRange(16, 32), masterKey.copyOfRange(32, 48))
            builder.p = d.f.a.i.b { exception -> d_2.c(exception) }
            builder.a()
        } catch (throwable: Throwable) {
            d_2.e(getLog("migrate"), throwable)
            throw throwable
        }
        val protectedPreferencesV2 = try {
            protectedPreferences.edit()
        } catch (throwable: Throwable) {
            d_2.e(getLog("migrate"), throwable)
            throw throwable
        }
        try {
            // Only the TipListPersistable entry is dropped; all other entries carry over. commit
            // writes synchronously before the file is renamed.
            protectedPreferencesV2.remove("aPXFmMVVzEHzPKQ5AEuG")
                .commit()
        } catch (throwable: Throwable) {
            d_2.e(getLog("migrate"), throwable)
            throw throwable
        }
        // The edited file is renamed rather than copied, so protected_2 becomes the migrated
        // storage.
        File(context.filesDir, "preferences").let { preferencesFolder ->
            File(preferencesFolder, "protected_1").renameTo(File(preferencesFolder, "protected_2"))
        }
        d_2.h(getLog("migrate", "End"))
    }

    /**
     * After a successful rename, protected_1 no longer exists and this delete has no effect.
     */
    override fun clearAfterMigration(context: Context) {
        File(context.filesDir, "preferences").resolve("protected_1").delete()
    }
}
