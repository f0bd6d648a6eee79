/*
 * Draws the wallet's PIN screens: a shared layout with a row of dots, a keypad and an optional
 * fingerprint button, plus the setup and unlock screens that feed it. PinSetupScreen and
 * PinUnlockScreen keep the typed digits in local Compose state and pass only counts and callbacks
 * down to PinEntryContent, which sends key presses back up through Keypad and KeyButton. Both
 * screens read pinBusy and message from the view model's uiState. Setup saves through savePin,
 * while unlock goes through submitUnlockPin, which marks the state busy and clears the message
 * before starting unlockWithPin in the view model's scope.
 */
package app.wallet.ui3

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.wallet.effects.ScreenEffect
import app.wallet.theme.AppColors
import com.tallavik.wallet.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

const val zeroIndex = 0

/**
 * Fill and outline that KeyButton gives ordinary keys; PinDotBorder outlines an empty dot in
 * PinDots.
 */
val PinKeyBackground = Color(0xFFFFFBF0)
val PinKeyBorder = Color(0xFFE8E0C8)
val PinDotBorder = Color(0xFFE8E4D8)
/**
 * Three stops, top to bottom, of the vertical gradient behind PinEntryContent.
 */
val PinBackgroundTop = Color(0xFFFFF3C4)
val PinBackgroundMiddle = Color(0xFFFFFAF0)
val PinBackgroundBottom = Color(0xFFFFFFFF)

/**
 * Draws one dot per PIN position and accents the ones already typed. The number of dots comes from
 * filled, clamped to 4..6, and dotCount says how many are active. PinEntryContent passes the PIN
 * length as filled and the typed count as dotCount. For example filled 5 and dotCount 3 give five
 * dots with the first three accented, while filled 8 still gives six dots.
 */
@Composable
fun PinDots(dotCount: Int, filled: Int, modifier: Modifier = Modifier) {
    val maxDots = filled.coerceIn(4, 6)
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
        for (index in 0 until maxDots) {
            val active = index < dotCount
            // Each dot gets its own spring, tied to its place in the loop, so a dot grows slightly
            // when it becomes active and springs back when it is cleared.
            val scale by animateFloatAsState(
                targetValue = if (active) 1.08f else 1f,
                animationSpec = spring(stiffness = 1500f),
                label = "dot-$index",
            )
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .scale(scale)
                    .clip(CircleShape)
                    .then(if (active) Modifier.background(AppColors.Accent) else Modifier.background(AppColors.Surface).border(1.5.dp, PinDotBorder, CircleShape)),
            )
        }
    }
}

/**
 * Stateless layout shared by setup and unlock: it shows the header, the copy, the dots and the
 * keypad, and reports presses through the callbacks without holding any PIN itself. The OK key is
 * enabled only when canConfirm is true and isBusy is false. The digit and delete keys stay
 * clickable, so the callers ignore input while busy. Passing null for onBiometric hides the
 * fingerprint button.
 */
