package no.ixmevex.mobile.android.mid2.data.storage

import android.content.Context
import com.elvishew.xlog.XLog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.helpers.getLog

/**
 * All UI text comes from Remote Config; the defaults shipped in res/xml/remote_config_defaults.xml answer
 * until fetched values are activated.
 */
class RemoteConfigStorageImpl(private val context: Context, private val openAppStorage: OpenAppStorage) :
    RemoteConfigStorage {

    private val remoteConfig = FirebaseRemoteConfig.getInstance().apply {
        setDefaultsAsync(R.xml.remote_config_defaults)
    }

    init {
        XLog.i(getLog("Init"))
    }

    override fun getString(key: String): String = remoteConfig.getString(key)

    /** The values of the keys [key]1, [key]2, ... in their numeric order. */
    override fun getStringList(key: String): List<String> = remoteConfig.getKeysByPrefix(key)
        .sortedBy { it.removePrefix(key).toIntOrNull() ?: Int.MAX_VALUE }
        .map { remoteConfig.getString(it) }
        .filter { it.isNotEmpty() }

    override val commit2ccDelaySeconds: Long
        get() = remoteConfig.getLong("commit2cc_delay_seconds")

    override val appLockIdleTimeoutSeconds: Long
        get() = remoteConfig.getLong("app_lock_idle_timeout_seconds")

    /** Records the language the activated texts were fetched in. */
    override suspend fun fetchAndActivate(): Boolean =
        remoteConfig.fetchAndActivate().await().also {
            openAppStorage.lastConfigLanguage = context.resources.configuration.locales[0].language
        }
}
