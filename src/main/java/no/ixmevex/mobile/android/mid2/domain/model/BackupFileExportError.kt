/*
 * Carries a message and an optional underlying cause for a failed backup export; toString lists
 * both.
 */
package no.ixmevex.mobile.android.mid2.domain.model

data class BackupFileExportError(val errorMessage: String, override val cause: Throwable?) : BaseError() {

    override fun toString(): String {
        return "BackupFileExportError(errorMessage=$errorMessage, cause=$cause)"
    }
}
