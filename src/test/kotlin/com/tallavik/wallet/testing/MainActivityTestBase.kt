/*
 * Base class for tests that launch MainActivity through createAndroidComposeRule under
 * AppTestRunner. It provides helpers for finding, waiting for and tapping nodes by text. setUpPin
 * walks the first-run language screen and the create and confirm PIN screens.
 */
package com.tallavik.wallet.testing

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.data.SecureWalletStore
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** MainActivity under Compose's test rule, and the steps the tests through it share. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class MainActivityTestBase {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A new SecureWalletStore on every call, over the application context.
     */
    protected fun store() = SecureWalletStore(ApplicationProvider.getApplicationContext())
    protected fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    protected fun waitFor(text: String) = rule.waitUntil(10_000) { shown(text) }
    /**
     * Taps each digit's key by its text. onNodeWithText fails if a digit's text matches more than
     * one node.
     */
    protected fun keys(pin: String) = pin.forEach { rule.onNodeWithText(it.toString()).performClick() }
    // The language screen scrolls; a node below the fold is scrolled to before the tap.
    protected fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    /**
     * Taps the last clickable node on screen.
     */
    protected fun ok() = rule.onAllNodes(hasClickAction()).onLast().performClick()
    protected fun click(text: String) = rule.onNodeWithText(text).performClick()

    // English, then PIN 1234 set and confirmed.
    protected fun setUpPin() {
        tap("English")
        tap("Continue")
        waitFor("Create your PIN")
        keys("1234"); ok()
        waitFor("Confirm your PIN")
        keys("1234")
        // No ok() follows the confirming digits. The wait on hasPin shows that the PIN is saved
        // once the fourth digit is typed.
        rule.waitUntil(10_000) { store().hasPin() }
    }
}
