/*
 * A Robolectric smoke run of MainActivity at a fixed 400×880 dp screen that waits for the UI to
 * settle, dumps every text in the semantics tree and then renders the window's root view into a
 * PNG.
 */
package com.tallavik.wallet

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import com.tallavik.wallet.testing.AppTestRunner
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: MainActivity under Robolectric (its host) with the stub servers up. Prints the texts
 * the screen shows and saves a screenshot to target/screenshots/start.png.
 * Run: mvn -q -B test -Dtest=StartApp
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        // Walks the unmerged tree level by level: each step replaces the list with all children of
        // the previous level, ifEmpty turns an empty level into null to end the sequence, and
        // flatten gives the nodes in breadth-first order.
        rule.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten()
                .forEach { node -> node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) } }
        }
        val view = rule.activity.window.decorView
        // ARGB_8888 at the decor view's laid-out size, so the image covers the whole window.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The draw runs on the UI thread because views must be drawn there.
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        // mkdirs makes target/screenshots under the working directory if it is missing.
        val file = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
