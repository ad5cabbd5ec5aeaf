/*
 * Turns failures into one-at-a-time bottom-sheet dialogs, keeps the app night mode in step with
 * the stored settings, and toggles the progress overlays that subclasses supply. handleError skips
 * a repeat of the last throwable, then picks a title, message, icon and dismiss behaviour by the
 * throwable's type and hands them to showGeneralBottomSheet. That method builds the dialog and
 * keeps it in generalBottomSheet until it is dismissed, which makes later calls drop their
 * message. The dialog's show and dismiss callbacks drive showUiBlock, and the night-mode listener
 * is only registered between onStart and onStop.
 */
package no.ixmevex.mobile.android.mid2.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.elvishew.xlog.XLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.helpers.NotificationHelper
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings
import no.ixmevex.mobile.android.mid2.databinding.DialogBottomSmallBinding
import no.ixmevex.mobile.android.mid2.domain.model.ActivatedOnAnotherDevice
import no.ixmevex.mobile.android.mid2.domain.model.BackupFileExportError
import no.ixmevex.mobile.android.mid2.domain.model.BackupFileImportError
import no.ixmevex.mobile.android.mid2.domain.model.BaseFirebaseError
import no.ixmevex.mobile.android.mid2.domain.model.CommunicationError
import no.ixmevex.mobile.android.mid2.domain.model.CommunicationErrorOffline
import no.ixmevex.mobile.android.mid2.domain.model.NoFirebaseRemoteConfigError
import no.ixmevex.mobile.android.mid2.domain.model.NoRsaKeyPresentError
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdAPIError
import no.ixmevex.mobile.android.mid2.domain.model.SequenceException
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdApiError
import no.ixmevex.mobile.android.mid2.domain.model.WrongSslCertificateFailure
import no.ixmevex.mobile.android.mid2.helpers.getLog
import org.koin.android.ext.android.inject

/**
 * Subclasses pass their layout id and must provide the two views that showProgressBar and
 * showUiBlock toggle.
 */
