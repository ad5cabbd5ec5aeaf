/*
 * Base for API errors that pair a code with a message id; it prints as its subclass name.
 */
package no.ixmevex.mobile.android.mid2.domain.model

abstract class WorkIdApiError(statusCode: Int, val code: String, val firebaseMessageId: String) :
    BaseError() {
    override fun toString() = javaClass.simpleName
}