@Composable
fun PinEntryContent(
    title: String,
    subtitle: String,
    status: String?,
    filledCount: Int,
    pinLength: Int,
    shakeTrigger: Int,
    onDigit: (String) -> Unit,
    onDelete: () -> Unit,
    onConfirm: () -> Unit,
    canConfirm: Boolean,
    isBusy: Boolean,
    onBiometric: (() -> Unit)? = null,
) {
    // Horizontal offset of the dots in dp, remembered across recompositions. It is read below
    // through value, so every animation frame recomposes the dots at their new position.
    val shakeOffset = remember { Animatable(0f) }
    // Shakes the dots each time the trigger changes (e.g. after a wrong PIN)
    LaunchedEffect(shakeTrigger) {
        // The starting value 0 is skipped so the dots do not shake on first display; both screens
        // only ever increase the trigger.
        if (shakeTrigger > 0) {
            // Jumps 12 dp to the right, then a stiff, highly bouncy spring swings it back past
            // zero before it settles at 0, which reads as a shake.
            shakeOffset.snapTo(12f)
            shakeOffset.animateTo(0f, spring(dampingRatio = Spring.DampingRatioHighBouncy, stiffness = Spring.StiffnessHigh))
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PinBackgroundTop, PinBackgroundMiddle, PinBackgroundBottom))),
    ) {
        // Accent glow across the top 220 dp that fades to transparent.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp)
                .align(Alignment.TopCenter)
                .background(Brush.radialGradient(listOf(AppColors.Accent.copy(alpha = 0.35f), Color.Transparent), radius = 520f)),
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 28.dp)
                .padding(top = 28.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_launcher_foreground),
                contentDescription = null,
                modifier = Modifier
                    .size(76.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .border(1.dp, AppColors.Accent.copy(alpha = 0.55f), RoundedCornerShape(20.dp)),
            )
            Spacer(Modifier.height(14.dp))
            Text("Demo Vault", color = AppColors.AccentDeep, fontSize = 28.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp)
            Spacer(Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Lock, contentDescription = null, modifier = Modifier.size(14.dp), tint = AppColors.TextSecondary)
                Text(
                    LocalizedText.localized("\u0645\u062d\u0645\u064a\u0629 \u0639\u0644\u0649 \u0627\u0644\u062c\u0647\u0627\u0632", "Secured on this device"),
                    color = AppColors.TextSecondary,
                    fontSize = 12.sp,
                )
            }
            Spacer(Modifier.height(28.dp))
            // A change to any of title, subtitle or status cross-fades the whole text block as one
            // unit. The lambda destructures the state it is given, so the outgoing block keeps
            // showing its old text while it fades.
            AnimatedContent(
                targetState = Triple(title, subtitle, status),
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "pin-copy",
            ) { (currentTitle, currentSubtitle, currentStatus) ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(currentTitle, color = AppColors.AccentDeep, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(6.dp))
                    Text(currentSubtitle, color = AppColors.TextSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
                    if (currentStatus != null) {
                        Spacer(Modifier.height(6.dp))
                        Text(currentStatus, color = AppColors.TextSecondary, fontSize = 12.sp, textAlign = TextAlign.Center)
                    }
                }
            }
            Spacer(Modifier.height(28.dp))
            // Typed count goes first and PIN length second, matching PinDots' parameter order; the
            // shake moves the whole row.
            PinDots(filledCount, pinLength, Modifier.offset(x = shakeOffset.value.dp))
            Spacer(Modifier.weight(1f))
            if (onBiometric != null) {
                Box(
                    modifier = Modifier
                        .size(52.dp)
                        .clip(CircleShape)
                        .background(AppColors.Accent.copy(alpha = 0.35f))
                        .clickable(onClick = onBiometric),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        Icons.Filled.Fingerprint,
                        LocalizedText.localized("\u0628\u0635\u0645\u0629", "Fingerprint"),
                        Modifier.size(28.dp),
                        tint = AppColors.AccentDeep,
                    )
                }
                Spacer(Modifier.height(16.dp))
            }
            // Only the OK key receives this flag.
            Keypad(onDigit, onDelete, onConfirm, canConfirm && !isBusy)
        }
        // Dims the screen and shows a spinner while the caller reports busy. It is drawn after the
        // column so it sits on top.
        if (isBusy) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(Modifier.size(40.dp), color = AppColors.AccentDeep, strokeWidth = 3.dp)
            }
        }
    }
}

/**
 * Round 76 dp key that shrinks to 92% while pressed.
 */
