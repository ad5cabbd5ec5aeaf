package no.ixmevex.mobile.android.mid2.data.helpers

import java.util.Locale

/**
 * The phone's language for texts the app fetches (tips, help) and formats (dates). The remote
 * store holds Norwegian ("no") and English ("en"); any other language gets English.
 */
object LanguageHelper {

    val locale: Locale get() = Locale.getDefault()

    val systemLanguage: String get() = locale.language

    /** "no" for Norwegian (no, nb, nn), else the default "en". */
    val noLanguageOrDefault: String
        get() = if (systemLanguage in listOf("no", "nb", "nn")) "no" else "en"
}
