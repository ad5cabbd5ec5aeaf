package no.ixmevex.mobile.android.mid2.data.helpers

import java.util.Locale

/**
 * The device's language: its locale for dates, its language code for web pages, and the language
 * of the remote texts (tips, help), which exist in Norwegian and English.
 */
object LanguageHelper {

    val locale: Locale get() = Locale.getDefault()

    val systemLanguage: String get() = locale.language

    /** "no" for Norwegian (Bokmål, Nynorsk), otherwise the default "en". */
    val noLanguageOrDefault: String
        get() = if (systemLanguage in listOf("no", "nb", "nn")) "no" else "en"
}
