package com.tallavik.wallet.api

/** Values for signing a BSC transaction from a link's address; numbers stay as received text. */
data class ApiBscTxParams(
    val nonce: String = "",
    val gasPrice: String = "",
    val gasLimit: String = "",
    val chainId: Long = 56,
)
