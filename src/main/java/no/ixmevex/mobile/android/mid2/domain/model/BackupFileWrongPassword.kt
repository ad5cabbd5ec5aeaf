/*
 * Singleton error for a wrong backup password, passing fixed title and message ids.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object BackupFileWrongPassword : BaseFirebaseError("error_import_backup_title", "error_import_backup_wrong_password")
