/*
 * Holds a Firebase token string, comparing tokens by value and printing only a prefix.
 */
package no.ixmevex.mobile.android.mid2.domain.model

class FirebaseToken(val value: String) {
    /**
     * The string "0" is the EMPTY sentinel, so a token of "0" counts as empty, just like a blank
     * one.
     */
    fun isNotEmpty(): Boolean = value.isNotBlank() && this != EMPTY

    override fun toString(): String {
        // Only a prefix of the token is shown
        val value = if (value.length >= 16) value.substring(0, 15) else value
        return ("FirebaseToken($value)")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirebaseToken) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object {
        val EMPTY = FirebaseToken("0")
    }
}
