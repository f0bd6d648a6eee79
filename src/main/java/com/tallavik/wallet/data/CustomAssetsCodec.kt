/*
 * Converts lists of user-added tokens and EVM networks to and from JSON with Gson. Decoding yields
 * an empty list for null, blank or malformed input.
 */
package com.tallavik.wallet.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object CustomAssetsCodec {
    private val gson = Gson()
    /**
     * A TypeToken keeps the generic element type that erasure would otherwise drop.
     */
    private val tokenListType = object : TypeToken<List<CustomToken>>() {}.type
    private val networkListType = object : TypeToken<List<CustomEvmNetwork>>() {}.type

    fun encodeTokens(list: List<CustomToken>): String = gson.toJson(list)
    fun decodeTokens(json: String?): List<CustomToken> {
        if (json.isNullOrBlank()) return emptyList()
        return runCatching { gson.fromJson<List<CustomToken>>(json, tokenListType) }.getOrNull().orEmpty()
    }

    fun encodeNetworks(list: List<CustomEvmNetwork>): String = gson.toJson(list)
    fun decodeNetworks(json: String?): List<CustomEvmNetwork> {
        if (json.isNullOrBlank()) return emptyList()
        return runCatching { gson.fromJson<List<CustomEvmNetwork>>(json, networkListType) }.getOrNull().orEmpty()
    }

    /**
     * The contract is trimmed and lowercased, so network n1 with " 0xAbC " gives custom_n1_0xabc.
     */
    fun tokenId(networkId: String, contract: String): String =
        "custom_${networkId}_${contract.trim().lowercase()}"
}
