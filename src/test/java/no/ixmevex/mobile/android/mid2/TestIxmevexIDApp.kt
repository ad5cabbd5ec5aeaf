package no.ixmevex.mobile.android.mid2

import no.ixmevex.mobile.stubs.AndroidKeyStoreProvider

/**
 * The application under Robolectric (robolectric.properties): the host has no Android Keystore, so the stand-in
 * provider is installed before the app starts.
 */
class TestIxmevexIDApp : IxmevexIDApp() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        super.onCreate()
    }
}
