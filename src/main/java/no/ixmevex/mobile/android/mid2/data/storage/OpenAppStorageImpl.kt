/*
 * Implements OpenAppStorage by delegating each property through bindPreference to the given
 * Preferences, each under its own fixed key with a default value, so reads and writes go straight
 * to that store.
 */
package no.ixmevex.mobile.android.mid2.data.storage

import com.elvishew.xlog.XLog
import com.ironz.binaryprefs.Preferences
import no.ixmevex.mobile.android.mid2.helpers.getLog

class OpenAppStorageImpl(preferences: Preferences) : OpenAppStorage {

    init {
        XLog.i(getLog("Init"))
    }

    /**
     * Renaming a key string orphans the value already stored under the old key.
     */
    override var isFirebaseRemoteConfigEveFetched: Boolean by bindPreference(
        preferences,
        "SaDtCGWbzvg3LZxevipn",
        false
    )

    override var lastConfigLanguage: String by bindPreference(
        preferences,
        "lGrpWl2eF0zWDv2uLp7H",
        ""
    )

    private var encryptedMasterKey: String by bindPreference(
        preferences,
        "xHhff9Ip3HbCWf9RDDYP",
        ""
    )

    override var lastIAURequestTimeStamp: Long by bindPreference(
        preferences,
        "ENbcck5aPQL42ioWf2sk",
        0L
    )
    override var christmasModeLastAskedYear: Int by bindPreference(
        preferences,
        "ALQBtnDsHSEVjEMNkWZl",
        0
    )
}
