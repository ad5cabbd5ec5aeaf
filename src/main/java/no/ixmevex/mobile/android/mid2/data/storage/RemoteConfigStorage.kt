/*
 * Declares string and list lookups for remote configuration, two timeout values, and a suspending
 * fetch-and-activate call.
 */
package no.ixmevex.mobile.android.mid2.data.storage

interface RemoteConfigStorage {
    fun getString(key: String): String
    fun getStringList(key: String): List<String>
    val commit2ccDelaySeconds: Long
    val appLockIdleTimeoutSeconds: Long
    suspend fun fetchAndActivate(): Boolean
}
