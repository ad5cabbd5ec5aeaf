/*
 * Base for errors that carry a title id string and a message id string.
 */
package no.ixmevex.mobile.android.mid2.domain.model

abstract class BaseFirebaseError(
    val firebaseTitleId: String,
    val firebaseMessageId: String
) : BaseError()
