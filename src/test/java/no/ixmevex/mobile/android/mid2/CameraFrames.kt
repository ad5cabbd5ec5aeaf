package no.ixmevex.mobile.android.mid2

import android.graphics.ImageFormat
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.engine.offset.Angles
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size

/**
 * The camera here (no device under Robolectric): a preview frame showing a QR code with [text], in the camera's
 * NV21 format, handed to the frame processors the screen registered with its CameraView, on a worker thread as the
 * camera's frame thread would.
 */
fun CameraView.feedQrCode(text: String, width: Int = 320, height: Int = 240) {
    val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height)
    // Y plane: white paper with the black code in the middle; the chroma plane is neutral grey.
    val nv21 = ByteArray(width * height * 3 / 2) { 128.toByte() }
    val left = (width - code.width) / 2
    for (y in 0 until height) for (x in 0 until width) {
        val black = x - left in 0 until code.width && y < code.height && code.get(x - left, y)
        nv21[y * width + x] = (if (black) 16 else 235).toByte()
    }
    val frames = ByteBufferFrameManager(1, null).apply { setUp(ImageFormat.NV21, Size(width, height), Angles()) }
    val frame = checkNotNull(frames.getFrame(nv21, System.currentTimeMillis()))
    @Suppress("UNCHECKED_CAST")
    val processors = CameraView::class.java.getDeclaredField("mFrameProcessors")
        .apply { isAccessible = true }.get(this) as List<FrameProcessor>
    check(processors.isNotEmpty()) { "no frame processor registered" }
    var failure: Throwable? = null
    Thread { runCatching { processors.forEach { it.process(frame) } }.onFailure { failure = it } }
        .apply { start(); join() }
    frame.release()
    failure?.let { throw it }
}
