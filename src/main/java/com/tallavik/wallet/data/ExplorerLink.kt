package com.tallavik.wallet.data

/** An external explorer the user can open a tx/address in. */
data class ExplorerLink(val name: String, val url: String)
