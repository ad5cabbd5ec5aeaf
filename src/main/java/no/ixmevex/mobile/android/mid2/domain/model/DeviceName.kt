/*
 * Wraps a device name, valid only at 6 to 30 characters.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import android.os.Build

data class DeviceName(val value: String) {
    /**
     * Both bounds are inclusive, so "Pixel" (5) fails and EMPTY always fails.
     */
    fun isValid() = value.length in 6..30

    companion object {
        val EMPTY = DeviceName("")
        val DEFAULT = DeviceName(Build.MODEL)
        fun fromString(string: String) = DeviceName(string)
    }
}
