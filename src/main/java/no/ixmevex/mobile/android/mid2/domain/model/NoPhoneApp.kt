/*
 * Singleton BaseFirebaseError with the shared no-application title id and the phone message id.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object NoPhoneApp : BaseFirebaseError(
    firebaseTitleId = "error_no_application_title",
    firebaseMessageId = "error_no_phone_application")
