/*
 * Error with a numeric code and text. Throwable's message defaults to both combined, so code 500
 * and "fail" give "[500] fail".
 */
package no.ixmevex.mobile.android.mid2.domain.model

data class CommunicationError(val errorCode: Int, val errorMessage: String, override val message: String = "[$errorCode] $errorMessage") : BaseError() {

    override fun toString(): String {
        return "CommunicationError(errorCode=$errorCode, errorMessage=$errorMessage, message=$message)"
    }
}
