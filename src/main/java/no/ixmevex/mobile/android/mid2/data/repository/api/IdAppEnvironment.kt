package no.ixmevex.mobile.android.mid2.data.repository.api

/**
 * What the app tells its servers about itself: version, environment name (PROD unless a setting
 * says otherwise) and device.
 */
data class IdAppEnvironment(
    val versionName: String,
    val environment: String,
    val versionCode: Int,
    val manufacturer: String,
    val model: String,
    val fileLoggingEnabled: Boolean
)
