/*
 * Turns push-request failures into bottom sheets for fragments in the push flow. Each sheet is
 * built from remote strings, a red accent colour and an icon. handleError picks a sheet by the
 * failure's type and hands any other error to BaseFragment, while the public show methods let
 * subclasses raise the same sheets directly. Every sheet here gets closePushActivity as its
 * trailing action, so that action ends the push activity instead of returning to the flow.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.push

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.RequestApprovedFailure
import no.ixmevex.mobile.android.mid2.domain.model.RequestCancelledFailure
import no.ixmevex.mobile.android.mid2.domain.model.RequestDeniedFailure
import no.ixmevex.mobile.android.mid2.domain.model.RequestExpiredFailure
import no.ixmevex.mobile.android.mid2.domain.model.RequestNotFoundFailure
import no.ixmevex.mobile.android.mid2.domain.model.RequestPendingFailure
import no.ixmevex.mobile.android.mid2.domain.model.UnauthorizedFailure
import no.ixmevex.mobile.android.mid2.domain.model.UnknownFailure
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment

abstract class BasePushWorkFragment(layoutId: Int) : BaseFragment(layoutId) {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so call this
     * only while it is attached to its activity.
     */
    fun closePushActivity() {
        requireActivity().finish()
    }

    /**
     * The failure types handled here ignore shouldNetworkRetryWhenConnected and dismissAction;
     * only the else branch passes them on to the base handler. A null t matches none of the
     * is-checks, so it also goes to super.
     */
    override fun handleError(t: Throwable?, shouldNetworkRetryWhenConnected: Boolean, dismissAction: (Throwable) -> Unit) {
        // The denied case passes an empty device name, so its body gets no bracketed suffix.
        // UnknownFailure pairs the errorFromApp title with the unknownServerError body, while
        // showRequestFailedOrNotFound uses the unknownServerError key for both.
        when (t) {
            is RequestNotFoundFailure -> showRequestFailedOrNotFound()
            is RequestPendingFailure -> showGeneralBottomSheet(
                R.color.idAppColorRed,
                getRemoteString("err_id_requestStatus_aborted_pending_title"),
                getRemoteString("err_id_requestStatus_aborted_pending_body"),
                R.drawable.ic_error_48dp
            ) { closePushActivity() }
            is RequestApprovedFailure -> showGeneralBottomSheet(
                R.color.idAppColorRed,
                getRemoteString("err_id_requestStatus_aborted_approvedElsewhere_title"),
                getRemoteString("err_id_requestStatus_aborted_approvedElsewhere_body"),
                R.drawable.ic_notification_48dp
            ) { closePushActivity() }
            is RequestDeniedFailure -> showRequestAlreadyDenied("")
            is RequestExpiredFailure -> showRequestExpired()
            is RequestCancelledFailure -> showRequestCancelled()
            is UnauthorizedFailure -> showGeneralBottomSheet(
                R.color.idAppColorRed,
                getRemoteString("err_id_requestStatus_aborted_unauthorized_title"),
                getRemoteString("err_id_requestStatus_aborted_unauthorized_body"),
                R.drawable.ic_error_48dp
            ) { closePushActivity() }
            is UnknownFailure -> showGeneralBottomSheet(
                R.color.idAppColorRed,
                getRemoteString("err_id_requestStatus_aborted_errorFromApp_title"),
                getRemoteString("err_id_requestStatus_aborted_unknownServerError_body"),
                R.drawable.ic_error_48dp
            ) { closePushActivity() }
            else -> super.handleError(t, shouldNetworkRetryWhenConnected, dismissAction)
        }
    }

    fun showRequestAlreadyAssigned(deviceName: String) {
        // The %DEVICENAME% token in the title is replaced with deviceName as given. A blank name
        // simply removes the token, and a title without the token comes back unchanged.
        showGeneralBottomSheet(
            R.color.idAppColorRed,
            getRemoteString("err_id_requestStatus_aborted_assignedElsewhere_title").replace("%DEVICENAME%", deviceName),
            getRemoteString("err_id_requestStatus_aborted_assignedElsewhere_body"),
            R.drawable.ic_notification_48dp
        ) { closePushActivity() }
    }

    fun showRequestAlreadyDenied(deviceName: String) {
        var message = getRemoteString("err_id_requestStatus_aborted_denied_body")
        // Append the device name only when one is known
        if (deviceName.isNotBlank()) {
            // For example, a body of "Request denied" with deviceName "Tablet" becomes "Request
            // denied [Tablet]".
            message += " [$deviceName]"
        }
        showGeneralBottomSheet(
            R.color.idAppColorRed,
            getRemoteString("err_id_requestStatus_aborted_denied_title"),
            message,
            R.drawable.ic_notification_48dp
        ) { closePushActivity() }
    }

    fun showRequestCancelled() {
        showGeneralBottomSheet(
            R.color.idAppColorRed,
            getRemoteString("err_id_requestStatus_aborted_cancelled_title"),
            getRemoteString("err_id_requestStatus_aborted_cancelled_body"),
            R.drawable.ic_error_48dp
        ) { closePushActivity() }
    }

    fun showRequestExpired() {
        // This is the only sheet in this class that uses the expired-specific icon; the others use
        // either the error icon or the notification icon.
        showGeneralBottomSheet(
            R.color.idAppColorRed,
            getRemoteString("err_id_requestStatus_aborted_expired_title"),
            getRemoteString("err_id_requestStatus_aborted_expired_body"),
            R.drawable.ic_push_expired_48dp
        ) { closePushActivity() }
    }

    fun showRequestFailedOrNotFound() {
        // The RequestNotFoundFailure branch of handleError also uses this sheet.
        showGeneralBottomSheet(
            R.color.idAppColorRed,
            getRemoteString("err_id_requestStatus_aborted_unknownServerError_title"),
            getRemoteString("err_id_requestStatus_aborted_unknownServerError_body"),
            R.drawable.ic_error_48dp
        ) { closePushActivity() }
    }

}
