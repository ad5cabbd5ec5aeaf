// Stand-in for ML Kit barcode scanning (com.google.mlkit.vision.barcode): on-device scanning needs Google Play
// services, which this host lacks. A barcode found by the stand-in decoder (ZXing); only the members the app calls.
package com.google.mlkit.vision.barcode;

public class Barcode {
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The text the code holds. */
    public String getRawValue() {
        return rawValue;
    }
}
