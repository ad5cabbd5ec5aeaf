package no.ixmevex.mobile.android.mid2.data.storage

/**
 * Stores Open app settings. Data persistence is backed by preferences.
 */
interface OpenAppStorage {

    /**
     * Determines if firebase remote config data is fetched for Eve devices.
     */
    var isFirebaseRemoteConfigEveFetched: Boolean

    /**
     * The last config language
     */
    var lastConfigLanguage: String

    /**
     * Time stamp of the last request to get values for InApp updates
     */
    var lastIAURequestTimeStamp: Long

    /**
     * The year in which the user was last asked if he would like to activate christmas mode.
     */
    var christmasModeLastAskedYear: Int

    /**
     * The empty companion object gives a receiver for extension members called as
     * OpenAppStorage.name, without needing an instance.
     */
    companion object;
}
