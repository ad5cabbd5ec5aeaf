/*
 * Builds the navigation action from settings to the two-factor screen, carrying a "mode" argument
 * that defaults to UNDEFINED. The action id is fixed, so equality, hashing and toString depend
 * only on mode.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import no.ixmevex.mobile.android.mid2.R

class SettingsFragmentDirections private constructor() {
    companion object

    class ActionSettingsToSettingsTwoFA(
        val mode: SettingsTwoFAFragment.Mode = SettingsTwoFAFragment.Mode.UNDEFINED
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_settings_to_settingsTwoFA

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Writes mode as Parcelable if Mode implements it, otherwise as Serializable; if Mode
            // is neither, the returned Bundle has no "mode" entry.
            if (Parcelable::class.java.isAssignableFrom(SettingsTwoFAFragment.Mode::class.java)) {
                result.putParcelable("mode", this.mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SettingsTwoFAFragment.Mode::class.java)) {
                result.putSerializable("mode", this.mode as Serializable)
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSettingsToSettingsTwoFA) return false
            // Two actions are equal exactly when their modes are equal, which matches hashCode
            // below.
            if (mode != other.mode) return false

            return true
        }

        override fun hashCode(): Int {
            return mode.hashCode()
        }

        override fun toString(): String {
            return "ActionSettingsToSettingsTwoFA(mode=$mode)"
        }
    }
}
