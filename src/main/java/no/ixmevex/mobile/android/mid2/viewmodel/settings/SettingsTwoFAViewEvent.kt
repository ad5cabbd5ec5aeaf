/*
 * Defines the events a two-factor settings screen can send. Plain objects carry no data, and the
 * backup and import events carry a Context, a password as characters, and, for import, the source
 * file Uri.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.settings

import android.content.Context
import android.net.Uri

import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class SettingsTwoFAViewEvent: BaseViewModel.Event {
    override fun toString(): String = this::class.java.simpleName
    object IsFromActivation: SettingsTwoFAViewEvent()
    object GetLastBackupTime: SettingsTwoFAViewEvent()
    object BackupDone: SettingsTwoFAViewEvent()
    class BackupTwoFa(val context: Context, val password: CharArray) : SettingsTwoFAViewEvent()
    class ImportTwoFa(val context: Context, val importFileUri: Uri, val password: CharArray) : SettingsTwoFAViewEvent()
}
