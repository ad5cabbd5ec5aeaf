// Stand-in for Firebase Remote Config (not served): defaults from an XML resource, and fetched values read from a
// data file named by the system property "remoteconfig.file" (a JSON object of string values; no file, nothing fetched).
// Activated values are kept in the app's shared preferences "remote_config_active", so they outlive a restart.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import java.io.File
import java.util.WeakHashMap

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val defaults = HashMap<String, String>()
    private val active = context.getSharedPreferences("remote_config_active", Context.MODE_PRIVATE)

    /** Reads a defaults map: entries of key and value, as `<defaultsMap><entry><key/><value/></entry>...`. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.END_TAG -> tag = null
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { synchronized(defaults) { defaults[it] = parser.text } }
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /** The activated value, else the default, else "". */
    fun getString(key: String): String = active.getString(key, null) ?: synchronized(defaults) { defaults[key] } ?: ""

    /** The value as a number; 0 when it is not one. */
    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    fun getKeysByPrefix(prefix: String): Set<String> =
        (synchronized(defaults) { defaults.keys.toSet() } + active.all.keys).filter { it.startsWith(prefix) }.toSortedSet()

    /** Fetches the data file's values and activates them; true when they changed the active values. */
    fun fetchAndActivate(): Task<Boolean> {
        val file = System.getProperty("remoteconfig.file")?.let(::File)?.takeIf { it.exists() } ?: return Tasks.forResult(false)
        val json = JSONObject(file.readText())
        val fetched = json.keys().asSequence().associateWith { json.getString(it) }
        if (fetched == active.all) return Tasks.forResult(false)
        active.edit().clear().apply { fetched.forEach { (key, value) -> putString(key, value) } }.commit()
        return Tasks.forResult(true)
    }

    companion object {
        private val instances = WeakHashMap<FirebaseApp, FirebaseRemoteConfig>()

        /** One instance per FirebaseApp (the default one). */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = FirebaseApp.getInstance().let { app ->
            synchronized(instances) { instances.getOrPut(app) { FirebaseRemoteConfig(app.applicationContext) } }
        }
    }
}
