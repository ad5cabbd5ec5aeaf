// Stand-in for ML Kit barcode scanning (see Barcode.java): the scanner hands the frame's luminance (the Y plane of
// an NV21 camera frame, or a bitmap's pixels) to ZXing's QR decoder and returns what it decoded.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingScanner(options.formats);
    }

    private static final class ZxingScanner implements BarcodeScanner, DefaultLifecycleObserver {
        private final int formats;
        private volatile boolean closed;

        ZxingScanner(int formats) {
            this.formats = formats;
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            if (closed) return Tasks.forException(new IllegalStateException("This detector is already closed!"));
            if ((formats & Barcode.FORMAT_QR_CODE) == 0) return Tasks.forResult(Collections.<Barcode>emptyList());
            try {
                String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(luminance(image)))).getText();
                return Tasks.forResult(Collections.singletonList(new Barcode(text)));
            } catch (NotFoundException e) {
                return Tasks.forResult(Collections.<Barcode>emptyList());
            } catch (ReaderException e) {
                // a code was seen but could not be read (checksum / format): nothing decoded in this frame
                return Tasks.forResult(Collections.<Barcode>emptyList());
            }
        }

        private static LuminanceSource luminance(InputImage image) {
            int width = image.getWidth();
            int height = image.getHeight();
            if (image.getFormat() == InputImage.IMAGE_FORMAT_BITMAP) {
                Bitmap bitmap = image.getBitmapInternal();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                return new RGBLuminanceSource(width, height, pixels);
            }
            if (image.getFormat() != InputImage.IMAGE_FORMAT_NV21 && image.getFormat() != InputImage.IMAGE_FORMAT_YV12) {
                throw new IllegalArgumentException("Unsupported image format: " + image.getFormat());
            }
            // NV21 and YV12 both start with the full-size Y (luminance) plane.
            ByteBuffer buffer = image.getByteBuffer().duplicate();
            buffer.rewind();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }

        @Override
        public void close() {
            closed = true;
        }

        /** Closed with the lifecycle that owns it, as the screens expect. */
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            close();
        }
    }
}
