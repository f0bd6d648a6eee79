package app.wallet.ui3

import androidx.compose.runtime.MutableState
import app.bitcoin.ChainResolver
import com.tallavik.wallet.data.ChainId

// Token metadata auto-fetch; on failure the user is asked to enter it manually

internal suspend fun fetchTokenMetadata(
    chain: ChainId, contract: String, isAr: Boolean,
    manualEntry: MutableState<String>, manualSymbol: MutableState<String>,
    manualDecimals: MutableState<String>, manualError: MutableState<String>,
    detecting: MutableState<Boolean>,
) {
    val resolved = ChainResolver.resolveChainInfo(chain, contract)
    // Only non-blank fetched fields overwrite the inputs. Anything already typed stays when a
    // field comes back empty.
    if (resolved.fetched) {
        if (!resolved.symbol.isNullOrBlank()) manualEntry.value = resolved.symbol
        if (!resolved.name.isNullOrBlank()) manualSymbol.value = resolved.name
        resolved.decimals?.let { manualDecimals.value = it.toString() }
    } else {
        // Fetch failed — ask for manual entry
        manualError.value = LocalizedText.pick(
            "تعذر جلب البيانات تلقائياً — أكمل يدوياً. لا تعتمد بيانات غير موثقة للتنفيذ المالي.",
            "Could not auto-fetch metadata — enter manually. Do not trust unverified data for financial ops.",
            isAr,
        )
    }
    // Cleared on both the success and failure paths, so the detecting state ends either way.
    detecting.value = false
}
