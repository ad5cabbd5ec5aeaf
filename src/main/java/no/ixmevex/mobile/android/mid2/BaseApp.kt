package no.ixmevex.mobile.android.mid2

import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.FirebaseApp
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings
import no.ixmevex.mobile.android.mid2.data.storage.migration.MigrationFrom0To1
import no.ixmevex.mobile.android.mid2.data.storage.migration.MigrationFrom1To2
import no.ixmevex.mobile.android.mid2.data.storage.migration.MigrationManager
import no.ixmevex.mobile.android.mid2.di.coroutineKoinModule
import no.ixmevex.mobile.android.mid2.di.idAppModule
import no.ixmevex.mobile.android.mid2.di.privateIdModule
import no.ixmevex.mobile.android.mid2.di.storageModule
import no.ixmevex.mobile.android.mid2.di.viewModelKoinModule
import no.ixmevex.mobile.android.mid2.di.workIdKoinModule
import no.ixmevex.mobile.android.mid2.helpers.MasterKeyHelper
import no.ixmevex.mobile.fw.abs.BPApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application base: the core's database (BPApplication), then the logger, Firebase, the master key and the
 * migrations of older stored data, Koin, and the night mode of the protected settings.
 */
abstract class BaseApp : BPApplication() {

    /** False until the lock code (when one is set) has been entered. */
    var isAppUnlocked: Boolean = false

    abstract fun initLogger()

    override fun onCreate() {
        super.onCreate()
        initLogger()
        // The google-services values are plain resources (res/values/firebase.xml); no provider starts Firebase here.
        FirebaseApp.initializeApp(this)
        // The migrations write the protected store with the master key, before Koin opens it.
        val masterKey = MasterKeyHelper.getKey(this, MasterKeyHelper.MASTER_KEY_FILE_NAME)
        MigrationManager.addMigrations(MigrationFrom0To1, MigrationFrom1To2)
        MigrationManager.performMigration(this, masterKey)
        val koin = startKoin {
            androidContext(this@BaseApp)
            modules(coroutineKoinModule, storageModule, privateIdModule, workIdKoinModule, idAppModule, viewModelKoinModule)
        }.koin
        AppCompatDelegate.setDefaultNightMode(koin.get<ProtectedAppSettings.RO>().settingsNightMode)
    }
}
