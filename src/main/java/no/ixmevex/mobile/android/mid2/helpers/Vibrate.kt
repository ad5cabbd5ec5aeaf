package no.ixmevex.mobile.android.mid2.helpers

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** A short buzz as scan feedback (the 2FA scan screen: 10 ms for a good code, 400 ms for a wrong one). */
fun Context.vibrate(millis: Long) {
    getSystemService(Vibrator::class.java)?.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
}