@Composable
fun KeyButton(onClick: () -> Unit, enabled: Boolean = true, highlighted: Boolean = false, content: @Composable () -> Unit) {
    // The same interaction source is passed to clickable and watched for the pressed state, and
    // indication is null, so the scale is the only press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.92f else 1f,
        animationSpec = spring(stiffness = 10000f),
        label = "key-press",
    )
    // A highlighted key is solid accent when enabled and faded accent when disabled, with no
    // outline. An ordinary key uses PinKeyBackground with a 1 dp PinKeyBorder outline.
    val background = if (highlighted && enabled) AppColors.Accent else if (highlighted) AppColors.Accent.copy(alpha = 0.35f) else PinKeyBackground
    Box(
        modifier = Modifier
            .size(76.dp)
            .scale(scale)
            .clip(CircleShape)
            .background(background)
            .border(if (highlighted) 0.dp else 1.dp, if (highlighted) Color.Transparent else PinKeyBorder, CircleShape)
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Lays out the keys as four rows of three. Only the OK key takes enabled; delete and the digits
 * use KeyButton's default of true.
 */
@Composable
fun Keypad(onDigit: (String) -> Unit, onDelete: () -> Unit, onConfirm: () -> Unit, enabled: Boolean) {
    // "del" and "ok" are markers matched in the when below. Every other entry is shown as text and
    // sent unchanged to onDigit, so the callback receives "0" to "9".
    val keys = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("del", "0", "ok"))
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        for (row in keys) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                row.forEach { key ->
                    when (key) {
                        "del" -> KeyButton(onDelete) {
                            Icon(Icons.AutoMirrored.Filled.Backspace, contentDescription = null, tint = AppColors.AccentDeep)
                        }
                        "ok" -> KeyButton(onConfirm, enabled = enabled, highlighted = true) {
                            Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = if (enabled) Color.White else AppColors.AccentDeep)
                        }
                        else -> KeyButton({ onDigit(key) }) {
                            Text(key, color = AppColors.AccentDeep, fontSize = 26.sp, fontWeight = FontWeight.Medium)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Two-step PIN creation. Stage 0 collects first and stage 1 collects second, until second has as
 * many digits as first. A matching second entry is saved through savePin, while a different one is
 * cleared and raises mismatchCount, which shakes the dots. Delete removes the last digit of the
 * current stage's entry. All input is ignored while pinBusy is set.
 */
@Composable
fun PinSetupScreen(viewModel: WalletViewModel) {
    ScreenEffect(false)
    val state by viewModel.uiState.collectAsState()
    // The digits live only in this composition; stage 0 edits first and stage 1 edits second.
    var first by remember { mutableStateOf("") }
    var second by remember { mutableStateOf("") }
    var stage by remember { mutableStateOf(0) }
    // Only ever increased, and its value is the shake trigger, so each mismatch shakes once.
    val mismatchCount = remember { mutableIntStateOf(0) }
    val saving = state.pinBusy

    // Returns to stage 0 when a new non-blank message arrives while not saving. This effect
    // changes stage alone.
    LaunchedEffect(state.message) {
        if (!saving && !state.message.isNullOrBlank()) {
            stage = 0
        }
    }

    val title = if (stage == 0) {
        LocalizedText.localized("\u0623\u0646\u0634\u0626 \u0631\u0645\u0632 PIN", "Create your PIN")
    } else {
        LocalizedText.localized("\u0623\u0643\u0651\u062f \u0631\u0645\u0632 PIN", "Confirm your PIN")
    }
    val description = if (saving) {
        LocalizedText.localized("\u062c\u0627\u0631\u064a \u0627\u0644\u062d\u0641\u0638\u2026", "Saving\u2026")
    } else if (stage == 0) {
        LocalizedText.localized(
            "\u0627\u062e\u062a\u0631 4\u20136 \u0623\u0631\u0642\u0627\u0645 \u0644\u062d\u0645\u0627\u064a\u0629 \u0645\u062d\u0641\u0638\u062a\u0643",
            "Choose 4\u20136 digits to secure your wallet",
        )
    } else {
        LocalizedText.localized(
            "\u0623\u062f\u062e\u0644 \u0627\u0644\u0631\u0645\u0632 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649 \u0644\u0644\u062a\u0623\u0643\u064a\u062f",
            "Enter the same PIN once more",
        )
    }
    val stepLabel = if (stage == 0) {
        LocalizedText.localized("\u0627\u0644\u062e\u0637\u0648\u0629 1 \u0645\u0646 2", "Step 1 of 2")
    } else {
        LocalizedText.localized("\u0627\u0644\u062e\u0637\u0648\u0629 2 \u0645\u0646 2", "Step 2 of 2")
    }
    // Despite its name, this is the number of digits typed in the current stage, and it becomes
    // the dots' filled count.
    val maxLength = (if (stage == 0) first else second).length
    // Number of dots: six while the PIN is chosen, then the length of first. For example first =
    // "12345" gives five dots in stage 1.
    val minLength = if (stage == 0) 6 else first.length.coerceIn(4, 6)
    val shakeTrigger = mismatchCount.intValue
    // Stage 0 accepts 4 to 6 digits and stage 1 accepts only a full-length entry; nothing is
    // accepted while saving.
    val canConfirm = if (saving) {
        false
    } else if (stage == 0) {
        first.length in 4..6
    } else {
        second.length == first.length && first.length > 0
    }

    PinEntryContent(
        title = title,
        subtitle = description,
        status = stepLabel,
        filledCount = maxLength,
        pinLength = minLength,
        shakeTrigger = shakeTrigger,
        onDigit = { digit ->
            if (!saving) {
                if (stage == 0) {
                    // Caps the first entry at six digits; further presses are dropped.
                    if (first.length < 6) first += digit
                } else if (second.length < first.length) {
                    // In stage 1 the entry is checked as soon as it reaches first's length,
                    // without the OK key. For example first "1234" with second "1243" clears
                    // second and shakes, while "1234" calls savePin.
                    second += digit
                    if (second.length == first.length) {
                        if (second == first) {
                            viewModel.savePin(first)
                        } else {
                            second = ""
                            mismatchCount.intValue++
                        }
                    }
                }
            }
        },
        onDelete = { if (!saving) if (stage == 0) first = first.dropLast(1) else second = second.dropLast(1) },
        onConfirm = {
            if (!saving) {
                // OK in stage 0 moves on only with 4 to 6 digits. In stage 1 it repeats the same
                // check that a full-length digit press makes.
                if (stage == 0) {
                    if (first.length in 4..6) stage = 1
                } else if (second.length == first.length && first.isNotEmpty()) {
                    if (second == first) {
                        viewModel.savePin(first)
                    } else {
                        second = ""
                        mismatchCount.intValue++
                    }
                }
            }
        },
        canConfirm = canConfirm,
        isBusy = saving,
    )
}

/**
 * Unlock screen for an existing PIN. Digits build up in pin until they reach effectiveLength, and
 * the press that reaches it submits through submitUnlockPin; the OK key submits the same way. When
 * the store has biometrics enabled and the device passes both capability checks, the prompt opens
 * on entry and the fingerprint button reopens it.
 */
@Composable
fun PinUnlockScreen(viewModel: WalletViewModel) {
    ScreenEffect(false)
    val state by viewModel.uiState.collectAsState()
    var pin by remember { mutableStateOf("") }
    val shakeCount = remember { mutableIntStateOf(0) }
    val store = viewModel.walletStore
    // Read once while this screen stays composed, then clamped. For example a stored length of 8
    // shows six dots and accepts six digits.
    val effectiveLength = remember { store.pinLength().coerceIn(4, 6) }
    // Null when the hosting context is not a FragmentActivity. Biometrics then stay off, since
    // both the capability check and the prompt need the activity.
    val fragmentActivity = LocalContext.current as? FragmentActivity
    val biometricEnabled = store.isBiometricEnabled
    // Recomputed only when the activity changes, not on every recomposition.
    val biometricAvailable = remember(fragmentActivity) {
        if (fragmentActivity != null) {
            val manager = BiometricManager.from(fragmentActivity)
            // The device counts as capable only if both checks succeed: weak biometrics with a
            // device-credential fallback, and weak biometrics alone.
            manager.canAuthenticate(BIOMETRIC_WEAK or DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS &&
                manager.canAuthenticate(BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
        } else {
            false
        }
    }
    // Mirrors pinBusy, which submitUnlockPin sets before an attempt starts.
    val busy = state.pinBusy
    val promptTitle = LocalizedText.localized("\u0641\u062a\u062d \u0627\u0644\u0645\u062d\u0641\u0638\u0629", "Unlock wallet")
    val promptSubtitle = LocalizedText.localized(
        "\u0627\u0633\u062a\u062e\u062f\u0645 \u0627\u0644\u0628\u0635\u0645\u0629 \u0623\u0648 \u0627\u0644\u0648\u062c\u0647",
        "Use fingerprint or face",
    )
    val negativeText = LocalizedText.localized("\u0627\u0633\u062a\u062e\u062f\u0627\u0645 PIN", "Use PIN")

    // A failed attempt clears the entered PIN and shakes the dots
    LaunchedEffect(state.message, busy) {
        // Keyed on both message and busy, so it runs when an attempt finishes. The length test
        // limits the reset to a PIN that was submitted; a message that shows up while fewer digits
        // are typed leaves them in place.
        if (!busy && !state.message.isNullOrBlank() && pin.length >= effectiveLength) {
            pin = ""
            shakeCount.intValue++
        }
    }

    // Offers the biometric prompt right away when it is enabled and available
    LaunchedEffect(biometricEnabled, biometricAvailable) {
        // busy is the value from the composition that launched the effect; a later change of busy
        // does not rerun it.
        if (biometricEnabled && biometricAvailable && !busy && fragmentActivity != null) {
            viewModel.authenticateWithBiometrics(fragmentActivity, promptTitle, promptSubtitle, negativeText)
        }
    }

    val title = LocalizedText.localized("\u0645\u0631\u062d\u0628\u0627\u064b \u0628\u0639\u0648\u062f\u062a\u0643", "Welcome back")
    val subtitle = if (busy) {
        LocalizedText.localized("\u062c\u0627\u0631\u064a \u0627\u0644\u0641\u062a\u062d\u2026", "Unlocking\u2026")
    } else if (biometricEnabled && biometricAvailable) {
        LocalizedText.localized(
            "\u0623\u062f\u062e\u0644 PIN \u0623\u0648 \u0627\u0633\u062a\u062e\u062f\u0645 \u0627\u0644\u0628\u0635\u0645\u0629",
            "Enter PIN or use biometrics",
        )
    } else {
        LocalizedText.localized(
            "\u0623\u062f\u062e\u0644 PIN \u0644\u0641\u062a\u062d \u0627\u0644\u0645\u062d\u0641\u0638\u0629",
            "Enter your PIN to unlock",
        )
    }

    // status shows the view model's message as it is, so a failure text appears under the subtitle
    // until submitUnlockPin clears it.
    PinEntryContent(
        title = title,
        subtitle = subtitle,
        status = state.message,
        filledCount = pin.length,
        pinLength = effectiveLength,
        shakeTrigger = shakeCount.intValue,
        onDigit = { digit ->
            if (!busy && pin.length < effectiveLength) {
                // pin is a delegated state variable, so the read on the next line already sees the
                // new digit. With effectiveLength 4, the fourth press submits at once.
                pin += digit
                submitUnlockPin(busy, effectiveLength, viewModel, pin)
            }
        },
        onDelete = { if (!busy) pin = pin.dropLast(1) },
        onConfirm = { submitUnlockPin(busy, effectiveLength, viewModel, pin) },
        canConfirm = !busy && pin.length >= effectiveLength,
        isBusy = busy,
        onBiometric = if (biometricEnabled && biometricAvailable && !busy) {
            {
                if (!busy && fragmentActivity != null) {
                    viewModel.authenticateWithBiometrics(fragmentActivity, promptTitle, promptSubtitle, negativeText)
                }
            }
        } else {
            // Null hides the fingerprint button in PinEntryContent.
            null
        },
    )
}

/**
 * Starts an unlock attempt from a click handler, outside composition. busy and minLength are the
 * caller's composition values and are checked first. The stored length is then read again and
 * clamped, and the live pinBusy in uiState is checked last. The call to update means uiState is a
 * MutableStateFlow. The attempt runs in viewModelScope, so it keeps going if the screen leaves
 * composition.
 */
fun submitUnlockPin(busy: Boolean, minLength: Int, viewModel: WalletViewModel, pin: String) {
    if (busy) {
        return
    }
    if (pin.length < minLength) {
        return
    }
    // For example a stored length of 5 needs at least five digits, while stored lengths of 2 and 9
    // become 4 and 6.
    if (pin.length >= viewModel.walletStore.pinLength().coerceIn(4, 6)) {
        val uiState = viewModel.uiState
        if (!uiState.value.pinBusy) {
            // isBusy is set before the coroutine starts, so later calls stop at the check above.
            // Clearing message means a repeated failure message still changes the key that
            // PinUnlockScreen's reset effect watches.
            uiState.update { it.copy(pinBusy = true, message = null) }
            // unlockWithPin receives the pin exactly as it stood at this call.
            viewModel.viewModelScope.launch { viewModel.unlockWithPin(pin) }
        }
    }
}
