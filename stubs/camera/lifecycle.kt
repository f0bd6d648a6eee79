// STAND-IN, not the real library: see core.kt.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    // As in CameraX, use cases are unbound when their lifecycle is destroyed.
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase) {
        bound += useCases
        owner.lifecycle.addObserver(LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_DESTROY) bound.removeAll(useCases.toSet()) })
    }

    fun unbindAll() = bound.clear()

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = ResolvableFuture.create<ProcessCameraProvider>().apply { set(instance) }

        /** Stand-in only: the camera sees a QR code with [text]; each bound analyzer gets the frame. */
        fun show(text: String) = instance.bound.filterIsInstance<ImageAnalysis>().forEach { a ->
            a.executor?.execute { a.analyzer?.analyze(ImageProxy(listOf(text))) }
        }
    }
}