abstract class BaseIDAppActivity(
  @LayoutRes
  contentLayoutId: Int
) : BaseActivity(contentLayoutId) {

  abstract val progressView: View
  abstract val progressbarView: View

  val notificationHelper: NotificationHelper by inject()
  val protectedAppSettingsRO: ProtectedAppSettings.RO by inject()

  /**
   * Non-null while a sheet is open: it is set just after show() and cleared at the end of
   * onDismiss, so it guards against stacking dialogs.
   */
  private var generalBottomSheet: MaterialDialog? = null
  /**
   * Last throwable given to handleError, kept to drop repeats; passing null clears it.
   */
  private var error: Throwable? = null

  /**
   * Handling of error cases into UI.
   * When called twice with same error does nothing, call with 'null' to enable again
   *
   * @param lifecycleOwner lifecycle the error dialog is bound to
   * @param tr throwable of the failure
   * @param blockUi block UI by progress view while error shown
   * @param dismissAction to do when dismisses the error dialog
   */
  fun handleError(
    lifecycleOwner: LifecycleOwner,
    tr: Throwable?,
    blockUi: Boolean = true,
    dismissAction: (Throwable) -> Unit = {}
  ) {
    // Compared with ==, so equals decides whether two errors count as the same one.
    if (error == tr) return
    error = tr
    if (tr == null) return

    XLog.d(getLog("handleError", tr.toString()))

    // The dropped error is still stored in error above, so calling again with the same error shows
    // nothing even after this sheet closes.
    if (generalBottomSheet != null) {
      XLog.w(getLog("handleError", "Some error already showing. Ignoring"))
      return
    }

    // Branches are tried top to bottom, so a throwable that matches several types gets the first
    // match's dialog; NoFirebaseRemoteConfigError has no is, so it matches by equality with that
    // value.
    when (tr) {
      is NoRsaKeyPresentError,
      NoFirebaseRemoteConfigError -> {
        // Uses local string resources instead of getRemoteString, always blocks the UI, and on
        // dismiss finishes and exits the process without calling the caller's dismissAction.
        showGeneralBottomSheet(
          lifecycleOwner = lifecycleOwner,
          iconRes = R.drawable.ic_offline_48dp,
          title = getString(R.string.error_no_internet_title),
          message = getString(R.string.error_no_internet_message),
          blockUi = true,
          dismissAction = {
            finish()
            Runtime.getRuntime().exit(0)
          })
      }
      is CommunicationErrorOffline -> {
        // Always blocks the UI, whatever blockUi the caller passed.
        showGeneralBottomSheet(
          lifecycleOwner = lifecycleOwner,
          iconRes = R.drawable.ic_offline_48dp,
          title = getRemoteString("no_internet_title"),
          message = getRemoteString("no_internet_msg"),
          blockUi = true,
          dismissAction = { dismissAction(tr) })
      }
      is CommunicationError -> {
        showGeneralBottomSheet(
          lifecycleOwner = lifecycleOwner,
          title = getRemoteString("no_internet_title"),
          message = getRemoteString("error_check_network_connection"),
          blockUi = blockUi,
          dismissAction = { dismissAction(tr) })
      }
      is WrongSslCertificateFailure -> {
        // The more button opens HelpActivity on the connection_not_secure article and leaves the
        // sheet open.
        showGeneralBottomSheet(
          lifecycleOwner = lifecycleOwner,
          iconRes = R.drawable.image_connection_not_secure,
          title = getRemoteString("err_connection_not_secure_title"),
          message = getRemoteString("err_connection_not_secure_body"),
          isMoreVisible = true,
          moreButtonText = getRemoteString("err_connection_not_secure_more"),
          moreButtonAction = {
            val intent = Intent(this, HelpActivity::class.java)
              .putExtra(HelpActivity.ARTICLE_ID_KEY, "connection_not_secure")

            startActivity(intent)
          }, blockUi = true,
          dismissAction = { dismissAction(tr) })
      }
      is ActivatedOnAnotherDevice -> {
        // The private ID notification is cancelled before the sheet appears.
        notificationHelper.cancelPrivateIdNotification()
        showGeneralBottomSheet(
          lifecycleOwner = lifecycleOwner,
          title = getRemoteString("screen_activated_on_another_device_nav_title"),
          message = getRemoteString("screen_activated_on_another_device_error"),
          blockUi = true,
          dismissAction = { dismissAction(tr) })
      }
      is SequenceException -> {
        // No sheet is shown here: the task is cleared, SequenceErrorActivity starts, and the
        // caller's dismissAction never runs.
        notificationHelper.cancelPrivateIdNotification()

        val intent = Intent(this, SequenceErrorActivity::class.java)
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
      }
      is BaseFirebaseError -> {
        // Title and message keys come from the error itself.
        showGeneralBottomSheet(
          lifecycleOwner = lifecycleOwner,
          title = getRemoteString(tr.firebaseTitleId),
          message = getRemoteString(tr.firebaseMessageId),
          blockUi = blockUi,
          dismissAction = { dismissAction(tr) })
      }
      is WorkIdApiError -> {
        showGeneralBottomSheet(
          lifecycleOwner = lifecycleOwner,
          title = getRemoteString("error_unspecified_title"),
          message = getRemoteString(tr.firebaseMessageId),
          blockUi = blockUi,
          dismissAction = { dismissAction(tr) })
      }
      is PrivateIdAPIError -> {
        showGeneralBottomSheet(
          lifecycleOwner = lifecycleOwner,
          title = getRemoteString("error_unspecified_title"),
          message = tr.errorMessage,
          blockUi = blockUi,
          dismissAction = { dismissAction(tr) })
      }
      is BackupFileExportError -> {
        // The error's own message is passed to getRemoteString as further arguments after the key.
        showGeneralBottomSheet(
          lifecycleOwner = lifecycleOwner,
          title = getRemoteString("error_export_backup_title"),
          message = getRemoteString(
            "error_export_backup_message", " (", tr.errorMessage, ")"
          ),
          blockUi = blockUi,
          dismissAction = { dismissAction(tr) })
      }
      is BackupFileImportError -> {
        showGeneralBottomSheet(
          lifecycleOwner = lifecycleOwner,
          title = getRemoteString("error_import_backup_title"),
          message = getRemoteString(
            "error_import_backup_message", " (", tr.errorMessage, ")"
          ),
          blockUi = blockUi,
          dismissAction = { dismissAction(tr) })
      }
      else -> {
        // Falls back to the generic remote message only when the throwable has no message.
        showGeneralBottomSheet(
          lifecycleOwner = lifecycleOwner,
          title = getRemoteString("error_unspecified_title"),
          message = tr.message ?: getRemoteString("error_unspecified_message"),
          blockUi = blockUi,
          dismissAction = { dismissAction(tr) })
      }
    }
  }

  /**
   * Applies the night mode setting before the activity is created
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    // Set before super.onCreate so that the first layout inflation already uses the stored mode.
    AppCompatDelegate.setDefaultNightMode(protectedAppSettingsRO.settingsNightMode)
    super.onCreate(savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    // The listener only runs while the activity is started; onStop removes it again.
    protectedAppSettingsRO.registerChangeListener(settingsListener)
  }

  override fun onStop() {
    super.onStop()
    protectedAppSettingsRO.unregisterChangeListener(settingsListener)
  }

  /**
   * Change night mode
   */
  private val settingsListener =
    object : ProtectedAppSettings.RO.OnSettingsChangeListener {
      override fun onSettingsChanged(key: String) {
        // Any other key is ignored.
        if (key == "SETTINGS_NIGHT_MODE")
          AppCompatDelegate.setDefaultNightMode(protectedAppSettingsRO.settingsNightMode)
      }
    }

  /**
   * Shows bottom sheet with general information
   *
   * @param lifecycleOwner for showing the UI dialog related lifecycle
   * @param colorRes for top separator line color
   * @param title message title
   * @param message the long message body
   * @param iconRes resource identifier for icon drawable
   * @param isMoreVisible shows more button
   * @param moreButtonText more button text
   * @param moreButtonAction action for clicking more button
   * @param blockUi block UI by progress view
   * @param isAutoCloseable display progress indicator at the bottom and autodismiss
   * @param autoCloseDelayMillis if isAutoCloseable after that delay will dismiss
   * @param dismissAction will be called when user or timeout closes the dialog
   */
  fun showGeneralBottomSheet(
    lifecycleOwner: LifecycleOwner,
    @ColorRes colorRes: Int = R.color.idAppColorRed,
    title: String = "",
    message: String,
    @DrawableRes iconRes: Int = 0,
    isMoreVisible: Boolean = false,
    moreButtonText: String = "",
    moreButtonAction: () -> Unit = {},
    blockUi: Boolean = true,
    isAutoCloseable: Boolean = false,
    autoCloseDelayMillis: Int = 5000,
    dismissAction: () -> Unit = {}
  ) {
    XLog.d(getLog("showGeneralBottomSheet", "$title|$message"))

    // A second call while a sheet is open is only logged, so its dismissAction never runs.
    if (generalBottomSheet != null) {
      XLog.w(getLog("showGeneralBottomSheet", "Some message already showing. Ignoring"))
    } else {
      MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
        // Ties the dialog to the given lifecycle owner rather than to the activity itself.
        lifecycleOwner(lifecycleOwner)
        // custom layout without vertical padding
        customView(R.layout.dialog_bottom_small, noVerticalPadding = true)
        DialogBottomSmallBinding.bind(getCustomView()).let {
          it.vDialogBottomSmallLine.setBackgroundColor(getColor(colorRes))

          // The progress bar is hidden unless auto-closing; its max is the delay in milliseconds,
          // so progress values equal elapsed milliseconds.
          if (!isAutoCloseable) {
            it.pbDialogBottomSmall.visibility = View.INVISIBLE
          } else {
            it.pbDialogBottomSmall.max = autoCloseDelayMillis
          }

          it.tvDialogBottomSmallTitle.text = title

          // An iconRes of 0 means no icon, and the image view is removed from the layout.
          if (iconRes == 0) {
            it.ivDialogBottomSmall.visibility = View.GONE
          } else {
            it.ivDialogBottomSmall.setImageDrawable(AppCompatResources.getDrawable(this@BaseIDAppActivity, iconRes))
          }

          it.tvDialogBottomSmallMessage.text = message

          it.ibDialogBottomSmallClose.contentDescription = getRemoteString("accessibility_btn_close")
          // Closing goes through dismiss(), so the onDismiss callback below still runs.
          it.ibDialogBottomSmallClose.setOnClickListener { dismiss() }

          it.ibDialogBottomSmallMore.let { btnMore ->
            btnMore.visibility = if (isMoreVisible) View.VISIBLE else View.GONE
            btnMore.text = moreButtonText
            // The more action does not dismiss the sheet.
            btnMore.setOnClickListener { moreButtonAction.invoke() }
          }
        }

        // neither cancelable nor cancelled on touch outside
        cancelable(false)
        // With both off, only the close button or the auto-close timer can dismiss the sheet.
        cancelOnTouchOutside(false)

        onShow {
          XLog.i(this@BaseIDAppActivity.getLog("showGeneralBottomSheet", "onShow"))

          if (blockUi) showUiBlock(true)

          if (isAutoCloseable) {
            // The timer ticks 100 times: 5000 ms gives a step of 50, i runs 0, 50, … 4950, and
            // each tick waits 50 ms. autoCloseDelayMillis must be at least 100, because a step of
            // 0 makes step throw IllegalArgumentException.
            val delayMillis = autoCloseDelayMillis / 100
            val progressBar = getCustomView()
              .findViewById<ProgressBar>(R.id.pb_dialog_bottom_small)

            // Runs in the caller's lifecycleScope, so the countdown stops if that lifecycle is
            // destroyed first.
            lifecycleOwner.lifecycleScope.launch {
              for (i in 0 until autoCloseDelayMillis step delayMillis) {
                progressBar.progress = i
                delay(delayMillis.toLong())
              }
              // Dismissing here fires onDismiss just like a manual close.
              dismiss()
            }
          }
        }

        onDismiss {
          XLog.i(this@BaseIDAppActivity.getLog("showGeneralBottomSheet", "onDismiss"))
          // dismissAction runs before the guard is cleared, so any showGeneralBottomSheet call
          // made from inside it is ignored.
          if (blockUi) showUiBlock(false)
          dismissAction.invoke()
          generalBottomSheet = null
        }

        show()

        // Stored only after show(), which marks the sheet as open for later calls.
        generalBottomSheet = this
      }
    }
  }

  /**
   * Shows bottom progress bar
   *
   * @param show if true shows, if false - hides
   */
  fun showProgressBar(show: Boolean) {
    // Unlike showUiBlock, this leaves progressbarView visible in both cases and toggles only
    // progressView.
    progressView.visibility = if (show) View.VISIBLE else View.GONE
    progressbarView.visibility = View.VISIBLE
  }

  /**
   * Shows UI blocking progress bar
   *
   * @param show if true shows, if false - hides
   */
  fun showUiBlock(show: Boolean) {
    // Same toggle of progressView as showProgressBar, but progressbarView is always hidden, so
    // only the blocking overlay shows.
    progressView.visibility = if (show) View.VISIBLE else View.GONE
    progressbarView.visibility = View.GONE
  }
}
