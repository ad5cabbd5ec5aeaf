/*
 * Wraps a string whose text form hides its digits, while equality and hashing compare the raw
 * value.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import java.util.regex.Pattern

class Ssn(val value: String) {

    // Every digit is masked so the number never shows up in logs.
    override fun toString(): String {
        // The pattern is compiled on each call, and non-digits pass through unchanged, so "12a3"
        // prints as "**a*".
        val pattern = Pattern.compile("\\d")
        val stars = pattern.matcher(value).replaceAll("*")
        return "Ssn(value=$stars)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ssn) return false
        // Both equality and hashCode use only value, so they agree for hash-based collections.
        if (this.value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object {
        val EMPTY = Ssn("")
    }
}
