package no.ixmevex.mobile.android.mid2.data.storage

import com.ironz.binaryprefs.Preferences
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored in [preferences] under [key]; [default] is read while nothing is stored and its type
 * (Boolean, Int, Long, String, ByteArray or a Persistable) chooses how the value is stored. Setting a
 * nullable String to null removes the key.
 */
fun <T> bindPreference(preferences: Preferences, key: String, default: T): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T = when (default) {
            is Boolean -> preferences.getBoolean(key, default)
            is Int -> preferences.getInt(key, default)
            is Long -> preferences.getLong(key, default)
            is String -> preferences.getString(key, default)
            is ByteArray -> preferences.getByteArray(key, default)
            is Persistable -> preferences.getPersistable(key, default)
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        } as T

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            preferences.edit().apply {
                when (value) {
                    null -> remove(key)
                    is Boolean -> putBoolean(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is String -> putString(key, value)
                    is ByteArray -> putByteArray(key, value)
                    is Persistable -> putPersistable(key, value)
                    else -> throw IllegalArgumentException("Unsupported preference type for $key")
                }
            }.apply()
        }
    }
