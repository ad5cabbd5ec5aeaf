/*
 * Singleton BaseFirebaseError with the shared no-application title id and the email message id.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object NoEmailApp : BaseFirebaseError(
    firebaseTitleId = "error_no_application_title",
    firebaseMessageId = "error_no_email_application"
)
