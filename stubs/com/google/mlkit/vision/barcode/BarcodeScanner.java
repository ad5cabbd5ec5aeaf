// Stand-in for ML Kit barcode scanning (see Barcode.java): the scanner interface the screens hold; a Detector,
// so a lifecycle can own it.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.Detector;
import java.util.List;

public interface BarcodeScanner extends Detector<List<Barcode>> {
    Task<List<Barcode>> process(InputImage image);

    void close();
}
