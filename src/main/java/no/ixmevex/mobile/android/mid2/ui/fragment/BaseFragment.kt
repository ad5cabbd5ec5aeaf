/*
 * Gives each screen fragment a shared base for remote-config strings, dialogs, bottom sheets, the
 * progress bar, the keyboard and a lock-code check on resume. Most UI calls are forwarded to the
 * hosting BaseIDAppActivity together with this fragment's view lifecycle owner. When the host is
 * of another type, those calls do nothing or only log an error. Dependencies come lazily from
 * Koin, and the unlocked flag lives on the BaseApp application object, so all fragments share it.
 * Methods that use viewLifecycleOwner, requireContext or requireActivity must run while the view
 * exists and the fragment is attached.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources.getDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.elvishew.xlog.XLog
import com.google.firebase.analytics.FirebaseAnalytics
import no.ixmevex.mobile.android.mid2.BaseApp
import no.ixmevex.mobile.android.mid2.NavGraphMainDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.helpers.NotificationHelper
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings.RO
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.databinding.DialogBottomSmallBinding
import no.ixmevex.mobile.android.mid2.databinding.DialogGeneralBinding
import no.ixmevex.mobile.android.mid2.domain.model.GeneralId
import no.ixmevex.mobile.android.mid2.ui.activity.BaseIDAppActivity
import no.ixmevex.mobile.android.mid2.ui.activity.MainActivity
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.showKeyboard
import org.koin.android.ext.android.inject
import unnamed.GeneralDialogClickListener

/**
 * The layout id goes straight to the Fragment constructor, so Fragment itself inflates the view
 * from this layout.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    private val remoteConfigStorage by inject<RemoteConfigStorage>()
    /**
     * Holds the general dialog currently shown, so the next showGeneralDialog call can close it
     * first; it is cleared when that dialog is dismissed.
     */
    private var generalDialog: MaterialDialog? = null
    /**
     * Last credential id for which the revoked or suspended sheet was shown; the same id again is
     * ignored until a null or different id arrives.
     */
    private var suspendedRevokedCredentialId: String? = null

    /**
     * Koin's inject delegates resolve on first access, not at construction, so nothing is looked
     * up until a member is first read.
     */
    val notificationHelper by inject<NotificationHelper>()
    val protectedAppSettingsRO by inject<RO>()

    private val firebaseAnalytics by inject<FirebaseAnalytics>()
    /**
     * Resolved once, on first use, without synchronisation. Only MainActivity and the push
     * activities (each hosting its graph in one NavHostFragment) are supported; any other host
     * throws.
     */
    val activityNavController: NavController by lazy(LazyThreadSafetyMode.NONE) {
        when (val activity = requireActivity()) {
            is MainActivity -> activity.activityNavController
            is BaseIDAppActivity -> NavHostFragment.findNavController(this)
            else -> throw IllegalStateException("Unknown activity: ${activity.javaClass.simpleName}")
        }
    }

    companion object

    /**
     * Fixed at true here; subclasses override isProtectedByLockCode to return false and skip the
     * lock-code redirect in onResume.
     */
    private val protectedByLockCode = true
    open fun isProtectedByLockCode() = protectedByLockCode

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        XLog.i(getLog("onViewCreated"))
        // Hides the activity's progress bar each time a view is created, so a spinner left from an
        // earlier screen is cleared.
        showProgressBar(false)
    }

    fun getRemoteString(firebaseKey: String): String {
        return remoteConfigStorage.getString(firebaseKey)
    }

    /**
     * Appends the extras to the remote value with no separator: a value "Code: " with "12" and
     * "34" gives "Code: 1234". With no extras, the value is returned unchanged.
     */
    fun getRemoteString(firebaseKey: String, vararg strings: String): String {
        return "${getRemoteString(firebaseKey)}${strings.joinToString(separator = "")}"
    }

    /**
     * beginDelayedTransition only animates changes made to this layout after the call, in the next
     * frame, so callers change constraints or visibility right after calling; each change runs for
     * 150 ms.
     */
    fun animate(constraintLayout: ConstraintLayout) {
        AutoTransition().apply {
            duration = 150L
        }.also {
            TransitionManager.beginDelayedTransition(constraintLayout, it)
        }
    }

    /**
     * Only a BaseIDAppActivity host handles the error; with any other host, or after detach, the
     * call does nothing. Reading viewLifecycleOwner throws if the view is gone.
     */
    open fun handleError(
        e: Throwable?,
        showErrorDialog: Boolean = true,
        dismissAction: (e: Throwable) -> Unit = {}
    ) {
        (activity as? BaseIDAppActivity)?.handleError(viewLifecycleOwner, e, showErrorDialog, dismissAction)
    }

    fun showProgressBar(isVisible: Boolean) {
        // With no host (detached) or a host of another type, nothing is shown and an
        // IllegalStateException is logged rather than thrown.
        when (val activity = activity) {
            is BaseIDAppActivity -> activity.showProgressBar(isVisible)
            null -> XLog.e(getLog("showProgressBar"), IllegalStateException("Unexpected activity class: $activity"))
            else -> XLog.e(getLog("showProgressBar"), IllegalStateException("Unexpected activity class: ${activity::class.java}"))
        }
    }

    /**
     * Shows the revoked or suspended sheet at most once per run of equal ids. For example, calls
     * with "A", "A", null, "A" show it on the first and fourth call only. Null resets the stored
     * id without showing anything, and null matching a null stored id returns at once.
     */
    fun notifySuspendedRevokedId(id: GeneralId?, closeAction: (id: GeneralId) -> Unit) {
        if (suspendedRevokedCredentialId == id?.id) return else
            if (id?.id == null) {
                suspendedRevokedCredentialId = null
                return
            }

        suspendedRevokedCredentialId = id.id
        val name = id.name
        MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            lifecycleOwner(viewLifecycleOwner)
            customView(R.layout.dialog_bottom_small, noVerticalPadding = true)

            DialogBottomSmallBinding.bind(getCustomView()).apply {
                vDialogBottomSmallLine.setBackgroundColor(requireContext().getColor(R.color.idAppColorRed))
                pbDialogBottomSmall.visibility = View.INVISIBLE
                tvDialogBottomSmallTitle.text = getRemoteString("err_id_aborted_revoked_suspended_title")
                ivDialogBottomSmall.visibility = View.GONE
                // Private ids get their own text; for other ids, the %MERCHANT% placeholder in the
                // remote text is replaced with the id's name.
                tvDialogBottomSmallMessage.text = if (id.isPrivateId) {
                    getRemoteString("err_private_id_revoked_description")
                } else {
                    getRemoteString("err_id_aborted_revoked_suspended_description")
                        .replace("%MERCHANT%", name)

                }
                ibDialogBottomSmallClose.contentDescription = getRemoteString("accessibility_btn_close")
                // With cancelling turned off below, the close button is the user's way out;
                // closeAction runs before dismiss.
                ibDialogBottomSmallClose.setOnClickListener {
                    closeAction(id)
                    dismiss()
                }
                ibDialogBottomSmallMore.visibility = View.GONE
            }
            cancelOnTouchOutside(false)
            cancelable(false)

            // The UI block is switched on when the sheet appears and off when it is dismissed, so
            // it spans exactly the time the sheet is visible.
            onShow {
                XLog.i(this@BaseFragment.getLog("notifySuspendedRevokedId", "onShow:$name|credentialId"))
                showUiBlock(blocked = true)
            }
            onDismiss {
                XLog.i(this@BaseFragment.getLog("notifySuspendedRevokedId", "onDismiss"))
                showUiBlock(blocked = false)
            }
        }.show()
    }

    /**
     * Uses the same routing as showProgressBar: only a BaseIDAppActivity host acts, and anything
     * else is logged.
     */
    private fun showUiBlock(blocked: Boolean) {
        when (val activity = activity) {
            is BaseIDAppActivity -> activity.showUiBlock(blocked)
            null -> XLog.e(getLog("showUiBlock"), IllegalStateException("Unexpected activity class: $activity"))
            else -> XLog.e(getLog("showUiBlock"), IllegalStateException("Unexpected activity class: ${activity::class.java}"))
        }
    }

    /**
     * Forwards everything to the host activity with this fragment's view lifecycle owner; with any
     * other host, nothing is shown. The defaults are a red background, no icon, a shown close
     * button and 5000 as autoHideDuration.
     */
    fun showGeneralBottomSheet(
        @ColorRes backgroundID: Int = R.color.idAppColorRed,
        title: String = "",
        message: String,
        @DrawableRes iconID: Int = 0,
        cancelable: Boolean = false,
        moreButtonText: String = "",
        moreButtonAction: () -> Unit = {},
        showCloseButton: Boolean = true,
        isLocked: Boolean = false,
        autoHideDuration: Int = 5000,
        dismissAction: () -> Unit = {}
    ) {
        (activity as? BaseIDAppActivity)?.showGeneralBottomSheet(
            viewLifecycleOwner,
            backgroundID,
            title,
            message,
            iconID,
            cancelable,
            moreButtonText,
            moreButtonAction,
            showCloseButton,
            isLocked,
            autoHideDuration,
            dismissAction
        )
    }

    /**
     * Hides the soft keyboard for whichever view has focus in the activity; requireActivity throws
     * if the fragment is detached.
     */
    fun hideKeyboard() {
        requireActivity().run {
            getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
        }
    }

    fun showKeyboard(editText: EditText, delayMillis: Long = 0) = requireContext().showKeyboard(editText, delayMillis)

    /**
     * Keeps at most one general dialog open by dismissing the previous one first. The negative
     * label defaults to the remote "btn_cancel" text, read anew on each call.
     */
    fun showGeneralDialog(
        title: String,
        message: String,
        negative: String = getRemoteString("btn_cancel"),
        positive: String,
        cancelable: Boolean = false,
        tintPositive: Boolean = false,
        hideNegative: Boolean = false,
        @DrawableRes iconID: Int = 0,
        negativeAction: () -> Unit = {},
        positiveAction: () -> Unit = {}
    ) {
        XLog.d(getLog("showGeneralDialog", "$title|$message"))
        generalDialog?.dismiss()
        generalDialog = MaterialDialog(requireContext(), ModalDialog).apply dialog@{
            lifecycleOwner(viewLifecycleOwner)
            cornerRadius(8f)
            customView(R.layout.dialog_general, scrollable = false, noVerticalPadding = true)
            cancelOnTouchOutside(false)
            cancelable(cancelable)
            // The buttons do not close the dialog by themselves; closing is left to their click
            // listeners.
            noAutoDismiss()
            DialogGeneralBinding.bind(getCustomView()).apply {
                tvDialogGeneralTitle.text = title
                tvDialogGeneralMessage.text = message
                bDialogGeneralNegative.visibility = if (hideNegative) View.GONE else View.VISIBLE
                bDialogGeneralNegative.text = negative
                // Both buttons get listeners built from the same arguments, differing only in the
                // leading 0 for negative and 1 for positive.
                bDialogGeneralNegative.setOnClickListener(GeneralDialogClickListener(0, this@dialog, this@BaseFragment, title,
                    message, positive, negativeAction, negative, positiveAction, cancelable))

                bDialogGeneralPositive.text = positive
                bDialogGeneralPositive.setOnClickListener(GeneralDialogClickListener(1, this@dialog, this@BaseFragment, title,
                    message, positive, negativeAction, negative, positiveAction, cancelable))
                if (tintPositive)
                    bDialogGeneralPositive.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.idAppLightBaseRed)

                // An iconID of 0 means no icon, and the image view is removed from the layout.
                if (iconID != 0)
                    ivDialogGeneral.setImageDrawable(getDrawable(requireContext(), iconID))
                else
                    ivDialogGeneral.visibility = View.GONE
                onDismiss {
                    XLog.d(this@BaseFragment.getLog("showGeneralDialog", "onDismiss"))
                    // The identity check stops a late dismiss callback from an older dialog from
                    // clearing the reference to the newer one assigned above.
                    if (generalDialog === this@dialog) generalDialog = null
                }
            }
            show()
        }
    }

    /**
     * The warning title doubles as the positive button label, and that button is tinted with
     * idAppLightBaseRed. The negative button keeps its default remote text.
     */
    fun showAppResetDialog(positiveAction: () -> Unit) {
        showGeneralDialog(
            title = getRemoteString("settings_dangerzone_warning_modal_title"),
            message = getRemoteString("settings_dangerzone_warning_modal_body"),
            positive = getRemoteString("settings_dangerzone_warning_modal_title"),
            tintPositive = true,
            positiveAction = positiveAction
        )
    }

    /**
     * The flag is stored on the BaseApp application object, so all fragments share it and it
     * outlives any one of them. The cast throws if the application is not a BaseApp.
     */
    var isAppUnlocked: Boolean
        get() {
            return (requireActivity().application as BaseApp).isAppUnlocked
        }
        set(value) {
            (requireActivity().application as BaseApp).isAppUnlocked = value
        }

    /**
     * This check runs on every resume, so each return to a protected screen while locked redirects
     * again. A subclass returning false from isProtectedByLockCode is never redirected.
     */
    override fun onResume() {
        super.onResume()
        XLog.i(getLog("onResume"))
        // Ask for the lock code when it is enabled and the app is still locked
        if (isProtectedByLockCode() && protectedAppSettingsRO.settingsUseLockCode && !isAppUnlocked) {
            activityNavController.navigate(
                NavGraphMainDirections.actionGlobalLockCodeRequest()
            )
        }
    }

    /**
     * Teardown callbacks log before calling super, and setup callbacks log after it, so each line
     * is written while the fragment is still in, or has just entered, the matching state.
     */
    override fun onPause() {
        XLog.i(getLog("onPause"))
        super.onPause()
    }

    override fun onDestroyView() {
        XLog.i(getLog("onDestroyView"))
        super.onDestroyView()
    }

    override fun onDestroy() {
        XLog.i(getLog("onDestroy"))
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        XLog.i(getLog("onStart"))
    }

    override fun onStop() {
        XLog.i(getLog("onStop"))
        super.onStop()
    }
}
