/*
 * Three screens for custom assets. The first is a list of built-in and user-added networks and
 * tokens. The second adds a token from its contract address, and the third adds an EVM network
 * from its RPC. The list reads the wallet store again whenever `customAssetsEpoch` in the UI state
 * changes, and its delete buttons call the view model's remove methods. The token screen waits for
 * typing to pause, then hands its field states to `fetchTokenMetadata` so the detected values land
 * in the same fields the user edits. The network screen checks its fields locally and passes the
 * rest of the save to `CustomNetworkSaveJob` on the main thread.
 */
package screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Science
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import app.wallet.ui3.BackHeader
import app.wallet.ui3.CustomNetworkSaveJob
import app.wallet.ui3.LocalizedText
import app.wallet.ui3.PrimaryButton
import app.wallet.ui3.SectionHeader
import app.wallet.ui3.ToggleRow
import app.wallet.ui3.WalletViewModel
import app.wallet.ui3.fetchTokenMetadata
import com.tallavik.wallet.data.NetworkRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The networks the wallet knows, the user's own networks and tokens, and the ways to add them. */
@Composable
fun networksScreen(viewModel: WalletViewModel, onBack: () -> Unit, onAddToken: () -> Unit, onAddNetwork: () -> Unit) {
    // Only the epoch is taken from the state; it is the sole key that makes the two lists below be
    // read again.
    val epoch = viewModel.uiState.collectAsState().value.customAssetsEpoch
    // Read again after every change of the custom assets.
    val networks = remember(epoch) { viewModel.walletStore.listCustomEvmNetworks() }
    // Keyed on the same epoch as the networks, so both lists refresh together after any change to
    // custom assets.
    val tokens = remember(epoch) { viewModel.walletStore.listCustomTokens() }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        BackHeader(LocalizedText.localized("الشبكات والرموز", "Networks & tokens"), onBack)
        SectionHeader(LocalizedText.localized("الشبكات", "Networks"))
        // Official networks get a null `onDelete`, so their rows have no delete button.
        NetworkRegistry.official.forEach { AssetRow(it.displayName, it.networkStandard, null) }
        // Custom networks are removed by their stored id; the chain id is shown only as the detail
        // text.
        networks.forEach { n -> AssetRow(n.name, "Chain ID ${n.chainId}") { viewModel.removeCustomEvmNetwork(n.id) } }
        OutlinedButton(onAddNetwork, Modifier.fillMaxWidth()) { Text("+ " + LocalizedText.localized("إضافة شبكة مخصصة", "Add custom network")) }
        SectionHeader(LocalizedText.localized("رموز مخصصة", "Custom tokens"))
        // If the token's `networkId` is not in the registry, the raw `t.chain` value is shown
        // instead of a display name.
        tokens.forEach { t -> AssetRow("${t.symbol} · ${t.name}", NetworkRegistry.byId(t.networkId)?.displayName ?: t.chain) { viewModel.removeCustomToken(t.id) } }
        OutlinedButton(onAddToken, Modifier.fillMaxWidth()) { Text("+ " + LocalizedText.localized("إضافة رمز مخصص", "Add custom token")) }
    }
}

@Composable
private fun AssetRow(title: String, detail: String, onDelete: (() -> Unit)?) {
    // A fixed 48 dp height keeps rows aligned whether or not they carry a delete button.
    Row(Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically) {
        // The title's `weight(1f)` takes the free width, pushing the detail and the delete icon to
        // the end of the row.
        Text(title, color = AppColors.TextPrimary, modifier = Modifier.weight(1f))
        Text(detail, color = AppColors.TextSecondary, fontSize = 12.sp)
        if (onDelete != null) {
            // Adding the title to the description makes each delete button announce which asset it
            // removes.
            IconButton(onDelete) { Icon(Icons.Outlined.Delete, LocalizedText.localized("حذف", "Delete") + " " + title, tint = AppColors.TextSecondary) }
        }
    }
}

@Composable
private fun Field(label: String, state: MutableState<String>, digits: Boolean = false) {
    OutlinedTextField(
        state.value, { state.value = it }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = if (digits) KeyboardType.Number else KeyboardType.Text),
    )
}

/**
 * A token by its contract: name, symbol and decimals are read from the chain once the address is
 * in; what can't be read is entered by hand.
 */
