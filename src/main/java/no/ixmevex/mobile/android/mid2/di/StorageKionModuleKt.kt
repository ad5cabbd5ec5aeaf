/*
 * Registers Koin singletons for app storage: remote config storage, a preferences store with no
 * encryption configured under the open-app qualifier, and an encrypted one under the protected-app
 * qualifier. Each store is wrapped by a storage implementation that fetches its Preferences by
 * qualifier, so the two Preferences definitions need distinct qualifiers for Koin to tell them
 * apart. The protected store takes key and value encryption from a master key loaded from a file,
 * and it registers persistable classes for stored objects.
 */
package no.ixmevex.mobile.android.mid2.di

import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.Preferences
import com.ironz.binaryprefs.encryption.AesValueEncryption
import com.ironz.binaryprefs.encryption.XorKeyEncryption

import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.AuthenticatorPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.CredentialListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.HomeImageUrlPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TipListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TwoFaIssuerListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TwoFaTokenListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.WorkIdRequestListPersistable

import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage
import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorageImpl
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppStorage
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppStorageImpl
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorageImpl
import no.ixmevex.mobile.android.mid2.helpers.MasterKeyHelper

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val storageModule = module {

    single<RemoteConfigStorage> { RemoteConfigStorageImpl(androidContext(), get()) }

    // The qualifier's value doubles as the file name, so renaming the qualifier points to a
    // different file and leaves earlier data unread.
    single<Preferences>(KoinQualifier.OPEN_APP_PREFERENCES) {
        BinaryPreferencesBuilder(androidContext())
            .name(KoinQualifier.OPEN_APP_PREFERENCES.value)
            .exceptionHandler(StorageErrorHandler)
            .build()
    }

    single<OpenAppStorage> { OpenAppStorageImpl(get(KoinQualifier.OPEN_APP_PREFERENCES)) }

    // Opened as the migrations write it: the file protected_2, keys and values encrypted with the master
    // key's parts, every stored persistable registered.
    single<Preferences>(KoinQualifier.PROTECTED_APP_PREFERENCES) {
        // The key must hold at least 48 bytes: 0–15 feed key XOR, 16–31 and 32–47 the two AES
        // arguments; copyOfRange throws on a shorter array.
        val masterKey = MasterKeyHelper.getKey(androidContext(), MasterKeyHelper.MASTER_KEY_FILE_NAME)
        // Unlike the open store, the file name is fixed here and not tied to the qualifier.
        BinaryPreferencesBuilder(androidContext())
            .name("protected_2")
            .keyEncryption(XorKeyEncryption(masterKey.copyOfRange(0, 16)))
            .valueEncryption(AesValueEncryption(masterKey.copyOfRange(16, 32), masterKey.copyOfRange(32, 48)))
            .registerPersistable(AuthenticatorPersistable.PERSIST_KEY, AuthenticatorPersistable::class.java)
            .registerPersistable(CredentialListPersistable.PERSIST_KEY, CredentialListPersistable::class.java)
            .registerPersistable(WorkIdRequestListPersistable.PERSIST_KEY, WorkIdRequestListPersistable::class.java)
            .registerPersistable(TwoFaTokenListPersistable.PERSIST_KEY, TwoFaTokenListPersistable::class.java)
            .registerPersistable(TwoFaIssuerListPersistable.PERSIST_KEY, TwoFaIssuerListPersistable::class.java)
            .registerPersistable(TipListPersistable.PERSIST_KEY, TipListPersistable::class.java)
            .registerPersistable(HomeImageUrlPersistable.PERSIST_KEY, HomeImageUrlPersistable::class.java)
            .exceptionHandler(StorageErrorReporter)
            .build()
    }

    // One instance serves ProtectedAppStorage and both ProtectedAppSettings views, so a change
    // through any of them is seen by the others.
    single<ProtectedAppStorage> { ProtectedAppStorageImpl(get(KoinQualifier.PROTECTED_APP_PREFERENCES)) } bind
            ProtectedAppSettings.RO::class bind ProtectedAppSettings.RW::class

}
