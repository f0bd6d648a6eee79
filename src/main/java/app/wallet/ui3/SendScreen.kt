/*
 * The screen for sending a token and the composables it uses. SendContent reads the view model's
 * uiState flow and keeps the chosen asset, recipient, amount, error and dialog flags in local
 * Compose state. Those fields are filled by typing, the sendPrefill flow, a pending pay request, a
 * scanned address or a tapped contact. Any change to the asset, address, amount or fee method asks
 * the view model for a new fee estimate. "Review & send" runs validateSend, a confirm dialog calls
 * send, and then flags in the state bring up, in turn, PIN or biometric confirmation, the
 * transaction result and an offer to name the recipient. Leaving the composition clears the send
 * state.
 */
package app.wallet.ui3

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.wallet.theme.AppColors
import coil3.compose.AsyncImage
import com.tallavik.wallet.data.AddressBookStore
import com.tallavik.wallet.data.AssetBalance
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.data.TxConfirmStatus
import com.tallavik.wallet.data.TxResult
import kotlinx.coroutines.flow.update

/**
 * A label and value row. The value has weight(1f, fill = false), so a long value such as a hash or
 * address takes only the width left after the label and wraps there, instead of pushing the label
 * out of the row.
 */
@Composable
fun ValueCaption(k: String, v: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(text = k, color = AppColors.TextPrimary, fontSize = 13.sp)
        Text(
            text = v,
            color = AppColors.TextSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(start = 12.dp).weight(1f, fill = false),
        )
    }
}

/**
 * A radio-style choice drawn as a card. The whole card is the click target. A selected card gets
 * the tinted background and an unselected one gets white.
 */
@Composable
fun SelectableOption(selected: Boolean, label: String, description: String, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = if (selected) Color(0xFFFFF8DF) else Color.White),
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The radio's onClick is null, so it only shows the selection and the click always
            // goes through the card's clickable.
            RadioButton(selected = selected, onClick = null)
            Spacer(Modifier.width(8.dp))
            Column {
                Text(text = label, color = AppColors.TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Text(text = description, color = AppColors.TextSecondary, fontSize = 11.sp)
            }
        }
    }
}

