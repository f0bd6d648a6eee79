package com.tallavik.wallet.data

/**
 * 返回 coinLinks 的第一个链接 URL，没有则返回空字符串。
 */
private inline fun ChainExplorers.tokenLinksOrAddress(chain: ChainId, contract: String): String =
    coinLinks(chain, contract, "").firstOrNull()?.url.orEmpty()
