/*
 * Holds a named identity with login, PIN-block, pending-terms and skip flags, and defines value
 * equality by hand over all five fields. The companion supplies an EMPTY instance and a String
 * extension that formats names for display.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import java.util.Locale

class PrivateId(
    val name: String,
    val isLoggedIn: Boolean,
    val isPinBlocked: Boolean,
    val isTermsPending: Boolean,
    val skippPendingPrivateIdRequest: Boolean
) {
    /**
     * Two instances are equal only when the name and all four flags match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivateId) return false
        return name == other.name &&
                isLoggedIn == other.isLoggedIn &&
                isPinBlocked == other.isPinBlocked &&
                isTermsPending == other.isTermsPending &&
                skippPendingPrivateIdRequest == other.skippPendingPrivateIdRequest
    }

    /**
     * Starts from the name hash and folds in each flag as 1 or 0 with factor 31, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (if (isLoggedIn) 1 else 0)
        result = 31 * result + (if (isPinBlocked) 1 else 0)
        result = 31 * result + (if (isTermsPending) 1 else 0)
        result = 31 * result + (if (skippPendingPrivateIdRequest) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PrivateId(" +
                "name=$name, " +
                "isLoggedIn=$isLoggedIn, " +
                "isPinBlocked=$isPinBlocked, " +
                "isTermsPending=$isTermsPending, " +
                "skippPendingPrivateIdRequest=$skippPendingPrivateIdRequest)"
    }

    companion object {
        /**
         * Every flag is false except skippPendingPrivateIdRequest, which is true.
         */
        val EMPTY = PrivateId("", false, false, false, true)

        // Capitalizes each word; with three words the middle one is shortened to its initial
        fun String.formattedName(): String {
            // Lowercases with the default locale, splits on single spaces and drops empty pieces,
            // so runs of spaces collapse and a blank input returns an empty string.
            val parts = this.lowercase(Locale.getDefault())
                .split(" ")
                .dropLastWhile { it.isEmpty() }
                .filter { it.isNotEmpty() }
            // Only an exact three-word name is shortened. Each word gets one trailing space, e.g.
            // "AAA BBB CCC" gives "Aaa B. Ccc ".
            return parts.mapIndexed { i, s ->
                if (i == 1 && parts.size == 3) {
                    "${s.substring(0, 1).uppercase(Locale.getDefault())}."
                } else {
                    s.substring(0, 1).uppercase(Locale.getDefault()) + s.substring(1)
                }
            }.joinToString(separator = "") { "$it " }
        }
    }
}
