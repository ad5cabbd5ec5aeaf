/*
 * Same shape as the export error, but cause defaults to null, so callers may omit it.
 */
package no.ixmevex.mobile.android.mid2.domain.model

data class BackupFileImportError(val errorMessage: String, override val cause: Throwable? = null) : BaseError() {

    override fun toString(): String {
        return "BackupFileImportError(errorMessage=$errorMessage, cause=$cause)"
    }
}
