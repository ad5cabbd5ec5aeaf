package no.ixmevex.mobile.android.mid2.di

import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.Preferences

import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage
import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorageImpl
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppStorage
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppStorageImpl
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorageImpl

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val storageModule = module {

    single<RemoteConfigStorage> { RemoteConfigStorageImpl(androidContext(), get()) }

    // The qualifier's value is also the store's file name, so renaming it points at a new, empty
    // store.
    single<Preferences>(KoinQualifier.OPEN_APP_PREFERENCES) {
        BinaryPreferencesBuilder(androidContext())
            .name(KoinQualifier.OPEN_APP_PREFERENCES.value)
            .exceptionHandler(StorageErrorHandler)
            .build()
    }

    // Preferences is registered twice, so every lookup must name its qualifier.
    single<OpenAppStorage> { OpenAppStorageImpl(get(KoinQualifier.OPEN_APP_PREFERENCES)) }

    single<Preferences>(KoinQualifier.PROTECTED_APP_PREFERENCES) {
        BinaryPreferencesBuilder(androidContext())
            .name(KoinQualifier.PROTECTED_APP_PREFERENCES.value)
            .exceptionHandler(StorageErrorReporter)
            .build()
    }

    // A single instance backs ProtectedAppStorage and both settings views, keeping reads and
    // writes consistent.
    single<ProtectedAppStorage> { ProtectedAppStorageImpl(get(KoinQualifier.PROTECTED_APP_PREFERENCES)) } bind
            ProtectedAppSettings.RO::class bind ProtectedAppSettings.RW::class

}
