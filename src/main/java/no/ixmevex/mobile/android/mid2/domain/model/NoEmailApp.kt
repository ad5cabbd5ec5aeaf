package no.ixmevex.mobile.android.mid2.domain.model

/**
 * Shares its title key with NoPhoneApp and NoWebBrowserApp; only the message differs.
 */
object NoEmailApp : BaseFirebaseError(
    titleResource = "error_no_application_title",
    messageResource = "error_no_email_application"
)
