/*
 * A tab configuration strategy that leaves every tab exactly as created, setting no text or icon.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object NoOpTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = Unit
}
