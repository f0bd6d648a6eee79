/*
 * Countries are required: if the device credentials or the countries request fail, the load ends
 * with a localized message. If settings or orders fail, the load still completes.
 */
package app.wallet.ui3

import com.tallavik.wallet.api.listOrders
import kotlinx.coroutines.flow.update

/** Loads countries, site settings and OTC orders into the state. */
internal suspend fun WalletViewModel.loadWalletSettings() {
    uiState.update { it.copy(otcLoading = true) }
    try {
        // The device ID and secret are both passed to listOrders below.
        val deviceId = walletStore.getOrCreateDeviceId()
        val deviceSecret = walletStore.getOrCreateDeviceSecret()
        val countries = api.getCountries()
        // A failed settings or orders request falls back instead of failing the whole load
        val settings = runCatching { api.getSettings() }.getOrNull()
        val orders = runCatching { api.listOrders(deviceId, deviceSecret) }.getOrDefault(emptyList())
        // A country already chosen is kept. Otherwise the first country with buying or selling
        // enabled is used, then the first country, and null when the list is empty.
        val selectedCode = uiState.value.selectedCountryCode
            ?: countries.firstOrNull { it.buyEnabled || it.sellEnabled }?.code
            ?: countries.firstOrNull()?.code
        // When settings are null, the earlier siteSettings are kept rather than cleared.
        uiState.update {
            it.copy(
                countries = countries,
                selectedCountryCode = selectedCode,
                siteSettings = settings ?: it.siteSettings,
                otcOrders = orders,
                otcLoading = false,
            )
        }
    } catch (e: Exception) {
        uiState.update {
            it.copy(
                message = e.message ?: LocalizedText.pick("تعذر تحميل الدول", "Could not load countries", isArabic()),
                otcLoading = false,
            )
        }
    }
}
