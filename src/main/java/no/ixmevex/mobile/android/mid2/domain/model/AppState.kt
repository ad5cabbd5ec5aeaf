/*
 * Holds the offline flag and the last time online; EMPTY is a placeholder dated at the Unix epoch.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import java.time.ZonedDateTime

data class AppState(val isOffline: Boolean, val lastOnline: ZonedDateTime) {
    companion object {
        val EMPTY = AppState(
            isOffline = false,
            lastOnline = ZonedDateTime.parse("1970-01-01T00:00:00Z")
        )
    }
}
