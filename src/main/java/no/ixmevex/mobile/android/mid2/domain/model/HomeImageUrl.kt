/*
 * Pairs a month with left and right image URLs; EMPTY and DEFAULT differ only in their strings.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import java.time.Month

data class HomeImageUrl(val month: Month, val left: String, val right: String) {
    companion object {
        val EMPTY = HomeImageUrl(Month.JANUARY, "", "")
        val DEFAULT = HomeImageUrl(Month.JANUARY, "DEFAULT", "DEFAULT")
    }
}
