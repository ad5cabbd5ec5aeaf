package no.ixmevex.mobile.android.mid2.data.storage

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.appcompat.app.AppCompatDelegate

/**
 * Stores protected app settings.
 */
interface ProtectedAppSettings {

    /**
     * Read-only view. Holders of RO can observe settings and changes but cannot write them.
     */
    interface RO {
        /**
         * Gets the hash of the user selected lock code.
         */
        val settingsLockHash: String?

        /**
         * Gets user settings whether to use fingerprint unlock or not.
         */
        val settingsUseFingerprint: Boolean

        /**
         * Gets user settings whether to use lock code or not.
         */
        val settingsUseLockCode: Boolean

        /**
         * Gets night mode.
         */
        val settingsNightMode: Int

        /**
         * Gets user settings whether to show tips or not.
         */
        val settingsShowTips: Boolean

        /**
         * Gets user settings whether to apply christmas mode to app or not.
         */
        val settingsChristmasMode: Boolean

        /**
         * Registers a change listener to be notified when any of the settings change.
         */
        fun registerChangeListener(listener: OnSettingsChangeListener)

        /**
         * Unregisters a change listener.
         */
        fun unregisterChangeListener(listener: OnSettingsChangeListener)

        /**
         * A fun interface, so listeners can be passed as lambdas. The key names the setting that
         * changed.
         */
        fun interface OnSettingsChangeListener {
            fun onSettingsChanged(key: String)
        }
    }

    /**
     * Kotlin allows overriding each RO val with a var, so one implementation can serve both views.
     */
    interface RW : RO {
        /**
         * Sets the hash of the user selected lock code.
         */
        override var settingsLockHash: String?

        /**
         * For documentation, see [RO] interface.
         */
        override var settingsUseFingerprint: Boolean

        /**
         * For documentation, see [RO] interface.
         */
        override var settingsUseLockCode: Boolean

        /**
         * For documentation, see [RO] interface.
         */
        override var settingsNightMode: Int

        /**
         * For documentation, see [RO] interface.
         */
        override var settingsShowTips: Boolean

        /**
         * For documentation, see [RO] interface.
         */
        override var settingsChristmasMode: Boolean
    }

    object Default {
        /**
         * Exposed to Java as a plain static field with no getter. Being var, it can be reassigned
         * at runtime.
         */
        @JvmField
        var SETTINGS_NIGHT_MODE = when {
            // A system-wide dark theme exists only from API 29. On P and older, night mode follows
            // battery saver instead. The value is chosen once, when Default is first loaded.
            SDK_INT <= Build.VERSION_CODES.P -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    }
}
