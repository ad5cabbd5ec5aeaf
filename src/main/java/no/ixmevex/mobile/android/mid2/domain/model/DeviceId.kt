/*
 * Wraps a device identifier as raw bytes plus a hex string. Equality and hashing are based on the
 * array's contents rather than its identity. fromByteArray derives the hex form from the bytes,
 * and EMPTY holds an empty array and an empty string. toString prints only part of each value.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import no.ixmevex.mobile.android.mid2.domain.utils.asHexUpper

class DeviceId(
    val byteArray: ByteArray,
    val hexString: String
) {

    /**
     * Both parts must be non-empty, so EMPTY fails both checks.
     */
    fun isNotEmpty(): Boolean = byteArray.isNotEmpty() && hexString.isNotBlank()

    override fun toString(): String {
        return "DeviceId(" +
                "byteArray=${byteArray.joinToString(prefix = "[", postfix = "]", separator = ",", limit = 8)}, " +
                "hexString=${hexString.take(7)}')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceId) return false

        // contentEquals is needed because ByteArray equality otherwise compares references, and
        // hashCode uses contentHashCode to stay consistent with it.
        if (!byteArray.contentEquals(other.byteArray)) return false
        if (hexString != other.hexString) return false

        return true
    }

    override fun hashCode(): Int {
        var result = byteArray.contentHashCode()
        result = 31 * result + hexString.hashCode()
        return result
    }

    companion object {
        val EMPTY: DeviceId = DeviceId(ByteArray(0), "")

        /**
         * Joins the asHexUpper output for each byte with no separator, so the exact hex format
         * depends entirely on that function.
         */
        fun fromByteArray(byteArray: ByteArray) =
            DeviceId(byteArray, byteArray.joinToString("") { asHexUpper(it) })
    }
}
