/*
 * Shows a custom toast at the bottom of the screen, with an icon chosen by request type and a text
 * message. Type maps each kind of toast to its icon. showToastNotification inflates the layout,
 * fills its image and text views, and shows it.
 */
package no.ixmevex.mobile.android.mid2.helpers

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources

import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.R

object ToastNotificationHelper {

    /**
     * Each subtype carries only the drawable shown beside the message.
     */
    sealed class Type(val drawableId: Int) {
        object Successful : Type(drawableId = R.drawable.ic_toast_notification_checkmark_24dp)
        object Signing : Type(drawableId = R.drawable.ic_request_signering_40dp)
        object Identification : Type(drawableId = R.drawable.ic_request_identification_40dp)
    }

    fun showToastNotification(
            context: Context,
            type: Type = Type.Successful,
            message: String = "",
            duration: Int = Toast.LENGTH_SHORT
    ) {
        XLog.i(getLog("showToastNotification", message))

        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with no parent because the toast view is not attached to an
        // existing view group.
        val layout = inflater.inflate(
                R.layout.view_toast_notification,
                null
        )

        layout
                .findViewById<ImageView>(R.id.iv_view_toast_notification)
                .setImageDrawable(
                        AppCompatResources.getDrawable(
                                context,
                                type.drawableId
                        )
                )

        layout
                .findViewById<TextView>(R.id.tv_view_toast_notification)
                .text = message

        // The toast sits at the bottom with zero x and y offsets. The duration passed in is used
        // as is.
        val toast = Toast(context).apply {
            setGravity(Gravity.BOTTOM, 0, 0)
            this.duration = duration
            view = layout
        }

        toast.show()
    }
}