/**
 * chain is an optional asset id looked up in TokenCatalog. scannedAddress comes from the scanner,
 * and onConsumeScan is called after it is applied so the caller can reset it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SendContent(viewModel: WalletViewModel, chain: String?, scannedAddress: String,
                onConsumeScan: () -> Unit, onOpenScanner: () -> Unit,
                onPickAsset: () -> Unit, onBack: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val clipboard = LocalClipboardManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // A requested id that is missing from the catalog gives null here, so the fallbacks below
    // decide the asset.
    val requested = if (chain != null) TokenCatalog.byId(chain) else null
    // The sendable list is rebuilt on every recomposition: first from the assets that have
    // balances and can send, and if none qualify, from enabled catalog tokens that can send.
    var sendable: List<TokenAsset> = state.balances.map { it.asset }.filter { it.canSendReceive }
    if (sendable.isEmpty())
        sendable = TokenCatalog.getAll().filter { state.enabledTokenIds.contains(it.id) && it.canSendReceive }

    var asset by remember(chain) {
        // Chosen once for each chain value. The order is the requested asset if it can be sent,
        // then the first sendable asset, then the catalog's "eth" entry, which must exist because
        // !! throws otherwise.
        mutableStateOf(requested?.takeIf { it.canSendReceive } ?: sendable.firstOrNull() ?: TokenCatalog.byId("eth")!!)
    }
    var address by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var showConfirm by remember { mutableStateOf(false) }
    var assetMenuOpen by remember { mutableStateOf(false) }
    val fieldColors = AppColors.gpBorderlessTextFieldColors()

    // Runs for as long as the screen is composed. Each emission overwrites the asset, address and
    // amount together, and unlike the pay-request path it does not check canSendReceive.
    LaunchedEffect(Unit) {
        viewModel.sendPrefill.collect { prefill ->
            asset = prefill.asset
            address = prefill.address
            amount = prefill.amount
        }
    }

    // A pay request's prefill (as TokenSyncCoroutine applied it): taken once and cleared. An asset
    // that cannot be sent is left as it was; the recipient and amount are set either way.
    LaunchedEffect(state.pendingPayPrefill) {
        val prefill = state.pendingPayPrefill ?: return@LaunchedEffect
        // The request is cleared before it is applied, so the effect is keyed anew to null,
        // returns at the line above and never applies the same request twice.
        viewModel.uiState.update { it.copy(pendingPayPrefill = null) }
        TokenCatalog.byId(prefill.tokenId)?.takeIf { it.canSendReceive }?.let { asset = it }
        address = prefill.to
        amount = prefill.amount
    }

    // Apply scanned address
    LaunchedEffect(scannedAddress) {
        // A blank value is ignored and nothing is consumed. A non-blank one replaces the address,
        // clears the error, and is then handed back through onConsumeScan.
        if (scannedAddress.isNotBlank()) {
            address = scannedAddress
            error = null
            onConsumeScan()
        }
    }

    LaunchedEffect(state.sendError) {
        // A non-null sendError is copied into the local error. A null sendError leaves the local
        // error as it is.
        state.sendError?.let { message -> error = message }
    }

    // Re-estimate the fee whenever the transfer inputs or the fee payment method change
    LaunchedEffect(asset.id, address, amount, state.sendFeePayMethod) {
        // Because address and amount are keys, this runs again on every keystroke in either field
        // as well as on asset changes.
        viewModel.estimateFee(asset, address, amount)
    }

    DisposableEffect(Unit) {
        // The view model's send state is cleared only when this composable leaves the composition,
        // not when individual fields change.
        onDispose { viewModel.clearSendState() }
    }

    // The balance row is matched by asset id. With no row, "0" is shown and MAX fills "0".
    val balance: AssetBalance? = state.balances.firstOrNull { it.asset.id == asset.id }
    val balanceFormatted = balance?.balanceFormatted ?: "0"
    // The currency the network fee is charged in. The four ETH-based chains share "ETH", several
    // chains take their own ChainId symbol, and MARKET has none. Because the when is used as a
    // value it must cover every ChainId, so a new chain needs a branch here.
    val nativeSymbol = when (asset.chain) {
        ChainId.ETHEREUM, ChainId.ARBITRUM, ChainId.OPTIMISM, ChainId.BASE -> "ETH"
        ChainId.BSC -> "BNB"
        ChainId.POLYGON -> "POL"
        ChainId.AVALANCHE -> "AVAX"
        ChainId.BITCOIN -> "BTC"
        ChainId.TRON -> "TRX"
        ChainId.SOLANA, ChainId.TON, ChainId.XRP, ChainId.LITECOIN, ChainId.CUSTOM_EVM -> asset.chain.symbol
        ChainId.MARKET -> ""
    }
    val label = asset.chain.label

    // The form scrolls in a column weighted to fill the space, while the bottom bar with the send
    // button stays fixed below it.
    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp, bottom = 8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                AssetIcon(asset, 28)
                Spacer(Modifier.width(8.dp))
                Column {
                    Text(
                        text = tr("\u0625\u0631\u0633\u0627\u0644 ${asset.symbol}", "Send ${asset.symbol}"),
                        color = AppColors.TextPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = tr("\u0634\u0628\u0643\u0629 $label", "Network: $label"),
                        color = AppColors.TextSecondary,
                        fontSize = 12.sp,
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = tr(
                    "\u0627\u0644\u0631\u0635\u064a\u062f \u0627\u0644\u0645\u062a\u0627\u062d: $balanceFormatted ${asset.symbol}",
                    "Available: $balanceFormatted ${asset.symbol}",
                ),
                color = AppColors.TextSecondary,
                fontSize = 13.sp,
            )
            Spacer(Modifier.height(12.dp))

            // A read-only text field acts as the anchor for the menu. Tapping it toggles
            // assetMenuOpen through onExpandedChange.
            ExposedDropdownMenuBox(expanded = assetMenuOpen, onExpandedChange = { assetMenuOpen = it }) {
                OutlinedTextField(
                    value = "${asset.symbol} \u00b7 ${asset.chain.label}",
                    onValueChange = {},
                    readOnly = true,
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = assetMenuOpen) },
                    colors = fieldColors,
                    modifier = Modifier.menuAnchor().fillMaxWidth(),
                )
                ExposedDropdownMenu(expanded = assetMenuOpen, onDismissRequest = { assetMenuOpen = false }) {
                    // Picking an asset clears any error and closes the menu. The new asset.id then
                    // triggers a fee estimate through the effect above.
                    sendable.forEach { option ->
                        DropdownMenuItem(
                            text = { Text("${option.symbol} \u00b7 ${option.chain.label}") },
                            onClick = {
                                asset = option
                                error = null
                                assetMenuOpen = false
                            },
                        )
                    }
                }
            }
            Spacer(Modifier.height(10.dp))

            // Editing the address clears the error. The field turns red only while an error exists
            // and the address is blank, so an error about something else does not flag a filled
            // address.
            OutlinedTextField(
                value = address,
                onValueChange = { address = it; error = null },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Recipient address (${asset.chain.label})") },
                trailingIcon = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = {
                            clipboard.getText()?.text?.let {
                                // The clipboard text is trimmed before use. An empty clipboard
                                // leaves the address and error untouched.
                                address = it.trim()
                                error = null
                            }
                        }) { Text("Paste", fontSize = 12.sp) }
                        TextButton(onClick = onOpenScanner) { Text("Scan", fontSize = 12.sp) }
                    }
                },
                isError = error != null && address.isBlank(),
                singleLine = true,
                colors = fieldColors,
            )

            // Re-read the address book whenever its version changes
            val contacts: List<AddressBookStore.Contact> = remember(state.contactsEpoch) { viewModel.addressBook.list() }
            // The saved-recipients section appears only when the address book returns at least one
            // contact.
            if (contacts.isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = tr("\u0645\u0633\u062a\u0644\u0645\u0648\u0646 \u0645\u062d\u0641\u0648\u0638\u0648\u0646", "Saved recipients"),
                        color = AppColors.TextSecondary,
                        fontSize = 12.sp,
                    )
                    TextButton(onClick = onPickAsset) {
                        Text("Manage", fontSize = 12.sp)
                    }
                }
                // Tapping a contact fills only the address. The selected asset is not changed.
                contacts.forEach { contact ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                address = contact.address
                                error = null
                            }
                            .padding(vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = contact.displayLabel(),
                                color = AppColors.TextPrimary,
                                fontSize = 13.sp,
                                fontWeight = if (contact.hasName) FontWeight.SemiBold else FontWeight.Normal,
                            )
                            if (contact.hasName) {
                                // An address of 16 characters or fewer is shown whole. For a
                                // 42-character address, the first 8 and last 6 characters are
                                // joined by an ellipsis, giving 15 characters.
                                val shortAddress = if (contact.address.length <= 16) contact.address
                                else contact.address.take(8) + "\u2026" + contact.address.takeLast(6)
                                Text(text = shortAddress, color = AppColors.TextSecondary, fontSize = 11.sp)
                            }
                        }
                    }
                }
            }

            // Editing the amount also clears the error. As with the address, the field is marked
            // red only when it is blank while an error is shown.
            OutlinedTextField(
                value = amount,
                onValueChange = { amount = it; error = null },
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                label = { Text("Amount") },
                trailingIcon = {
                    TextButton(onClick = {
                        amount = if (balance != null) balanceFormatted else "0"
                        error = null
                    }) { Text("MAX", fontSize = 12.sp) }
                },
                isError = error != null && amount.isBlank(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                colors = fieldColors,
            )
            Spacer(Modifier.height(12.dp))

            // The fee-method choice applies only to a TRON token with a contract whose symbol is
            // USDT in any letter case. The TRX balance is looked up by the fixed id "trx" for the
            // fee card.
            val isTronUsdt = asset.chain == ChainId.TRON && asset.contract != null &&
                asset.symbol.equals("USDT", ignoreCase = true)
            val trxBalance = state.balances.firstOrNull { it.asset.id == "trx" }?.balanceFormatted ?: "0"

            if (isTronUsdt) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFF7F7F5)),
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        ValueCaptionPlain("Token", "${asset.symbol} (TRC-20)")
                        Spacer(Modifier.height(8.dp))
                        // The selection is compared against the method strings "TRX" and "USDT".
                        // Choosing one changes state.sendFeePayMethod, which is a key of the
                        // fee-estimate effect, so a new estimate follows.
                        SelectableOption(state.sendFeePayMethod == "TRX", tr("الرسوم بـ TRX", "Fee in TRX"),
                            tr("تُحرق من رصيد TRX", "Burned from your TRX balance")) { viewModel.setFeePayMethod("TRX") }
                        Spacer(Modifier.height(6.dp))
                        SelectableOption(state.sendFeePayMethod == "USDT", tr("الرسوم بـ USDT", "Fee in USDT"),
                            tr("استئجار Energy يُدفع بـ USDT", "Energy rental paid in USDT")) { viewModel.setFeePayMethod("USDT") }
                    }
                }
                Spacer(Modifier.height(12.dp))
            }

            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8DF)),
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    ValueCaptionPlain("Network", label)
                    // For TRON USDT the fee currency is the chosen method string, and in every
                    // other case it is the chain's native symbol.
                    ValueCaptionPlain("Fee paid in", if (isTronUsdt) state.sendFeePayMethod else nativeSymbol)
                    if (isTronUsdt) ValueCaptionPlain("TRX balance", trxBalance)
                }
            }
            Spacer(Modifier.height(12.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF7F7F5)),
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    // A blank amount is shown as "0" in the summary.
                    ValueCaption("You send", "${amount.ifBlank { "0" }} ${asset.symbol}")
                    ValueCaption("Network", label)
                }
            }

            // The delegated error is copied into a local val so the null check can smart-cast it
            // to String.
            val currentError = error
            if (currentError != null) {
                Text(
                    text = currentError,
                    modifier = Modifier.padding(top = 10.dp),
                    color = Color(0xFFB00020),
                    fontSize = 13.sp,
                )
            }

            Text(
                text = tr(
                    "\u062a\u062d\u0630\u064a\u0631: \u0627\u0644\u0645\u0639\u0627\u0645\u0644\u0627\u062a \u0639\u0644\u0649 \u0627\u0644\u0634\u0628\u0643\u0629 \u0627\u0644\u0631\u0626\u064a\u0633\u064a\u0629 \u0646\u0647\u0627\u0626\u064a\u0629 \u0648\u0644\u0627 \u064a\u0645\u0643\u0646 \u0627\u0644\u062a\u0631\u0627\u062c\u0639 \u0639\u0646\u0647\u0627.",
                    "Warning: mainnet transfers are final and irreversible.",
                ),
                modifier = Modifier.padding(top = 14.dp),
                color = AppColors.TextSecondary,
                fontSize = 11.sp,
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.Surface)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // While a send is in progress the spinner replaces the button, so no second review can
            // start. energyStepLabel, when set, shows a progress line under it.
            if (state.isSending) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                state.energyStepLabel?.let { Text(it, Modifier.align(Alignment.CenterHorizontally), color = AppColors.TextSecondary, fontSize = 12.sp) }
            } else {
                PrimaryButton(
                    tr("\u0645\u0631\u0627\u062c\u0639\u0629 \u0648\u0625\u0631\u0633\u0627\u0644", "Review & send"),
                    Modifier.fillMaxWidth(),
                    onClick = {
                        val problem = viewModel.validateSend(asset, address, amount, state)
                        if (problem != null) error = problem else showConfirm = true
                    },
                )
            }
        }
    }

    val txResult = state.lastTx
    if (txResult != null) {
        // Done clears the result. If no contact prompt is waiting, the screen closes right away;
        // otherwise it stays so the naming dialog can follow.
        TxResultDialog(txResult, state.lastTxStatus, onDismiss = {
            viewModel.clearTxResult()
            if (state.pendingContactPrompt == null) onBack()
        })
    }

    // The pending-request dialog is held back while a result is showing, so the two dialogs never
    // stack; it follows the result's Done, and the screen is left once it is answered.
    if (state.lastTx == null && state.pendingContactPrompt != null) {
        PendingRequestDialog(viewModel, onBack)
    }

    if (showConfirm) {
        // Keyed on the dialog flag and the inputs, so opening the dialog gets a fresh estimate and
        // so does any input change while it is open.
        LaunchedEffect(showConfirm, asset.id, address, amount) {
            if (showConfirm) viewModel.estimateFee(asset, address, amount)
        }
        Dialog(onDismissRequest = { showConfirm = false }) {
            Card(colors = CardDefaults.cardColors(containerColor = Color.White)) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Confirm transfer", color = AppColors.TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(12.dp))
                    // The summary receives State holders instead of plain values, so it reads the
                    // latest uiState, amount and asset even inside the dialog's own composition.
                    SendSummaryCard(viewModel.uiState.collectAsState(), label, rememberUpdatedState(amount), rememberUpdatedState(asset))
                    ValueCaption("To", address)
                    Spacer(Modifier.height(16.dp))
                    // The dialog is closed before sending. The isSending check skips a second send
                    // if one is already running.
                    PrimaryButton(
                        "Send",
                        Modifier.fillMaxWidth(),
                        onClick = {
                            showConfirm = false
                            if (!state.isSending) viewModel.send(asset, address, amount)
                        },
                    )
                }
            }
        }
    }

    // This dialog stays shown for as long as the state asks for PIN or biometric confirmation.
    // Each mode gets its own title, and only PIN mode gets the digit field.
    if (state.requirePinConfirm) {
        BackHandler(enabled = false) {}
        var pin by remember { mutableStateOf("") }
        // Read once and clamped to 4–6 digits: a stored 8 becomes 6, and a stored 3 becomes 4.
        val pinLength = remember { viewModel.walletStore.pinLength().coerceIn(4, 6) }
        val usesBiometric = state.biometricPrompt
        // In PIN mode, the typed digits are wiped each time a new message (such as a wrong PIN)
        // arrives, so the next attempt starts empty.
        LaunchedEffect(state.message, usesBiometric) {
            if (!usesBiometric && state.message != null) pin = ""
        }
        // In PIN mode a tap outside or back cancels through clearPending. In biometric mode only
        // the Cancel button does. There is no confirm button because the PIN is submitted
        // automatically.
        AlertDialog(
            onDismissRequest = { if (!usesBiometric) viewModel.clearPending() },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { viewModel.clearPending() }) { Text("Cancel") }
            },
            title = { Text(if (usesBiometric) "Confirm with biometrics" else "Enter PIN") },
            text = {
                Column {
                    if (!usesBiometric) {
                        OutlinedTextField(
                            value = pin,
                            onValueChange = { input ->
                                val digits = input.filter { it.isDigit() }.take(pinLength)
                                pin = digits
                                if (digits.length == pinLength) viewModel.submitPin(digits)
                            },
                            singleLine = true,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                        )
                    }
                    // The state message appears in red in both PIN and biometric modes.
                    state.message?.let { Text(it, color = Color(0xFFB00020), fontSize = 12.sp) }
                }
            },
        )
    }
}

/**
 * Like ValueCaption, but the value has no weight and keeps its natural width. It is used for the
 * short values in the fee cards.
 */
