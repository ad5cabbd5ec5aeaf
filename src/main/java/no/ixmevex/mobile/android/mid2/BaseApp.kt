package no.ixmevex.mobile.android.mid2

import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.FirebaseApp
import no.ixmevex.mobile.android.mid2.di.coroutineKoinModule
import no.ixmevex.mobile.fw.abs.BPApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application base: the core's database (BPApplication), then the logger, Firebase and Koin.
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
        startKoin {
            androidContext(this@BaseApp)
            modules(coroutineKoinModule)
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
