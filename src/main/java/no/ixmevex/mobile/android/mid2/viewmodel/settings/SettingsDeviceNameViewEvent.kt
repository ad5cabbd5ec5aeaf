/*
 * Defines the events a device-name settings screen sends, each carrying the new DeviceName to
 * apply.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.settings

import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class SettingsDeviceNameViewEvent : BaseViewModel.Event {
    data class SetDeviceName(val deviceName: DeviceName) : SettingsDeviceNameViewEvent()
}
