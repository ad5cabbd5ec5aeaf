/*
 * A help screen for turning on the app's notifications. A ViewPager2 shows the step pictures in
 * STEPS, and a TabLayout linked to it marks the current page. The button opens the system
 * notification settings for this app's package, and the back button pops this fragment.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsNotificationsBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsNotificationsItemBinding
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment

/**
 * How to turn the app's notifications on: a pager of steps and a button to the system's
 * notification settings of the app.
 */
class SettingsNotificationsFragment : BaseFragment(R.layout.fragment_settings_notifications) {

    private val binding by viewBinding(FragmentSettingsNotificationsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tvFragmentSettingsNotificationsBarTitle.text = getRemoteString("settings_notifications_page_title")
            ibFragmentSettingsNotificationsBack.contentDescription = getRemoteString("accessibility_btn_back")
            ibFragmentSettingsNotificationsBack.setOnClickListener {
                activityNavController.popBackStackIfOrIgnore(R.id.settingsNotificationsFragment)
            }
            tvFragmentSettingsNotificationsTitle.text = getRemoteString("settings_notifications_title")
            tvFragmentSettingsNotificationsMessage.text = getRemoteString("settings_notifications_message")
            bFragmentSettingsNotifications.text = getRemoteString("settings_notifications_button")
            bFragmentSettingsNotifications.setOnClickListener {
                // EXTRA_APP_PACKAGE tells the system which app's notification settings to open.
                startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                )
            }

            vpFragmentSettingsNotifications.adapter = StepAdapter(STEPS)
            // The empty configuration leaves every tab without text or icon; attach() creates one
            // tab per page and keeps the selected tab in step with the pager.
            TabLayoutMediator(tlFragmentSettingsNotifications, vpFragmentSettingsNotifications) { _, _ -> }.attach()
        }
    }

    /**
     * Shows one page per drawable id in steps; pages are only bound from it, never changed.
     */
    private class StepAdapter(val steps: List<Int>) : RecyclerView.Adapter<StepAdapter.StepViewHolder>() {
        class StepViewHolder(val binding: FragmentSettingsNotificationsItemBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Inflated against the parent with attachToRoot false, as RecyclerView requires, so the
         * item gets the pager's layout params.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StepViewHolder(
            FragmentSettingsNotificationsItemBinding.bind(
                android.view.LayoutInflater.from(parent.context).inflate(R.layout.fragment_settings_notifications_item, parent, false)
            )
        )

        override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
            /**
             * Page position maps straight to the index in steps: page 0 shows the first picture.
             */
            holder.binding.ivFragmentSettingsNotificationsItem.setImageResource(steps[position])
        }

        override fun getItemCount() = steps.size
    }

    companion object {
        /** One picture per step: open the app's notification settings, allow notifications. */
        private val STEPS = listOf(R.drawable.image_settings_notifications_step_1, R.drawable.image_settings_notifications_step_2)
    }
}
