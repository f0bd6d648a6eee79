/*
 * A Compose swap screen with a PIN check before anything is sent. From and To are chosen among
 * tokens on the starting token's chain, and an amount edit starts a keyed effect that clears the
 * old quote and, after the pause, hands the request to FetchSwapQuoteCoroutine. The screen reads
 * only swapQuote, swapLoading and loading from vm.uiState. Pressing Swap stages a PendingSwap and
 * sets requirePinConfirm, which opens the PIN dialog. A full PIN goes to confirmSwapPin, which
 * clears the staged state and launches SwapExecutor only on success, so a quote must exist before
 * staging and the PIN must verify before execution.
 */
package app.ui.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.bitcoin.RpcClient
import app.wallet.theme.AppColors
import app.wallet.ui3.FetchSwapQuoteCoroutine
import app.wallet.ui3.Keypad
import app.wallet.ui3.LocalizedText.localized
import app.wallet.ui3.LocalizedText.pick
import app.wallet.ui3.PendingSwap
import app.wallet.ui3.PinDots
import app.wallet.ui3.SwapExecutor
import app.wallet.ui3.WalletViewModel
import com.tallavik.wallet.data.PinVerifyResult
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.data.TokenCatalog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Same-chain swap of the route's token (default "eth") through the backend quote. The quote
 * follows the amount 450 ms after its last change; Swap waits for the PIN, then SwapExecutor sends.
 */
@Composable
fun SwapScreen(vm: WalletViewModel, tokenId: String?, onBack: () -> Unit) {
    val state by vm.uiState.collectAsState()
    // An unknown id falls back to "eth" too; the catalog must contain "eth", or the !! throws.
    val start = TokenCatalog.byId(tokenId ?: "eth") ?: TokenCatalog.byId("eth")!!
    // The list includes the start token itself, and both pickers offer this same list.
    val pair = TokenCatalog.getAll().filter { it.chain == start.chain }
    // Keyed on tokenId, so a new route token resets both picks, while the amount below is kept.
    var from by remember(tokenId) { mutableStateOf(start) }
    // On a chain with only one token, To equals From, which the same-id check in the effect below
    // treats as unswappable.
    var to by remember(tokenId) { mutableStateOf(pair.firstOrNull { it.id != start.id } ?: start) }
    var amount by remember { mutableStateOf("") }

    // Any change clears the quote at once; the pair and amount after the pause decide the next one.
    // Watch-only wallets get no quote.
    LaunchedEffect(amount, from, to) {
        val clear = { vm.uiState.update { it.copy(message = null, swapQuote = null, swapLoading = false) } }
        // A change to amount, from or to cancels the previous run of this effect, its delay and
        // any quote coroutine launched in it. For example, typing "1" and then "1.5" 200 ms later
        // cancels the first run mid-delay, so only "1.5" is quoted.
        clear()
        if (amount.isBlank()) return@LaunchedEffect
        delay(450)
        // The check runs after the pause, so it applies to the wallet that is active when the
        // quote would be sent.
        if (vm.walletStore.isActiveWatchOnly()) return@LaunchedEffect
        val sell = amount.trim()
        // Branches are tried in order. An amount such as "abc" parses to null and counts as 0, and
        // so do "0" and negative amounts; all of these only clear.
        when {
            // A pair that can't swap gets no quote.
            from.chain != to.chain || !from.chain.supportsSwap || from.id == to.id ->
                clear()
            (sell.toBigDecimalOrNull()?.signum() ?: 0) > 0 ->
                launch { FetchSwapQuoteCoroutine(vm, from, to, sell).run() }
            else -> clear()
        }
    }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = AppColors.TextPrimary) }
            Text(localized("تبديل ${from.symbol}", "Swap ${from.symbol}") + " · ${from.chain.label}",
                color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        // Any token may be picked, including the one already in To, which the effect then leaves
        // without a quote.
        TokenPicker(localized("من", "From"), from, pair) { from = it }
        OutlinedTextField(amount, { amount = it }, Modifier.fillMaxWidth(), singleLine = true,
            label = { Text(localized("المبلغ", "Amount")) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            colors = OutlinedTextFieldDefaults.colors(focusedTextColor = AppColors.TextPrimary, unfocusedTextColor = AppColors.TextPrimary))
        TokenPicker(localized("إلى", "To"), to, pair) { to = it }
        val q = state.swapQuote
        // While loading, the spinner replaces the quote lines, even when an older quote is still
        // present.
        if (state.swapLoading) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
        else if (q != null) {
            // The buy amounts are raw strings in the To token's decimals; the fee amount is in the
            // From token's decimals.
            QuoteLine(localized("ستحصل على", "You receive"), "${units(q.buyAmount, to.decimals)} ${to.symbol}")
            QuoteLine(localized("الحد الأدنى", "Minimum received"), "${units(q.minBuyAmount, to.decimals)} ${to.symbol}")
            // feeBps is basis points: 30 becomes 0.30, then 0.3 once trailing zeros are stripped,
            // shown as "0.3%".
            QuoteLine(localized("الرسوم", "Fee"), BigDecimal(q.feeBps).movePointLeft(2).stripTrailingZeros().toPlainString() +
                "% · ${units(q.feeAmount, from.decimals)} ${from.symbol}")
        }
        // The swap is staged with the quote it was priced at and waits for the PIN.
        Button(enabled = !state.loading, modifier = Modifier.fillMaxWidth(), onClick = {
            val quote = state.swapQuote
            if (quote == null) vm.showMessage(pick("اطلب السعر أولاً", "Request a quote first", vm.isArabic()))
            else vm.uiState.update {
                // Clearing pendingSend leaves the swap as the only staged action; the quote stored
                // is the one on screen at the time of the click.
                it.copy(message = pick("أدخل PIN للتأكيد", "Enter PIN to confirm", vm.isArabic()), pendingSend = null,
                    pendingSwap = PendingSwap(from, to, amount.trim(), quote), requirePinConfirm = true)
            }
        }) { Text(localized("تبديل", "Swap")) }
    }

    // Both flags are needed, so a pending send that sets requirePinConfirm alone never opens this
    // dialog.
    if (state.requirePinConfirm && state.pendingSwap != null) {
        var pin by remember { mutableStateOf("") }
        // Read once each time the dialog appears and clamped to 4..6, so a stored length of 8
        // gives 6 dots and 3 gives 4.
        val pinLength = remember { vm.walletStore.pinLength().coerceIn(4, 6) }
        AlertDialog(
            onDismissRequest = { vm.clearPending() },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { vm.clearPending() }) { Text(localized("إلغاء", "Cancel")) } },
            title = { Text(localized("أدخل PIN", "Enter PIN")) },
            text = {
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    PinDots(pin.length, pinLength)
                    // The full length submits.
                    Keypad({ digit ->
                        if (pin.length < pinLength) pin += digit
                        // The PIN is copied and the field cleared before launching, so the next
                        // digits start a fresh entry. The check runs in viewModelScope, so it
                        // outlives the dialog leaving composition.
                        if (pin.length == pinLength) { val entered = pin; pin = ""; vm.viewModelScope.launch { confirmSwapPin(vm, entered) } }
                    }, { pin = pin.dropLast(1) }, {}, enabled = false)
                }
            },
        )
    }
}

