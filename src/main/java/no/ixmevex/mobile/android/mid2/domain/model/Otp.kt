/*
 * Holds a one-time code with a wrong-entry flag and hides the code value when printed.
 */
package no.ixmevex.mobile.android.mid2.domain.model

data class Otp(
    val value: String,
    val isWrong: Boolean = false
) {
    fun isEmpty(): Boolean = this == EMPTY

    override fun toString(): String {
        return "Otp(value=****, isWrong=$isWrong)"
    }

    companion object {
        val EMPTY = Otp("")
    }
}