@Composable
fun addTokenScreen(viewModel: WalletViewModel, onBack: () -> Unit) {
    // The language flag is read here because button errors are set from an event handler, through
    // `pick`, rather than rendered through `localized`.
    val ar = viewModel.uiState.collectAsState().value.languageAr
    // Computed once per composition, with no key. `networks.first()` below needs at least one
    // sendable network that supports tokens.
    val networks = remember { NetworkRegistry.sendable().filter { it.supportsTokens } }
    val network = remember { mutableStateOf(networks.first()) }
    val expanded = remember { mutableStateOf(false) }
    val contract = remember { mutableStateOf("") }
    val symbol = remember { mutableStateOf("") }
    val name = remember { mutableStateOf("") }
    val decimals = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    // While true, the reading note is shown and the Add button is disabled.
    val detecting = remember { mutableStateOf(false) }
    // Waits for the typing to stop; a shorter text is no address yet.
    LaunchedEffect(network.value, contract.value) {
        // Any change to the network or the address cancels the running effect, including its delay
        // and fetch, and starts it again.
        val address = contract.value.trim()
        // Cleared first, so an edit that shortens the address hides a stale "reading" note.
        detecting.value = false
        // For example, 20 typed characters start no fetch at all.
        if (address.length < 34) return@LaunchedEffect
        // A keystroke within 400 ms restarts the effect, so only the last pause triggers a fetch.
        delay(400)
        error.value = ""
        detecting.value = true
        // The field states are passed in, so the fetch writes its results and its errors straight
        // into what the form shows.
        fetchTokenMetadata(network.value.chain!!, address, ar, symbol, name, decimals, error, detecting)
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        BackHeader(LocalizedText.localized("إضافة رمز مخصص", "Add custom token"), onBack)
        // The `Box` anchors the dropdown menu to the network button.
        Box {
            OutlinedButton({ expanded.value = true }, Modifier.fillMaxWidth()) {
                Text(LocalizedText.localized("الشبكة", "Network") + ": " + network.value.displayName + " (" + network.value.networkStandard + ")")
            }
            DropdownMenu(expanded.value, { expanded.value = false }) {
                networks.forEach { n ->
                    DropdownMenuItem({ Text(n.displayName + " (" + n.networkStandard + ")") }, { network.value = n; expanded.value = false })
                }
            }
        }
        Field(LocalizedText.localized("عنوان العقد / Mint", "Contract / mint address"), contract)
        if (detecting.value) Text(LocalizedText.localized("جارٍ القراءة من الشبكة…", "Reading from the chain…"), color = AppColors.TextSecondary)
        Field(LocalizedText.localized("الرمز", "Symbol"), symbol)
        Field(LocalizedText.localized("الاسم", "Name"), name)
        Field("Decimals", decimals, digits = true)
        if (error.value.isNotEmpty()) Text(error.value, color = AppColors.Accent, fontSize = 13.sp)
        Spacer(Modifier.height(16.dp))
        PrimaryButton(LocalizedText.localized("إضافة الرمز", "Add token"), Modifier.fillMaxWidth(), enabled = !detecting.value) {
            // An empty or non-integer entry gives null. "18" gives 18, while "1.5" or "eighteen"
            // give null.
            val places = decimals.value.trim().toIntOrNull()
            when {
                // The name is not required here; the address, the symbol and a whole-number
                // decimals value are.
                contract.value.isBlank() || symbol.value.isBlank() || places == null ->
                    error.value = LocalizedText.pick("أكمل الحقول المطلوبة", "Fill required fields", ar)
                // Values are trimmed before saving. A true result leaves the screen, and a false
                // one is reported as a token already added.
                viewModel.addCustomToken(network.value.chain!!, contract.value.trim(), name.value.trim(), symbol.value.trim(), places) -> onBack()
                else -> error.value = LocalizedText.pick("الرمز مضاف بالفعل", "Token already added", ar)
            }
        }
    }
}

/**
 * An EVM network by its RPC: the chain id the RPC answers must be the one entered, and it may be
 * neither an official network's nor one already added.
 */
@Composable
fun addNetworkScreen(viewModel: WalletViewModel, onBack: () -> Unit) {
    val ar = viewModel.uiState.collectAsState().value.languageAr
    val scope = rememberCoroutineScope()
    val name = remember { mutableStateOf("") }
    val rpcUrl = remember { mutableStateOf("") }
    val chainId = remember { mutableStateOf("") }
    val symbol = remember { mutableStateOf("") }
    val explorer = remember { mutableStateOf("") }
    val testnet = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    // Null means no error is shown, unlike the token screen, which uses an empty string.
    val error = remember { mutableStateOf<String?>(null) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        BackHeader(LocalizedText.localized("إضافة شبكة مخصصة", "Add custom network"), onBack)
        Field(LocalizedText.localized("اسم الشبكة", "Network name"), name)
        Field("RPC URL", rpcUrl)
        Field("Chain ID", chainId, digits = true)
        Field(LocalizedText.localized("رمز العملة", "Currency symbol"), symbol)
        Field(LocalizedText.localized("المستكشف (اختياري)", "Explorer (optional)"), explorer)
        ToggleRow(Icons.Outlined.Science, "Testnet", testnet.value) { testnet.value = it }
        error.value?.let { Text(it, color = AppColors.Accent, fontSize = 13.sp) }
        if (loading.value) Text(LocalizedText.localized("جارٍ التحقق من RPC…", "Checking the RPC…"), color = AppColors.TextSecondary)
        Spacer(Modifier.height(16.dp))
        PrimaryButton(LocalizedText.localized("حفظ", "Save"), Modifier.fillMaxWidth(), enabled = !loading.value) {
            // The text is not trimmed, so " 137" fails to parse and is reported as a missing
            // required field.
            val id = chainId.value.toLongOrNull()
            when {
                name.value.isBlank() || rpcUrl.value.isBlank() || id == null ->
                    error.value = LocalizedText.pick("أكمل الحقول المطلوبة", "Fill required fields", ar)
                // Checked only after the required fields, so a blank URL reports those.
                !rpcUrl.value.startsWith("https://") ->
                    error.value = LocalizedText.pick("استخدم HTTPS لـ RPC في الإنتاج", "Use HTTPS for RPC in production", ar)
                else -> {
                    // Set before the launch, so the Save button is disabled at once and a second
                    // tap cannot start a second save.
                    loading.value = true
                    // The save ends on the main thread: it may leave the screen.
                    scope.launch(Dispatchers.Main) { CustomNetworkSaveJob(ar, id, viewModel, onBack, rpcUrl, loading, error, name, symbol, explorer, testnet).run() }
                }
            }
        }
    }
}
