package no.ixmevex.mobile.android.mid2.data.repository.api

import no.ixmevex.mobile.util.Environment

/**
 * What the app tells its servers about itself: version, environment name and device. The environment
 * is "LOCAL" (the loopback MIPS stand-in) while its setting, the system property
 * [Environment.LOCAL_URL_PROPERTY], is set; otherwise the name given (PROD).
 */
class IdAppEnvironment(
    val versionName: String,
    environment: String,
    val versionCode: Int,
    val manufacturer: String,
    val model: String,
    val fileLoggingEnabled: Boolean
) {
    val environment: String =
        if (System.getProperty(Environment.LOCAL_URL_PROPERTY) != null) "LOCAL" else environment
}
