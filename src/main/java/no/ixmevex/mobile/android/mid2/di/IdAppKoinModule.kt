/*
 * Koin module that registers the app's helpers, data services, repository and use case as lazily
 * created singletons, so each is built on first request and then shared for the life of the Koin
 * context. Unqualified get() calls resolve by type, while the named qualifiers pick one of several
 * coroutine scopes of the same type. Those scopes and the two ID use cases needed by the push
 * handler are not declared here, so resolution fails unless some loaded module defines them.
 */
package no.ixmevex.mobile.android.mid2.di

import com.google.firebase.analytics.FirebaseAnalytics
import no.ixmevex.mobile.android.mid2.data.helpers.ConnectivityHelper
import no.ixmevex.mobile.android.mid2.data.helpers.NotificationHelper
import no.ixmevex.mobile.android.mid2.data.repository.IdAppRepositoryImpl
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseDatabaseApiService
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseStorageApiService
import no.ixmevex.mobile.android.mid2.data.repository.local.IdAppLocalService
import no.ixmevex.mobile.android.mid2.data.servicehandler.PushEventServiceHandler
import no.ixmevex.mobile.android.mid2.di.KoinQualifier.COMPUTATION_COROUTINE_SCOPE
import no.ixmevex.mobile.android.mid2.di.KoinQualifier.PUSH_COROUTINE_SCOPE
import no.ixmevex.mobile.android.mid2.domain.repository.IdAppRepository
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.helpers.BiometricHelper
import no.ixmevex.mobile.android.mid2.helpers.NotificationHelperImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val idAppModule = module {

    single {
        FirebaseAnalytics.getInstance(androidContext())
    }

    single {
        ConnectivityHelper(androidContext())
    }

    single {
        BiometricHelper(androidContext())
    }

    single<NotificationHelper> {
        NotificationHelperImpl(androidContext(), get())
    }

    single {
        // The push handler is the only consumer here of the push-specific scope; its two use cases
        // are resolved by type alone.
        PushEventServiceHandler(
            pushEventCoroutineScope = get(PUSH_COROUTINE_SCOPE),
            privateIdUseCase = get(),
            workIdUseCase = get(),
            notificationHelper = get()
        )
    }

    single { IdAppLocalService(get(), get(COMPUTATION_COROUTINE_SCOPE), get()) }
    single { FirebaseDatabaseApiService() }
    single { FirebaseStorageApiService() }
    // Declared as the read-write interface and also bound to the read-only one, so a lookup for
    // either type returns the same instance.
    single<IdAppRepository.RW> {
        IdAppRepositoryImpl(get(), get(), get())
    }.bind(IdAppRepository.RO::class)
    single {
        IdAppUseCase(get(COMPUTATION_COROUTINE_SCOPE), get())
    }
}
