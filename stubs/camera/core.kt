// STAND-IN, not the real library: CameraX (androidx.camera) and ML Kit barcode scanning are not
// served by Maven Central, and a test machine has no camera. Only the members the QR scanner
// (camera.CameraBindListener) uses. No frames are produced: ProcessCameraProvider.show(text) puts a
// QR code with that text in front of the camera, and the stand-in decoder reads it from the frame.
// A device build replaces this folder with androidx.camera:camera-{core,lifecycle,view,mlkit-vision}
// and com.google.mlkit:barcode-scanning.
package androidx.camera.core

import java.util.concurrent.Executor

class CameraSelector private constructor() {
    companion object { @JvmField val DEFAULT_BACK_CAMERA = CameraSelector() }
}

abstract class UseCase

class Preview private constructor() : UseCase() {
    interface SurfaceProvider
    fun setSurfaceProvider(provider: SurfaceProvider?) {}
    class Builder { fun build() = Preview() }
}

/** A frame; the stand-in's frame carries the texts of the codes in view. */
class ImageProxy(val codesInView: List<String>) { fun close() {} }

class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer { fun analyze(image: ImageProxy) }
    var analyzer: Analyzer? = null; private set
    var executor: Executor? = null; private set
    fun setAnalyzer(executor: Executor, analyzer: Analyzer) { this.executor = executor; this.analyzer = analyzer }
    class Builder { fun build() = ImageAnalysis() }
    companion object { const val COORDINATE_SYSTEM_ORIGINAL = 0 }
}
