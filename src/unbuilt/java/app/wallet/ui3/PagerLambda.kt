/*
 * Holds two Compose callbacks written as classes: a digit handler for a two-step six-digit PIN
 * entry, and a two-argument composable that renders either navigation content or one onboarding
 * page. The PIN handler changes states owned by the caller, filling pin first and then pin2, and
 * passes both to viewModel.confirmNewPin once pin2 reaches pin's length. The composable picks its
 * branch by kind and casts state to the type that branch expects.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.wallet.ui3.theme.AppColors

/**
 * The state fields are shared with the caller's UI, so each change made here is what the screen
 * reads back; busy is a value fixed at construction, not a live flag.
 */
internal class BackupImportPinLambda(
    private val busy: Boolean,
    private val viewModel: WalletViewModel,
    private val step: MutableState<Int>,
    private val pin: MutableState<String>,
    private val pin2: MutableState<String>,
    private val mismatchCount: MutableIntState,
) : (String) -> Unit {
    override fun invoke(digit: String) {
        // While busy, digits are dropped entirely.
        if (busy) return
        if (step.value == 0) {
            // The first entry is capped at six digits; for example, with five stored, one more
            // digit fills it, switches to step 1 and clears the confirmation.
            if (pin.value.length < 6) {
                pin.value += digit
                if (pin.value.length == 6) {
                    step.value = 1
                    pin2.value = ""
                }
            }
        } else if (pin2.value.length < pin.value.length) {
            // In step 1, digits beyond pin's length are dropped, so pin2 can never be longer than
            // pin.
            pin2.value += digit
            if (pin2.value.length == pin.value.length) {
                // Confirmation runs only when pin2 reaches pin's length; when it is accepted,
                // nothing is reset here, so what happens next is up to the caller.
                if (!viewModel.confirmNewPin(pin.value, pin2.value)) {
                    // Rejected: clear the confirmation entry and count the failed attempt
                    pin2.value = ""
                    // Nothing in this class resets mismatchCount.
                    mismatchCount.intValue += 1
                }
            }
        }
    }
}

/**
 * state is untyped and kind decides which cast is valid, so a state of the wrong class throws
 * ClassCastException at the cast; scope is not read in either branch.
 */
internal class FourArgLambda(
    private val state: Any,
    private val kind: Int,
) {
    // kind 0: navigation destination content; otherwise: one onboarding pager page
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any?, arg: Any?) {
        when (kind) {
            0 -> {
                val navController = state as NavHostController
                // Keying remember on navController keeps the same callback objects across
                // recompositions and creates new ones only when the controller changes.
                val onNavigate = remember(navController) { NavigationRouteLambda(navController, 3) }
                val onNavAction = remember(navController) { NavRouteAction(navController, 7) }
                app.wallet.ui3.ui.AppScaffold(
                    onNavigate = onNavigate,
                    onNavAction = onNavAction,
                )
            }
            else -> {
                val isArabic = state as MutableState<Boolean>
                // arg must be an Int page index within the bounds of OnboardingSlides.
                val page = arg as Int
                val slide = OnboardingSlides[page]
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp).height(120.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Because isArabic.value is read during composition, a language toggle
                    // recomposes the page with the other text; the title is limited to two lines
                    // and the body below it to three.
                    Text(
                        if (isArabic.value) slide.titleAr else slide.titleEn,
                        color = AppColors.TextPrimary,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 30.sp,
                        maxLines = 2,
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        if (isArabic.value) slide.bodyAr else slide.bodyEn,
                        color = AppColors.TextSecondary,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                        maxLines = 3,
                    )
                }
            }
        }
    }
}
