package com.tallavik.wallet.api

/** `{ params: {…} }` */
internal data class BscParamsEnvelope(
    val params: ApiBscTxParams? = null,
)
