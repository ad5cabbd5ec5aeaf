/*
 * Named Koin qualifiers that separate bindings sharing one type, such as dispatchers, coroutine
 * scopes and preference stores. Declaration and lookup must use the same qualifier, because the
 * name string is the key.
 */
package no.ixmevex.mobile.android.mid2.di

import org.koin.core.qualifier.named

object KoinQualifier {

    val PRIVATE_ID_COROUTINE_DISPATCHER = named("PRIVATE_ID_COROUTINE_DISPATCHER")
    val PRIVATE_ID_COROUTINE_SCOPE = named("PRIVATE_ID_COROUTINE_SCOPE")

    val COMPUTATION_COROUTINE_SCOPE = named("COMPUTATION_COROUTINE_SCOPE")
    val IO_COROUTINE_SCOPE = named("IO_COROUTINE_SCOPE")

    val PUSH_COROUTINE_DISPATCHER = named("PUSH_COROUTINE_DISPATCHER")
    val PUSH_COROUTINE_SCOPE = named("PUSH_COROUTINE_SCOPE")

    val OPEN_APP_PREFERENCES = named("OPEN_APP_PREFERENCES")
    val PROTECTED_APP_PREFERENCES = named("PROTECTED_APP_PREFERENCES")

}