@Composable
fun ValueCaptionPlain(k: String, v: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(k, color = AppColors.TextPrimary, fontSize = 13.sp)
        Text(v, color = AppColors.TextSecondary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Passes the ar text first and the en text second to LocalizedText.localized, which returns the
 * one to show.
 */
@Composable
private fun tr(ar: String, en: String) = LocalizedText.localized(ar, en)

// The token's icon over its first letter, which shows while the icon loads or when it cannot.
@Composable
private fun AssetIcon(asset: TokenAsset, size: Int) {
    // The letter is drawn first and the image on top of it, both clipped to the circle. A loaded
    // icon covers the letter, and otherwise the letter stays visible.
    Box(Modifier.size(size.dp).clip(CircleShape).background(AppColors.NavBarBackground), contentAlignment = Alignment.Center) {
        Text(asset.symbol.take(1), color = AppColors.TextPrimary, fontWeight = FontWeight.Bold)
        AsyncImage(model = asset.iconUrl, contentDescription = null, modifier = Modifier.size(size.dp))
    }
}

// The broadcast transaction, with its confirmation as the watcher last saw it.
@Composable
private fun TxResultDialog(tx: TxResult, status: TxConfirmStatus, onDismiss: () -> Unit) {
    val uri = LocalUriHandler.current
    // Done and a tap outside both run onDismiss. The Explorer button appears only when the result
    // has a non-blank explorerUrl, which it opens through the platform URI handler.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(tr("تم", "Done")) } },
        dismissButton = { if (tx.explorerUrl.isNotBlank()) TextButton(onClick = { uri.openUri(tx.explorerUrl) }) { Text(tr("المستكشف", "Explorer")) } },
        title = { Text(tr("تم إرسال المعاملة", "Transaction sent")) },
        text = {
            Column {
                ValueCaption(tr("المبلغ", "Amount"), "${tx.amountHuman} ${tx.symbol}")
                ValueCaption(tr("إلى", "To"), tx.toAddress)
                // The when covers all three TxConfirmStatus values, so a new status needs a label
                // here.
                ValueCaption(tr("الحالة", "Status"), when (status) {
                    TxConfirmStatus.PENDING -> tr("قيد التأكيد", "Pending")
                    TxConfirmStatus.CONFIRMED -> tr("مؤكدة", "Confirmed")
                    TxConfirmStatus.FAILED -> tr("فشلت", "Failed")
                })
                ValueCaption("Tx", tx.hash)
            }
        },
    )
}

// The recipient just paid had no name in the address book: offer to save one.
@Composable
private fun PendingRequestDialog(viewModel: WalletViewModel, onClosed: () -> Unit) {
    // The prompt is read from the live uiState, and nothing is drawn once it has been cleared.
    val prompt = viewModel.uiState.collectAsState().value.pendingContactPrompt ?: return
    var name by remember { mutableStateOf("") }
    // Dismissing or choosing "Later" clears the prompt without saving and then runs onClosed.
    val close = { viewModel.uiState.update { it.copy(pendingContactPrompt = null) }; onClosed() }
    AlertDialog(
        onDismissRequest = close,
        title = { Text(tr("حفظ المستلم", "Save recipient")) },
        text = { OutlinedTextField(name, { name = it }, label = { Text(tr("الاسم", "Name")) }, singleLine = true) },
        confirmButton = {
            TextButton(enabled = name.isNotBlank(), onClick = {
                viewModel.addressBook.saveName(prompt.address.orEmpty(), name, prompt.chain, prompt.amount, prompt.tokenId)
                viewModel.uiState.update { it.copy(pendingContactPrompt = null, contactsEpoch = it.contactsEpoch + 1) }
                onClosed()
            }) { Text(tr("حفظ", "Save")) }
        },
        dismissButton = { TextButton(onClick = close) { Text(tr("لاحقاً", "Later")) } },
    )
}
