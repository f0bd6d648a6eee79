package com.tallavik.wallet.api

/** `{ txid, explorerUrl?, link? }` */
internal data class BroadcastEnvelope(
    val txid: String = "",
    val explorerUrl: String? = null,
    val link: ApiTransferLink? = null,
)
