/*
 * Singleton BaseFirebaseError with the shared no-application title id and the browser message id.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object NoWebBrowserApp : BaseFirebaseError(
    firebaseTitleId = "error_no_application_title",
    firebaseMessageId = "error_no_web_browser_application")
