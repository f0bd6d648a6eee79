package com.tallavik.wallet.api

/**
 * Unsigned call: target, calldata, value and gas limit.
 * [value] and [gas] fall back to defaults when absent.
 */
data class ApiSpotTx(
    val to: String = "",
    val data: String = "",
    val value: String = "0",
    val gas: String = "350000",
)
