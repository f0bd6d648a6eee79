package com.tallavik.wallet.testing

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import stubs.StubServer
import java.io.File
import java.lang.reflect.Method

/**
 * Robolectric doing the device's part before TallaVikApp starts: the manifest's content providers
 * are installed (androidx.startup runs WorkManager's initializer), the fake AndroidKeyStore is in
 * place, and the stub servers are up ([Stubs.server]). Library singletons that an earlier test left
 * holding its application are cleared first. Once the application is made, the host's image decoder
 * is set up on the main thread ([HostImageDecoder]) before any screen opens.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val env = (sandbox as AndroidSandbox).testEnvironment
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, true)
        fun clear(className: String, vararg fields: String) = fields.forEach {
            sandbox.bootstrappedClass<Any>(Class.forName(className)).getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        clear("androidx.startup.AppInitializer", "sInstance")
        clear("androidx.work.impl.WorkManagerImpl", "sDefaultInstance", "sDelegatedInstance")
        clear("androidx.lifecycle.ViewModelProvider\$AndroidViewModelFactory", "_instance")
        val keyStore = sandbox.bootstrappedClass<Any>(FakeAndroidKeyStore::class.java)
        keyStore.getMethod("install").invoke(keyStore.getField("INSTANCE").get(null))
        val server = sandbox.bootstrappedClass<Any>(StubServer::class.java).getConstructor().newInstance()
        server.javaClass.getMethod("start", Int::class.javaPrimitiveType).invoke(server, 0)
        val stubs = sandbox.bootstrappedClass<Any>(Stubs::class.java)
        stubs.getMethod("setServer", server.javaClass).invoke(stubs.getField("INSTANCE").get(null), server)
        this.server = server
        super.beforeTest(sandbox, method, bootstrappedMethod)
        val decoder = sandbox.bootstrappedClass<Any>(HostImageDecoder::class.java)
        decoder.getMethod("setUp").invoke(decoder.getField("INSTANCE").get(null))
    }

    private var server: Any? = null

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        server?.let { it.javaClass.getMethod("stop").invoke(it) }
    }
}

/**
 * The host's native runtime sets up its JNI constants on their first use, as when an image file is
 * decoded (Coil decodes from its disk cache's files); two of Coil's threads doing that at once abort
 * the JVM ("Class not found: java/nio/FloatBuffer"), so one small file is decoded here first. Only
 * native graphics have that runtime.
 */
object HostImageDecoder {
    fun setUp() {
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        val file = File.createTempFile("decoder", ".png")
        file.outputStream().use { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(file))
        file.delete()
    }
}
