// STAND-IN, not the real library: see core.kt.
package com.google.mlkit.vision.barcode.common

class Barcode(val format: Int, val rawValue: String?) {
    companion object { const val FORMAT_QR_CODE = 256 }
}