// A right PIN runs the waiting swap; a wrong one keeps it for another try.
private suspend fun confirmSwapPin(vm: WalletViewModel, pin: String) {
    // Verification runs on the IO dispatcher, off the main thread.
    val result = withContext(Dispatchers.IO) { vm.walletStore.verifyPin(pin) }
    val ar = vm.isArabic()
    when (result) {
        PinVerifyResult.Ok -> {
            // The staged swap is read again after verification, so if the dialog was cancelled in
            // the meantime, nothing runs.
            val swap = vm.uiState.value.pendingSwap ?: return
            // Clearing comes before the launch, so the dialog closes and a second correct PIN
            // finds no swap left to run.
            vm.uiState.update { it.copy(message = null, pendingSend = null, pendingSwap = null, requirePinConfirm = false) }
            vm.viewModelScope.launch { SwapExecutor(vm, swap).execute() }
        }
        // pendingSwap and requirePinConfirm stay set, so the dialog remains open for another try.
        PinVerifyResult.Wrong -> vm.showMessage(pick("PIN غير صحيح", "Incorrect PIN", ar))
        is PinVerifyResult.Locked -> {
            // Milliseconds become whole seconds rounded down, with 1 as the floor: 2500 gives 2,
            // and 400 gives 0, raised to 1.
            val s = (result.retryAfterMs / 1000).coerceAtLeast(1L)
            vm.showMessage(pick("محاولات كثيرة — انتظر ${s}ث", "Too many attempts — wait ${s}s", ar))
        }
    }
}

/**
 * A raw value that doesn't parse counts as zero, so "abc" shows as "0"; "1500000" with 6 decimals
 * shows as "1.5".
 */
private fun units(raw: String, decimals: Int) = RpcClient.formatUnits(raw.toBigIntegerOrNull() ?: BigInteger.ZERO, decimals)

@Composable
private fun QuoteLine(label: String, value: String) = Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
    Text(label, color = AppColors.TextSecondary, fontSize = 13.sp)
    Text(value, color = AppColors.TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
}

@Composable
private fun TokenPicker(label: String, asset: TokenAsset, choices: List<TokenAsset>, onPick: (TokenAsset) -> Unit) {
    var open by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { open = true }, modifier = Modifier.fillMaxWidth()) { Text("$label: ${asset.symbol}") }
        DropdownMenu(open, { open = false }) {
            // The menu closes before onPick runs, and each pick replaces the whole token in the
            // caller's state.
            choices.forEach { t -> DropdownMenuItem(text = { Text(t.symbol) }, onClick = { open = false; onPick(t) }) }
        }
    }
}
