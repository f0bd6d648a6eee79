package camera

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs once the camera provider is ready: binds the back camera's preview and a barcode analyzer
 * to the lifecycle. The analyzer's results go through [deliverBarcodes].
 */
class CameraBindListener(
    private val future: ListenableFuture<ProcessCameraProvider>,
    private val context: Context,
    private val owner: LifecycleOwner,
    private val previewView: PreviewView,
    private val consumed: AtomicBoolean,
    private val onResult: (String) -> Unit,
) : Runnable {
    override fun run() {
        val provider = future.get()
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
        val executor = ContextCompat.getMainExecutor(context)
        val scanner = BarcodeScanning.getClient()
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) scanner.close()
        })
        val analysis = ImageAnalysis.Builder().build()
        analysis.setAnalyzer(executor, MlKitAnalyzer(listOf(scanner), ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL, executor) { result ->
            result.getValue(scanner)?.let { deliverBarcodes(it, consumed, onResult) }
        })
        provider.unbindAll()
        provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
    }
}

/**
 * Hands the first QR code (or any code with a raw value) to [onResult], once: [consumed] makes
 * delivery one-shot. "scheme:abc?x=1" and "scheme:abc@2" both give "abc"; text without a colon
 * passes through trimmed.
 */
fun deliverBarcodes(results: List<Barcode>, consumed: AtomicBoolean, onResult: (String) -> Unit) {
    if (consumed.get()) return
    val link = results.firstOrNull { it.format == Barcode.FORMAT_QR_CODE || it.rawValue != null }?.rawValue
    if (!link.isNullOrBlank() && consumed.compareAndSet(false, true)) {
        val trimmed = link.trim()
        onResult(if (trimmed.contains(":")) trimmed.substringAfter(":").substringBefore("?").substringBefore("@").trim() else trimmed)
    }
}
