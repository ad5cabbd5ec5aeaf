/*
 * Holds a phone number in raw and formatted forms and compares numbers by both. Every digit is
 * hidden when the number is printed.
 */
package no.ixmevex.mobile.android.mid2.domain.model

class InternationalNumber(
    val value: String,
    val formatted: String
) {

    override fun toString(): String {
        // Every digit is masked
        val maskedValue = value.replace("\\d".toRegex(), "*")
        // For example, "+47 123" prints as "+** ***", because non-digit characters stay as they
        // are.
        val maskedFormatted = formatted.replace("\\d".toRegex(), "*")
        return "InternationalNumber(value=$maskedValue, formatted=$maskedFormatted)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternationalNumber) return false

        if (value != other.value) return false
        if (formatted != other.formatted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + formatted.hashCode()
        return result
    }

    companion object {
        val EMPTY = InternationalNumber("", "")
    }
}
