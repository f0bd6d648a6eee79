/*
 * Transaction fields for a swap call; gas defaults to 450000 when absent.
 */
package com.tallavik.wallet.api

data class ApiSwapTx(
    val to: String = "",
    val data: String = "",
    val value: String = "0",
    val gas: String = "450000",
)
