package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment

/**
 * The 2FA backup and import screen. Only the mode its directions carry (the activation flow opens
 * it to import a backup) is here yet; the screen comes with the settings (issue 13).
 */
class SettingsTwoFAFragment : BaseFragment(R.layout.fragment_settings_twofa) {

    enum class Mode { UNDEFINED, IMPORT }
}
