/*
 * Registers Koin coroutine scopes under qualifiers: computation and IO scopes use the standard
 * dispatchers, while the private-id and push scopes each run on their own dispatcher from
 * ExecutorFactory. Scopes are factories, so each injection gets a new scope, whereas each
 * dispatcher is a single shared by every scope of its qualifier.
 */
package no.ixmevex.mobile.android.mid2.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import org.koin.dsl.module
import unnamed.ExecutorFactory

val coroutineKoinModule = module {
    factory<CoroutineScope>(KoinQualifier.COMPUTATION_COROUTINE_SCOPE) { CoroutineScope(Dispatchers.Default) }
    factory<CoroutineScope>(KoinQualifier.IO_COROUTINE_SCOPE) { CoroutineScope(Dispatchers.IO) }
    single(KoinQualifier.PRIVATE_ID_COROUTINE_DISPATCHER, definition = ExecutorFactory.INSTANCE)
    factory<CoroutineScope>(KoinQualifier.PRIVATE_ID_COROUTINE_SCOPE) {
        CoroutineScope(get<ExecutorCoroutineDispatcher>(KoinQualifier.PRIVATE_ID_COROUTINE_DISPATCHER))
    }
    single(KoinQualifier.PUSH_COROUTINE_DISPATCHER, definition = ExecutorFactory.`INSTANCE$1`)
    factory<CoroutineScope>(KoinQualifier.PUSH_COROUTINE_SCOPE) {
        CoroutineScope(get<ExecutorCoroutineDispatcher>(KoinQualifier.PUSH_COROUTINE_DISPATCHER))
    }
}
