/*
 * Pairs a code string with start and end values and its token. Equality includes the token's
 * content-based equals.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import java.util.regex.Pattern

data class TwoFaTokenCode(
    val code: String,
    val start: Long,
    val end: Long,
    val token: TwoFaToken
) {
    companion object

    /**
     * Keeps only the digits and puts a space after each one before trimming, so 123-456 becomes 1
     * 2 3 4 5 6.
     */
    fun codeAsDigits() = code
        .replace(Pattern.compile("[^\\d]").toRegex(), "")
        .replace(Pattern.compile(".").toRegex(), "$0 ")
        .trim()

    override fun toString(): String {
        // Replaces each digit with *, so the output shows the code's length but not its value.
        return "TwoFaTokenCode(code='${code.replace(Pattern.compile("\\d").toRegex(), "*")}', start=$start, end=$end)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TwoFaTokenCode) return false
        return code == other.code &&
                start == other.start &&
                end == other.end &&
                token == other.token
    }

    override fun hashCode(): Int = 31 * (31 * (31 * code.hashCode() + start.hashCode()) + end.hashCode()) + token.hashCode()
}
