/*
 * Checks and stores a user-entered custom EVM network. run fetches the chain id from the entered
 * RPC URL on the IO dispatcher and then clears the loading flag. When the call fails or the id
 * differs from expectedChainId, it writes a localized error into errorState. Otherwise it builds a
 * CustomEvmNetwork from the form states and asks the wallet store to add it. A successful save
 * raises customAssetsEpoch, calls onSaved and clears the error.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import com.tallavik.wallet.api.HostOverride
import com.tallavik.wallet.data.CustomEvmNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

class CustomNetworkSaveJob(
    private val isArabic: Boolean,
    private val expectedChainId: Long?,
    private val viewModel: WalletViewModel,
    private val onSaved: () -> Unit,
    private val rpcUrlState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val nameState: MutableState<String>,
    private val symbolState: MutableState<String>,
    private val explorerUrlState: MutableState<String>,
    private val isTestnetState: MutableState<Boolean>,
) {

    suspend fun run() {
        val actual = withContext(Dispatchers.IO) { fetchChainId(rpcUrlState) }
        // Cleared once the fetch returns, before any branch, so every outcome below ends with
        // loading off.
        loadingState.value = false
        if (actual == null) {
            errorState.value = LocalizedText.pick("فشل الاتصال بـ RPC", "RPC connection failed", isArabic)
            return
        }
        // actual is a non-null Long here. A null expectedChainId therefore never matches and
        // always ends with this error.
        if (actual != expectedChainId) {
            errorState.value = LocalizedText.pick(
                "Chain ID من RPC ($actual) لا يطابق المدخل ($expectedChainId)",
                "RPC chainId ($actual) does not match ($expectedChainId)",
                isArabic,
            )
            return
        }
        // The id comes from the expected chain id, so 137 gives custom_evm_137. A blank symbol
        // falls back to ETH, and a blank explorer URL is stored as null. Only the name is trimmed.
        val network = CustomEvmNetwork(
            id = "custom_evm_$expectedChainId",
            name = nameState.value.trim(),
            rpcUrl = rpcUrlState.value,
            chainId = actual,
            symbol = symbolState.value.ifBlank { "ETH" },
            explorerUrl = explorerUrlState.value.ifBlank { null },
            isTestnet = isTestnetState.value,
        )
        // A false result means the store refused the network. The message below covers duplicate
        // and official chain ids.
        val saved = viewModel.walletStore.addCustomEvmNetwork(network)
        if (saved) {
            val s = viewModel.uiState
            // Each successful save emits a new uiState value with the epoch one higher.
            s.update { prev -> prev.copy(customAssetsEpoch = prev.customAssetsEpoch + 1) }
        }
        if (saved) onSaved()
        errorState.value = if (saved) null else
            LocalizedText.pick("الشبكة موجودة أو Chain ID رسمي — مرفوض", "Duplicate or official chainId — rejected", isArabic)
    }
}

// Asks the RPC endpoint in rpcUrlState for eth_chainId; the chain id, or null when the call or
// parsing fails. Only a quoted hex "result" counts.
private fun fetchChainId(rpcUrlState: MutableState<String>): Long? = runCatching {
    val request = Request.Builder().url(rpcUrlState.value)
        .post("""{"jsonrpc":"2.0","id":1,"method":"eth_chainId","params":[]}""".toRequestBody("application/json".toMediaType()))
        .build()
    // A new client is built for every call, with 12-second connect and read timeouts.
    val client = OkHttpClient.Builder().connectTimeout(12L, TimeUnit.SECONDS).readTimeout(12L, TimeUnit.SECONDS)
        .addInterceptor(HostOverride.interceptor).build()
    client.newCall(request).execute().use { response ->
        val text = response.body?.string() ?: ""
        // For example, "0x89" yields 137. A hex value beyond Long range makes toLong throw, and
        // runCatching turns that into null.
        Regex(""""result"\s*:\s*"(0x[0-9a-fA-F]+)"""").find(text)?.groupValues?.get(1)?.removePrefix("0x")?.toLong(16)
    }
}.getOrNull()
