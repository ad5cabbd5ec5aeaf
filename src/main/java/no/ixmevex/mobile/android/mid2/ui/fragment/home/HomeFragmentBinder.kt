/*
 * Builds a FragmentHomeBinding for a HomeFragment by looking up every view the home layout must
 * contain and passing them all to the binding's constructor in one go. Lookups start at the
 * fragment's root view, except for the four offline views. Those are searched only under the
 * offline container and bundled first into their own IncludeOfflineContainerBinding. The first
 * view that cannot be found stops the build with a NullPointerException naming the resource, so
 * every view in a returned binding is non-null.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.view.View

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentHomeBinding
import no.ixmevex.mobile.android.mid2.databinding.IncludeOfflineContainerBinding
import no.ixmevex.mobile.android.mid2.ui.view.custom.ExpandableFabLayout
import no.ixmevex.mobile.android.mid2.ui.view.custom.FabOption

object HomeFragmentBinder : (HomeFragment) -> FragmentHomeBinding {
    override fun invoke(fragment: HomeFragment): FragmentHomeBinding {
        // requireView throws IllegalStateException when the fragment has no view, so this binder
        // must run only while the fragment's view exists.
        val view = fragment.requireView()
        // findViewById returns null when no descendant has the ID. The elvis turns that null into
        // the exception from missingView, whose message uses getResourceName to give the full
        // package:type/entry name instead of a bare integer.
        val header = view.findViewById<ConstraintLayout>(R.id.cl_fragment_home_header)
            ?: throw missingView(view, R.id.cl_fragment_home_header)
        val offlineContainer = view.findViewById<View>(R.id.cl_fragment_home_include_offline_container)
            ?: throw missingView(view, R.id.cl_fragment_home_include_offline_container)
        // Searching inside offlineContainer rather than the root keeps these four lookups confined
        // to the included layout.
        val offlineExpand = offlineContainer.findViewById<AppCompatImageView>(R.id.iv_include_offline_expand)
            ?: throw missingView(offlineContainer, R.id.iv_include_offline_expand)
        val offlineIcon = offlineContainer.findViewById<AppCompatImageView>(R.id.iv_include_offline_icon)
            ?: throw missingView(offlineContainer, R.id.iv_include_offline_icon)
        val offlineMessage = offlineContainer.findViewById<AppCompatTextView>(R.id.tv_include_offline_message)
            ?: throw missingView(offlineContainer, R.id.tv_include_offline_message)
        val offlineTitle = offlineContainer.findViewById<AppCompatTextView>(R.id.tv_include_offline_title)
            ?: throw missingView(offlineContainer, R.id.tv_include_offline_title)
        // Casting the container to ConstraintLayout throws ClassCastException if the included
        // layout's root is another view type.
        val offlineBinding = IncludeOfflineContainerBinding(
            offlineContainer as ConstraintLayout,
            offlineExpand,
            offlineIcon,
            offlineMessage,
            offlineTitle
        )
        // From here, lookups go back to the root view. A view that exists under an ID but is not
        // of the requested class fails with ClassCastException, not with the missing-view message.
        val addIdButton = view.findViewById<ExtendedFloatingActionButton>(R.id.exfab_fragment_home_add_id)
            ?: throw missingView(view, R.id.exfab_fragment_home_add_id)
        val fabLayout = view.findViewById<ExpandableFabLayout>(R.id.exfabl_fragment_home)
            ?: throw missingView(view, R.id.exfabl_fragment_home)
        val add2fa = view.findViewById<FabOption>(R.id.fo_fragment_home_add_2fa)
            ?: throw missingView(view, R.id.fo_fragment_home_add_2fa)
        val addPrivate = view.findViewById<FabOption>(R.id.fo_fragment_home_add_private)
            ?: throw missingView(view, R.id.fo_fragment_home_add_private)
        val addWork = view.findViewById<FabOption>(R.id.fo_fragment_home_add_work)
            ?: throw missingView(view, R.id.fo_fragment_home_add_work)
        val bottomLeft = view.findViewById<AppCompatImageView>(R.id.iv_fragment_home_bottom_left)
            ?: throw missingView(view, R.id.iv_fragment_home_bottom_left)
        val bottomRight = view.findViewById<AppCompatImageView>(R.id.iv_fragment_home_bottom_right)
            ?: throw missingView(view, R.id.iv_fragment_home_bottom_right)
        val logo = view.findViewById<AppCompatImageView>(R.id.iv_fragment_home_logo)
            ?: throw missingView(view, R.id.iv_fragment_home_logo)
        val settings = view.findViewById<AppCompatImageButton>(R.id.iv_fragment_home_settings)
            ?: throw missingView(view, R.id.iv_fragment_home_settings)
        val settingsNotification = view.findViewById<AppCompatImageView>(R.id.iv_fragment_home_settings_notification)
            ?: throw missingView(view, R.id.iv_fragment_home_settings_notification)
        val accounts = view.findViewById<RecyclerView>(R.id.rv_fragment_home_accounts)
            ?: throw missingView(view, R.id.rv_fragment_home_accounts)
        val tipsTabs = view.findViewById<TabLayout>(R.id.tl_fragment_home_tips)
            ?: throw missingView(view, R.id.tl_fragment_home_tips)
        val tipsPager = view.findViewById<ViewPager2>(R.id.vp_fragment_home_tips)
            ?: throw missingView(view, R.id.vp_fragment_home_tips)
        // Arguments are positional, so their order must match the FragmentHomeBinding
        // constructor's parameter order. The root view is cast to ConstraintLayout and throws
        // ClassCastException if the layout's root is another type.
        return FragmentHomeBinding(
            view as ConstraintLayout,
            header, offlineBinding, addIdButton, fabLayout,
            add2fa, addPrivate, addWork, bottomLeft, bottomRight,
            logo, settings, settingsNotification, accounts, tipsTabs,
            tipsPager
        )
    }

    /**
     * Error thrown when a view required by a layout is not found.
     */
    private fun missingView(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
}
