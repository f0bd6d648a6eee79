// STAND-IN, not the real library: see core.kt.
package com.google.mlkit.vision.barcode

import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.interfaces.Detector
import java.io.Closeable

class BarcodeScanner internal constructor() : Detector<List<Barcode>>, Closeable {
    override fun detect(image: ImageProxy) = image.codesInView.map { Barcode(Barcode.FORMAT_QR_CODE, it) }

    /** Stand-in only: holds no native detector, so there is nothing to release. */
    override fun close() {}
}

object BarcodeScanning {
    @JvmStatic fun getClient() = BarcodeScanner()
}
