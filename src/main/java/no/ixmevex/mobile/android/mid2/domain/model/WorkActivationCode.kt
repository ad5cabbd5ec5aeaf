/*
 * Wraps an activation code taken from the code query parameter of a scanned link string or of a
 * DynamicLink URI. Both factories return EMPTY when the parameter is missing or parsing throws, so
 * a caller never gets null or an exception.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import android.net.Uri
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.helpers.getLog

data class WorkActivationCode(val value: String) {

    companion object {
        val EMPTY = WorkActivationCode("")

        fun fromBarCode(link: String): WorkActivationCode = try {
            Uri.parse(link).getQueryParameter("code")
                ?.run { WorkActivationCode(this) }
                ?: EMPTY
        } catch (error: Throwable) {
            XLog.e(getLog("WorkActivationCode", "fromBarCode"), error)
            EMPTY
        }

        fun fromDynamicLink(dynamicLink: DynamicLink): WorkActivationCode = try {
            dynamicLink.dynamicLinkUri.getQueryParameter("code")
                ?.run { WorkActivationCode(this) }
                ?: EMPTY
        } catch (error: Throwable) {
            XLog.e(getLog("WorkActivationCode", "fromDynamicLink"), error)
            EMPTY
        }
    }
}
