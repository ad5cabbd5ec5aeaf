/*
 * Keeps the app's protected settings and persisted data in a binaryprefs Preferences store, each
 * one exposed as a property delegated to bindPreference with a fixed key and a default value.
 * Callers read and assign these properties directly. Change notification sits on top of this:
 * settings listeners are kept in a synchronized set, and one SharedPreferences listener stays
 * attached to the store only while that set is non-empty, passing each changed key to every
 * listener. At construction, the stored night mode is rewritten to suit the running Android
 * version.
 */
package no.ixmevex.mobile.android.mid2.data.storage

import android.content.SharedPreferences
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate

import com.elvishew.xlog.XLog
import com.ironz.binaryprefs.Preferences

import java.util.Collections
import java.util.HashSet

import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.AuthenticatorPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.CredentialListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.HomeImageUrlPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TipListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TwoFaIssuerListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.TwoFaTokenListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.WorkIdRequestListPersistable
import no.ixmevex.mobile.android.mid2.helpers.getLog

/**
 * Gets the Preferences store from its caller. Apart from the night-mode check in init, it reads
 * nothing until a property is accessed.
 */
internal class ProtectedAppStorageImpl(private val preferences: Preferences) : ProtectedAppStorage {

    override var settingsNightMode: Int by bindPreference(
        preferences,
        "SETTINGS_NIGHT_MODE",
        ProtectedAppSettings.Default.SETTINGS_NIGHT_MODE
    )

    override var settingsShowTips: Boolean by bindPreference(
        preferences,
        "SETTINGS_SHOW_TIPS",
        true
    )

    override var settingsChristmasMode: Boolean by bindPreference(
        preferences,
        "SETTINGS_CHRISTMAS_MODE",
        false
    )

    override var settingsUseFingerprint: Boolean by bindPreference(
        preferences,
        "SETTINGS_USE_FINGERPRINT",
        false
    )

    override var settingsUseLockCode: Boolean by bindPreference(
        preferences,
        "SETTINGS_USE_LOCK_CODE",
        false
    )

    override var settingsLockHash: String? by bindPreference(
        preferences,
        "SETTINGS_LOCK_CODE_HASH",
        ""
    )

    /**
     * Structured values such as this one use keys made of random-looking characters, unlike the
     * upper-case keys of the plain settings. Their defaults come from ProtectedAppStorage.Default.
     */
    override var tipList: TipListPersistable by bindPreference(
        preferences,
        "aPXFmMVVzEHzPKQ5AEuG", ProtectedAppStorage.Default.TIP_LIST
    )

    override var successfulEventCount: Long by bindPreference(
        preferences,
        "SUCCESSFUL_EVENT_COUNT",
        0L
    )

    /**
     * Both review counters default to -1, which is below successfulEventCount's default of 0.
     */
    override var askedReviewAtEventCount: Long by bindPreference(
        preferences,
        "ASKED_REVIEW_AT_EVENT_COUNT",
        -1L
    )

    override var userRatedAtEventCount: Long by bindPreference(
        preferences,
        "USER_RATED_AT_EVENT_COUNT",
        -1L
    )

    override var homeImageUrl: HomeImageUrlPersistable by bindPreference(
        preferences,
        "h83m48GhmG8juBzxnzCG", ProtectedAppStorage.Default.HOME_IMAGE_URL
    )

    override var firebaseToken: String by bindPreference(
        preferences,
        "FIREBASE_TOKEN",
        ProtectedAppStorage.Default.FIREBASE_TOKEN
    )

    override var fingerprintToken: ByteArray by bindPreference(
        preferences,
        "FINGERPRINT_TOKEN",
        ProtectedAppStorage.Default.FINGERPRINT_TOKEN
    )

    /**
     * Timestamps are stored as ISO-8601 UTC strings, and their default is the Unix epoch instant.
     */
    override var lastOnline: String by bindPreference(
        preferences,
        "LAST_ONLINE",
        "1970-01-01T00:00:00Z"
    )

