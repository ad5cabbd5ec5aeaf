package no.ixmevex.mobile.android.mid2.ui.activity

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.elvishew.xlog.XLog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.helpers.getLog
import org.koin.android.ext.android.inject

/**
 * Base of every activity: the layout, the texts from remote config and the Play services check.
 */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int) : AppCompatActivity(contentLayoutId) {

    private val remoteConfigStorage by inject<RemoteConfigStorage>()

    fun getRemoteString(firebaseKey: String): String = remoteConfigStorage.getString(firebaseKey)

    /**
     * The parts are appended with no separator, as BaseFragment.getRemoteString does.
     */
    fun getRemoteString(firebaseKey: String, vararg strings: String): String =
        "${getRemoteString(firebaseKey)}${strings.joinToString(separator = "")}"

    /**
     * Push messages need Google Play services. When they are missing or outdated the user is
     * offered Google's own fix dialog; false means they are not usable now.
     */
    fun checkPlayServices(): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        val result = availability.isGooglePlayServicesAvailable(this)
        if (result == ConnectionResult.SUCCESS) return true
        XLog.w(getLog("checkPlayServices", "Play services not available: $result"))
        if (availability.isUserResolvableError(result)) {
            availability.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
        }
        return false
    }

    companion object {
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    }
}
