/*
 * Base for activities that offer an app update at most once a day. On a fresh creation it compares
 * the stored time of the last request with the current time. Once a day has passed and the update
 * manager reports an update, it shows a modal dialog. The dialog's texts come from remote config.
 * The later and update buttons each get an AppUpdateDialogClickListener carrying 0 or 1, the
 * dialog and this activity.
 */
package no.ixmevex.mobile.android.mid2.ui.activity

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.elvishew.xlog.XLog
import com.google.android.play.core.appupdate.AppUpdateManager
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage
import no.ixmevex.mobile.android.mid2.databinding.DialogGeneralBinding
import no.ixmevex.mobile.android.mid2.helpers.getLog
import org.koin.android.ext.android.inject
import unnamed.AppUpdateDialogClickListener
import java.util.concurrent.TimeUnit

/**
 * Offers the store's in-app update: when the app update manager reports a newer version, a confirmation dialog asks
 * to update now or later. "Later" stores the time (lastIAURequestTimeStamp), and the offer waits a day from then.
 */
abstract class AppUpdateActivity(
  @LayoutRes
  contentLayoutId: Int
) : BaseIDAppActivity(contentLayoutId) {

  /**
   * Holds lastIAURequestTimeStamp, which checkForUpdate reads.
   */
  val openAppStorage: OpenAppStorage by inject()
  /**
   * Created on first use with no lazy lock, so it must only be read from one thread.
   */
  val appUpdateManager: AppUpdateManager by lazy(LazyThreadSafetyMode.NONE) { AppUpdateManager(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A restored activity was already offered the update
    if (savedInstanceState == null) checkForUpdate()
  }

  private fun checkForUpdate() {
    // Example: a stored time of 0 never blocks. A time stored 3 hours ago is under the 24-hour
    // interval, so the method returns before asking the manager.
    if (System.currentTimeMillis() - openAppStorage.lastIAURequestTimeStamp < IAU_REQUEST_INTERVAL) return
    if (appUpdateManager.isUpdateAvailable()) showUpdateConfirmationDialog()
  }

  private fun showUpdateConfirmationDialog() {
    XLog.d(getLog("showUpdateConfirmationDialog"))
    MaterialDialog(this, ModalDialog).apply dialog@{
      // The dialog follows this activity's lifecycle, so it is dismissed when the activity is
      // destroyed.
      lifecycleOwner(this@AppUpdateActivity)
      cornerRadius(8f)
      customView(R.layout.dialog_general, scrollable = false, noVerticalPadding = true)
      cancelOnTouchOutside(false)
      // Together with cancelOnTouchOutside(false), nothing closes the dialog except the click
      // listeners, which get the dialog for that purpose.
      noAutoDismiss()
      DialogGeneralBinding.bind(getCustomView()).apply {
        tvDialogGeneralTitle.text = getRemoteString("dialog_app_update_title")
        tvDialogGeneralMessage.text = getRemoteString("dialog_app_update_message")
        ivDialogGeneral.visibility = View.GONE
        bDialogGeneralNegative.text = getRemoteString("dialog_app_update_later")
        bDialogGeneralNegative.setOnClickListener(AppUpdateDialogClickListener(0, this@dialog, this@AppUpdateActivity))
        bDialogGeneralPositive.text = getRemoteString("dialog_app_update_update")
        bDialogGeneralPositive.setOnClickListener(AppUpdateDialogClickListener(1, this@dialog, this@AppUpdateActivity))
      }
      show()
    }
  }

  companion object {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private val IAU_REQUEST_INTERVAL = TimeUnit.DAYS.toMillis(1)
  }
}
