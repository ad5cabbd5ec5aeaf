/*
 * Registers Koin singletons for the private ID stack: an IdAppEnvironment built from fixed values
 * plus device manufacturer, model and file-logging flag, API and local services, a repository, and
 * a use case. Koin resolves each get() by type, and each single is created once and shared.
 */
package no.ixmevex.mobile.android.mid2.di

import android.os.Build

import no.ixmevex.mobile.android.mid2.data.repository.PrivateIdRepositoryImpl
import no.ixmevex.mobile.android.mid2.data.repository.api.IdAppEnvironment
import no.ixmevex.mobile.android.mid2.data.repository.api.PrivateIdApiService
import no.ixmevex.mobile.android.mid2.data.repository.local.PrivateIdLocalService
import no.ixmevex.mobile.android.mid2.domain.repository.PrivateIdRepository
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.helpers.fileLoggingEnabled

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val privateIdModule = module {

    single {
        IdAppEnvironment(
            "7.0.1",
            "PROD",
            200304,
            Build.MANUFACTURER,
            Build.MODEL,
            androidContext().fileLoggingEnabled
        )
    }

    single { PrivateIdApiService(androidContext(), get(), get()) }

    single { PrivateIdLocalService(get()) }

    // Bound as both RW and RO, so either interface yields the same repository instance.
    single<PrivateIdRepository.RW> { PrivateIdRepositoryImpl(get(), get()) } bind PrivateIdRepository.RO::class

    single {
        // Only the coroutine scope is resolved by qualifier; the other two arguments resolve by
        // type.
        PrivateIdUseCase(
            get(KoinQualifier.PRIVATE_ID_COROUTINE_SCOPE),
            get(),
            get()
        )
    }

}
