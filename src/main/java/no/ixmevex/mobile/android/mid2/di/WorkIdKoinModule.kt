package no.ixmevex.mobile.android.mid2.di

import no.ixmevex.mobile.android.mid2.data.repository.WorkIdRepositoryImpl
import no.ixmevex.mobile.android.mid2.data.repository.api.IdAppEnvironment
import no.ixmevex.mobile.android.mid2.data.repository.api.work.WorkIdApiService
import no.ixmevex.mobile.android.mid2.data.repository.local.WorkIdLocalService
import no.ixmevex.mobile.android.mid2.domain.repository.IdAppRepository
import no.ixmevex.mobile.android.mid2.domain.repository.PrivateIdRepository
import no.ixmevex.mobile.android.mid2.domain.repository.WorkIdRepository
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import android.content.Context
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The work-ID API's base URL and certificate pins come from the shared preferences "work_id_api"
 * ("base_url"; "certificate_pins", comma-separated); unset, the given host and its pin apply.
 */
fun workIdApiSetting(context: Context, key: String, default: String): String =
    context.getSharedPreferences("work_id_api", Context.MODE_PRIVATE).getString(key, null) ?: default

val workIdKoinModule = module {
    single(createdAtStart = false) {
        // The host is the one of the base URL below. OkHttp rejects TLS connections to it
        // unless the server's chain contains a key matching these hashes, so rotating that key
        // without updating the pin fails every call.
        val baseUrl = workIdApiSetting(androidContext(), "base_url", "https://api.idservice.example/mid-api/")
        val pins = workIdApiSetting(androidContext(), "certificate_pins", "sha256/4ZQYrjRV6ScgdFiC0vn/Vy4QMIji7Tv+wkkEKEEQ6/I=")
        CertificatePinner.Builder()
            .apply {
                pins.split(",").filter { it.isNotBlank() }.forEach {
                    add(pattern = baseUrl.toHttpUrl().host, it.trim())
                }
            }
            .build()
    }
    single(createdAtStart = false) {
        // Caching is disabled, so responses are never stored by this client.
        OkHttpClient().newBuilder()
            .cache(null)
            .certificatePinner(get())
            .build()
    }

    // region API Service
    single(createdAtStart = false) {
        WorkIdApiService(
            ioCoroutineScope = get(qualifier = KoinQualifier.IO_COROUTINE_SCOPE),
            environment = get<IdAppEnvironment>(),
            okHttpClient = get(),
            baseUrl = workIdApiSetting(androidContext(), "base_url", "https://api.idservice.example/mid-api/")
        )
    }
    // endregion API Service

    // region Local Service
    single(createdAtStart = false) { WorkIdLocalService(protectedAppStorage = get()) }
    // endregion Local Service

    // region Repository
    single<WorkIdRepository.RW>(createdAtStart = false) {
        // One instance is registered for both RW and RO, so readers see its writes.
        WorkIdRepositoryImpl(
            workIdLocalService = get(),
            workIdApiService = get(),
        )
    } bind WorkIdRepository.RO::class
    // endregion Repository

    // region Use case
    single(createdAtStart = false) {
        // Gets read-only access to the private ID repository only.
        WorkIdUseCase(
            useCaseScope = get(qualifier = KoinQualifier.COMPUTATION_COROUTINE_SCOPE),
            workIdRepository = get<WorkIdRepository.RW>(),
            idAppRepository = get<IdAppRepository.RW>(),
            privateIdRepository = get<PrivateIdRepository.RO>(),
        )
    }
    // endregion Use case
}
