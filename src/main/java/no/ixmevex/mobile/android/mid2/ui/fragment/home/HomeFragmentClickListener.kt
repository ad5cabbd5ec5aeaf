/*
 * Handles clicks for several home-screen controls in one listener class, choosing the action from
 * the index it was built with and treating target as the HomeFragment. Index 0 builds and shows
 * the offline information dialog, filling its texts and rows from remote configuration. Index 1
 * opens settings. Indexes 2, 3 and 4 open the activation graph with ActivationType PRIVATE, WORK
 * or TWOFA. Every navigation goes through navigateIfOrIgnore with R.id.homeFragment as its first
 * argument.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import androidx.navigation.ActionOnlyNavDirections
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel


/**
 * target is cast to HomeFragment in every branch, so passing anything else throws
 * ClassCastException on the first click.
 */
class HomeFragmentClickListener(private val index: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any index outside 0 to 4 throws NullPointerException.
        when (index) {
            0 -> {
                (target as HomeFragment).run {
                    // A new dialog is built on every click, so nothing carries over from an
                    // earlier one. It is shown only after all its views are filled.
                    val dialog = MaterialDialog(
                        requireContext(),
                        ModalDialog
                    )
                    // Ties the dialog to the fragment's view lifecycle, so material-dialogs
                    // dismisses it when that view is destroyed.
                    dialog.lifecycleOwner(viewLifecycleOwner)
                    dialog.customView(R.layout.dialog_offline_info, scrollable = true, noVerticalPadding = true)
                    val dialogView = dialog.getCustomView()
                    // The custom layout's root must be a ConstraintLayout. It is used below only
                    // as the parent for inflating row views.
                    val root = dialogView as ConstraintLayout
                    val ibDialogOfflineInfoClose: ImageButton =
                        dialogView.findViewById<AppCompatImageButton>(R.id.ib_dialog_offline_info_close)
                            ?: throw missingView(dialogView, R.id.ib_dialog_offline_info_close)
                    val llDialogOfflineInfoItems: ViewGroup =
                        dialogView.findViewById<LinearLayoutCompat>(R.id.ll_dialog_offline_info_items)
                            ?: throw missingView(dialogView, R.id.ll_dialog_offline_info_items)
                    val tvDialogOfflineInfoMessage: TextView =
                        dialogView.findViewById<AppCompatTextView>(R.id.tv_dialog_offline_info_message)
                            ?: throw missingView(dialogView, R.id.tv_dialog_offline_info_message)
                    val tvDialogOfflineInfoTitle: TextView =
                        dialogView.findViewById<AppCompatTextView>(R.id.tv_dialog_offline_info_title)
                            ?: throw missingView(dialogView, R.id.tv_dialog_offline_info_title)

                    // The title, the message and the close button's content description are all
                    // looked up by key through getRemoteString.
                    tvDialogOfflineInfoTitle.text = getRemoteString("home_offline_dialog_title")
                    ibDialogOfflineInfoClose.contentDescription = getRemoteString("accessibility_close")
                    ibDialogOfflineInfoClose.setOnClickListener(DismissOfflineDialogListener(dialog, this))
                    tvDialogOfflineInfoMessage.text = getRemoteString("home_offline_dialog_message")
                    // Clears any children the layout declares in the list, so only the remote rows
                    // appear. An empty string list leaves the list empty.
                    llDialogOfflineInfoItems.removeAllViews()
                    // One row view is inflated and appended per string. For example, three strings
                    // from the "home_offline_dialog_row_" lookup give three rows, in list order.
                    remoteConfigStorage.getStringList("home_offline_dialog_row_").forEach { row ->
                        val itemView = dialog.layoutInflater.inflate(
                            R.layout.dialog_offline_info_item,
                            root,
                            false
                        )
                        // The result of this lookup is discarded. It only makes a row layout
                        // without the dot fail with the missing-view error.
                        itemView.findViewById<AppCompatImageView>(R.id.iv_dialog_offline_info_item_dot)
                            ?: throw missingView(itemView, R.id.iv_dialog_offline_info_item_dot)
                        val tvDialogOfflineInfoItemMessage: TextView =
                            itemView.findViewById<AppCompatTextView>(R.id.tv_dialog_offline_info_item_message)
                                ?: throw missingView(itemView, R.id.tv_dialog_offline_info_item_message)
                        val item = itemView as LinearLayoutCompat
                        tvDialogOfflineInfoItemMessage.text = row

                        llDialogOfflineInfoItems.addView(item)
                    }
                    dialog.show()
                }
            }

            1 -> (target as HomeFragment).run {
                activityNavController.navigateIfOrIgnore(
                    R.id.homeFragment,
                    ActionOnlyNavDirections(R.id.action_home_to_settings)
                )
            }

            // Indexes 2 to 4 differ only in the activationType passed to the activation graph.
            2 -> (target as HomeFragment).run {
                activityNavController.navigateIfOrIgnore(
                    R.id.homeFragment,
                    HomeFragmentDirections.actionHomeToActivationGraph(
                        activationType = ActivationViewModel.ActivationType.PRIVATE
                    )
                )
            }

            3 -> (target as HomeFragment).run {
                activityNavController.navigateIfOrIgnore(
                    R.id.homeFragment,
                    HomeFragmentDirections.actionHomeToActivationGraph(
                        activationType = ActivationViewModel.ActivationType.WORK
                    )
                )
            }

            4 -> (target as HomeFragment).run {
                activityNavController.navigateIfOrIgnore(
                    R.id.homeFragment,
                    HomeFragmentDirections.actionHomeToActivationGraph(
                        activationType = ActivationViewModel.ActivationType.TWOFA
                    )
                )
            }

            else -> throw NullPointerException()
        }
    }

    /**
     * Error thrown when a view required by a layout is not found.
     */
    private fun missingView(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
}
