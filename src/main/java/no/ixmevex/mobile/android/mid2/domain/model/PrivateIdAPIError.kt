/*
 * BaseError carrying a numeric code and a text. Its message defaults to the code in brackets
 * before the text, so 403 and "denied" give "[403] denied".
 */
package no.ixmevex.mobile.android.mid2.domain.model

class PrivateIdAPIError(
    val errorCode: Int,
    val errorMessage: String,
    override val message: String = "[$errorCode] $errorMessage"
) : BaseError() {
    /**
     * Compares code, text and message, so a custom message makes otherwise equal errors differ.
     * hashCode folds in the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivateIdAPIError) return false
        return errorCode == other.errorCode
                && errorMessage == other.errorMessage
                && message == other.message
    }

    override fun hashCode(): Int {
        var result = errorCode
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivateIdAPIError(" +
                "errorCode=$errorCode, " +
                "errorMessage=$errorMessage, " +
                "message=$message)"
    }
}
