package no.ixmevex.mobile.android.mid2

import com.google.mlkit.common.MlKit
import com.google.mlkit.common.sdkinternal.MlKitContext
import no.ixmevex.mobile.stubs.AndroidKeyStoreProvider

/**
 * The application under Robolectric (robolectric.properties): the host has no Android Keystore, so the stand-in
 * provider is installed before the app starts. Robolectric runs no content provider of the manifest, so ML Kit is
 * initialised here, as its MlKitInitProvider does on a device.
 */
class TestIxmevexIDApp : IxmevexIDApp() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        super.onCreate()
        // once per test JVM: the context is static
        if (runCatching { MlKitContext.getInstance() }.isFailure) MlKit.initialize(this)
    }
}
