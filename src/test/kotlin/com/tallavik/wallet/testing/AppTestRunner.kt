package com.tallavik.wallet.testing

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import stubs.StubServer
import java.lang.reflect.Method

/**
 * Robolectric doing the device's part before TallaVikApp starts: the manifest's content providers
 * are installed (androidx.startup runs WorkManager's initializer), the fake AndroidKeyStore is in
 * place, and the stub servers are up ([Stubs.server]). Library singletons that an earlier test left
 * holding its application are cleared first.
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
    }

    private var server: Any? = null

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        server?.let { it.javaClass.getMethod("stop").invoke(it) }
    }
}