    override var rsaKeyJSONString: String by bindPreference(preferences,
        "RSA_KEY_JSON_STRING", "")

    override var rsaKeyLastTimeUpdated: String by bindPreference(
        preferences,
        "RSA_KEY_LAST_TIME_UPDATED",
        "1970-01-01T00:00:00Z"
    )

    override var authenticator: AuthenticatorPersistable by bindPreference(
        preferences,
        "EQRxqDUoDzqtJMpX7YRG", ProtectedAppStorage.Default.AUTHENTICATOR
    )

    override var credentialList: CredentialListPersistable by bindPreference(
        preferences,
        "faeInZ59sOo4B1U17L3J", ProtectedAppStorage.Default.CREDENTIAL_LIST
    )

    override var isDeviceNamePending: Boolean by bindPreference(
        preferences,
        "IS_DEVICE_NAME_PENDING",
        true
    )

    override var workIdRequestList: WorkIdRequestListPersistable
        by bindPreference(
            preferences, "PyHK8QhfXhHZkyFP2TK4",
            ProtectedAppStorage.Default.WORK_ID_REQUEST_LIST
        )

    override var twoFaTokenList: TwoFaTokenListPersistable
            by bindPreference(
                preferences, "baq6quoyKZ4Rfkbe22nY",
                ProtectedAppStorage.Default.TWOFA_TOKEN_LIST
            )

    override var twoFaIssuerLogoList: TwoFaIssuerListPersistable
            by bindPreference(
                preferences, "wFBVoZkPIIaaCyJSxw25",
                ProtectedAppStorage.Default.TWOFA_ISSUER_LOGO_LIST
            )

    override var lastBackupTime: String by bindPreference(
        preferences,
        "LAST_BACKUP_TIME",
        "1970-01-01T00:00:00Z"
    )

    /**
     * A synchronized set still needs an explicit lock while it is iterated. For that reason, every
     * access below is wrapped in synchronized on this same set.
     */
    private val changeListenerSet =
        Collections.synchronizedSet(HashSet<ProtectedAppSettings.RO.OnSettingsChangeListener>())

    /**
     * A single bridge from store changes to the settings listeners. The same instance is used for
     * registering and for unregistering, so the store is always handed the object it already
     * holds.
     */
    private val preferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            synchronized(changeListenerSet) {
                // Runs while holding the set's lock, so a listener that registers or unregisters
                // on another thread waits until this dispatch has finished.
                changeListenerSet.forEach { it.onSettingsChanged(key) }
            }
        }

    override fun registerChangeListener(listener: ProtectedAppSettings.RO.OnSettingsChangeListener) {
        synchronized(changeListenerSet) {
            // The store listener is attached only when the set goes from empty to one entry.
            // Adding to a non-empty set, duplicates included, never registers it a second time.
            if (changeListenerSet.isEmpty()) {
                changeListenerSet.add(listener)
                preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
            } else {
                changeListenerSet.add(listener)
            }
        }
    }

    override fun unregisterChangeListener(listener: ProtectedAppSettings.RO.OnSettingsChangeListener) {
        synchronized(changeListenerSet) {
            changeListenerSet.remove(listener)
            // Detaches the store listener after the last settings listener is removed, so store
            // changes are no longer forwarded when nobody is listening.
            if (changeListenerSet.isEmpty()) {
                preferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
            }
        }
    }

    init {
        XLog.i(getLog("Init"))
        // Adjust the stored night mode to the modes this API level supports
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && settingsNightMode == AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY) {
            // On API 29 exactly, a stored MODE_NIGHT_AUTO_BATTERY becomes
            // MODE_NIGHT_FOLLOW_SYSTEM. The assignment goes through the bindPreference delegate,
            // like any other write.
            settingsNightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        // Below API 29 the mapping runs the other way. The two SDK conditions exclude each other,
        // so at most one rewrite happens, and above 29 the stored mode stays as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && settingsNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            settingsNightMode = AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
        }
    }
}
