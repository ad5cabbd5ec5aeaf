package no.ixmevex.mobile.android.mid2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import no.ixmevex.mobile.stubs.BiometricSensor
import no.ixmevex.mobile.stubs.MipsServer
import org.junit.Test
import standin.WorkIdApiStandIn
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The app's start under Robolectric (its host here), run by the README's start command and left out of
 * `mvn test`: the application, then the manifest's launcher activity; prints the texts on the screen and
 * writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        // The MIPS stand-in on loopback with one user; its setting (ixmevex.mips.local) points the private ID at it.
        MipsServer().apply { start(0) }.addUser("01017012343", "+4791234567", "Kari Nordmann")
        // The biometric sensor stand-in answers prompts as set by -Dbiometric.sensor (SUCCEED, FAIL, CANCEL); unset, no sensor.
        System.getProperty("biometric.sensor")?.let { BiometricSensor.answer = BiometricSensor.Answer.valueOf(it) }
        val app = ApplicationProvider.getApplicationContext<IxmevexIDApp>()
        println("application started: ${app.javaClass.name}")
        // The work-ID stand-in on loopback; the work_id_api setting points the work ID at it, with no pinning.
        val work = WorkIdApiStandIn.start().also { println("[work-ID stand-in] listening on ${it.baseUrl}") }
        app.getSharedPreferences("work_id_api", Context.MODE_PRIVATE).edit()
            .putString("base_url", work.baseUrl).putString("certificate_pins", "").commit()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: Intent()
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
        val root = activity.window.decorView
        println("screen ${activity.javaClass.simpleName}:")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
