/*
 * Holds a PIN with its error state, hashes the value with SHA-256 and masks digits when printed.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import java.security.MessageDigest
import java.util.regex.Pattern

data class Pin(
    val value: String,
    val isWrong: Boolean = false,
    val isBlocked: Boolean = false,
    val isLastAttempt: Boolean = false,
    val errorMessage: String = ""
) {
    /**
     * Uses data-class equality, so an empty value with any flag or message set is not empty.
     */
    fun isEmpty(): Boolean = this == EMPTY

    /**
     * Hashes only the UTF-8 bytes of value, so the flags and message never change the digest.
     */
    fun toSHA256Bytes(): ByteArray = MessageDigest.getInstance("SHA-256").digest(value.toByteArray())

    // Digits of the PIN are masked
    override fun toString(): String =
        "Pin(value='${Pattern.compile("\\d").matcher(value).replaceAll("*")}', " +
                "isWrong=$isWrong, " +
                "isBlocked=$isBlocked, " +
                "isLastAttempt=$isLastAttempt, " +
                "errorMessage='$errorMessage')"

    companion object {
        val EMPTY = Pin("")
    }
}
