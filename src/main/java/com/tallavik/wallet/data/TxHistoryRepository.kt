/*
 * Turns explorer responses into a uniform list of TokenActivity rows for one asset and wallet
 * address. loadRecent moves the work onto the IO dispatcher and routes by chain: EVM chains go to
 * the Blockscout path, Tron to the TronGrid path and Bitcoin to MempoolApi, while the remaining
 * chains get an empty list. Each path builds a URL, fetches one JSON object through getJson on the
 * shared OkHttpClient, takes at most limit entries and maps each entry to a row, skipping entries
 * that have no hash. Amounts are scaled by token decimals with BigDecimal. Direction and
 * counterparty come from the shared helpers, except for native Tron, which compares hex forms.
 */
package com.tallavik.wallet.data

import app.bitcoin.MempoolApi
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tallavik.wallet.api.HostOverride
import java.math.BigDecimal
import java.math.BigInteger
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.bitcoinj.core.Base58
import org.web3j.utils.Numeric
import wallet.MnemonicWallet

/**
 * Recent transfer history per chain from public explorer APIs; any failure yields an empty list.
 */
class TxHistoryRepository(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HostOverride.interceptor)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(25, TimeUnit.SECONDS)
        .build()
) {

    /**
     * Entry point for all chains; limit caps how many rows are returned, and 25 rows are requested
     * unless the caller says otherwise.
     */
    suspend fun loadRecent(asset: TokenAsset, walletAddress: String, limit: Int = 25): List<TokenActivity> =
        withContext(Dispatchers.IO) {
            // A blank address returns before any request is built, so no network call is made.
            if (walletAddress.isBlank()) return@withContext emptyList()
            // Exceptions from the chain loaders are caught here, including a null URL hit by the
            // !! calls, a network error from execute and a non-object JSON body.
            runCatching {
                when (asset.chain) {
                    ChainId.ETHEREUM, ChainId.BSC, ChainId.POLYGON,
                    ChainId.ARBITRUM, ChainId.OPTIMISM, ChainId.BASE, ChainId.AVALANCHE ->
                        loadEvm(asset, walletAddress, limit)

                    ChainId.TRON -> loadTron(asset, walletAddress, limit)
                    // limit is passed first and the address second; the result from MempoolApi is
                    // returned unchanged.
                    ChainId.BITCOIN -> MempoolApi().getTransactions(limit, walletAddress)
                    // These chains have no transfer history to load here.
                    ChainId.SOLANA, ChainId.TON, ChainId.XRP, ChainId.LITECOIN, ChainId.CUSTOM_EVM,
                    ChainId.MARKET -> emptyList()
                }
            }.getOrElse { emptyList() }
        }

    // ------------------------------ EVM (Blockscout) ------------------------------

    private fun loadEvm(asset: TokenAsset, address: String, limit: Int): List<TokenActivity> {
        // A chain with no Blockscout base yields no rows rather than a failure.
        val base = ChainExplorers.blockscoutApi(asset.chain) ?: return emptyList()
        val me = address.lowercase()
        // A null contract means the chain's native coin, read from the address transaction list;
        // otherwise the ERC-20 transfers of that one contract are read.
        return if (asset.contract == null) {
            val url = "$base/addresses/$address/transactions"
                .toHttpUrlOrNull()!!.newBuilder().addQueryParameter("filter", "to | from").build()
            val root = getJson(url.toString()) ?: return emptyList()
            val items = root.getAsJsonArray("items") ?: return emptyList()
            // Blockscout is not sent a limit, so the cap is applied only here on the first page it
            // returns.
            items.firstN(limit).mapNotNull { el ->
                val o = el.asJsonObject
                val hash = o.get("hash")?.asString ?: return@mapNotNull null
                val from = o.getAsJsonObject("from")?.get("hash")?.asString.orEmpty()
                val to = o.getAsJsonObject("to")?.get("hash")?.asString.orEmpty()
                // A missing value counts as zero wei; a non-numeric value also becomes zero
                // through parseBig.
                val rawWei = o.get("value")?.asString ?: "0"
                // The amount is the raw integer shifted by asset.decimals. For example,
                // 1500000000000000000 wei with 18 decimals gives 1.5, and stripTrailingZeros with
                // toPlainString turns 10.000 into "10" rather than "1E+1".
                TokenActivity(
                    hash = hash,
                    direction = direction(me, from, to),
                    amountFormatted = BigDecimal(rawWei.parseBig(), asset.decimals).stripTrailingZeros().toPlainString(),
                    counterparty = counterparty(me, from, to),
                    timestampMs = o.get("timestamp")?.asString.parseIsoTs(),
                    explorerUrl = ChainExplorers.txUrl(asset.chain, hash),
                    symbol = asset.symbol
                )
            }
        } else {
            val url = "$base/addresses/$address/token-transfers"
                .toHttpUrlOrNull()!!.newBuilder()
                .addQueryParameter("type", "ERC-20")
                .addQueryParameter("token", asset.contract)
                .build()
            val root = getJson(url.toString()) ?: return emptyList()
            val items = root.getAsJsonArray("items") ?: return emptyList()
            // Each item is one token transfer, so its transaction_hash, not its own id, becomes
            // the row hash.
            items.firstN(limit).mapNotNull { el ->
                val o = el.asJsonObject
                val hash = o.get("transaction_hash")?.asString ?: return@mapNotNull null
                val from = o.getAsJsonObject("from")?.get("hash")?.asString.orEmpty()
                val to = o.getAsJsonObject("to")?.get("hash")?.asString.orEmpty()
                val total = o.getAsJsonObject("total")
                val rawVal = total?.get("value")?.asString ?: "0"
                // The transfer's own decimals take priority over the asset's. Decimals sent as
                // text, for example "6", are parsed, and anything unparsable falls back to
                // asset.decimals.
                val decimals = total?.get("decimals")?.asString?.toIntOrNull() ?: asset.decimals
                TokenActivity(
                    hash = hash,
                    direction = direction(me, from, to),
                    amountFormatted = BigDecimal(rawVal.parseBig(), decimals).stripTrailingZeros().toPlainString(),
                    counterparty = counterparty(me, from, to),
                    timestampMs = o.get("timestamp")?.asString.parseIsoTs(),
                    explorerUrl = ChainExplorers.txUrl(asset.chain, hash),
                    symbol = asset.symbol
                )
            }
        }
    }

    // ------------------------------ Tron (TronGrid) ------------------------------

    private fun loadTron(asset: TokenAsset, address: String, limit: Int): List<TokenActivity> {
        val base = "https://api.trongrid.io".trimEnd('/')
        // Native transfers report addresses in hex; compare against the wallet's hex form.
        val myHex = runCatching { MnemonicWallet.addressToHex(address).lowercase() }.getOrDefault("")
        return if (asset.contract == null) {
            // TronGrid receives the limit in the query, and the results are also trimmed locally
            // by firstN.
            val url = "$base/v1/accounts/$address/transactions"
                .toHttpUrlOrNull()!!.newBuilder()
                .addQueryParameter("only_confirmed", "true")
                .addQueryParameter("limit", limit.toString())
                .build()
            val root = getJson(url.toString()) ?: return emptyList()
            val data = root.getAsJsonArray("data") ?: return emptyList()
            data.firstN(limit).mapNotNull { el ->
                val o = el.asJsonObject
                val txid = o.get("txID")?.asString ?: return@mapNotNull null
                // Only the first contract entry of a transaction is examined.
                val contract = o.getAsJsonObject("raw_data")
                    ?.getAsJsonArray("contract")?.firstOrNull()?.asJsonObject
                val type = contract?.get("type")?.asString
                val value = contract?.getAsJsonObject("parameter")?.getAsJsonObject("value")
                // Entries without a parameter value or of any type other than TransferContract are
                // dropped.
                if (value == null || type != "TransferContract") return@mapNotNull null
                val owner = value.get("owner_address")?.asString.orEmpty()
                    .lowercase().removePrefix("0x")
                val to = value.get("to_address")?.asString.orEmpty()
                    .lowercase().removePrefix("0x")
                // A missing amount counts as zero.
                val amount = value.get("amount")?.asLong ?: 0L
                // This follows the same order as direction(): matching both sides gives SELF, the
                // sender side gives OUT and the receiver side gives IN.
                val dir = when {
                    owner == myHex && to == myHex -> TxDirection.SELF
                    owner == myHex -> TxDirection.OUT
                    to == myHex -> TxDirection.IN
                    else -> TxDirection.OUT
                }
                // Native amounts use a fixed scale of 6 rather than asset.decimals, so 1500000
                // becomes "1.5".
                TokenActivity(
                    hash = txid,
                    direction = dir,
                    amountFormatted = BigDecimal(
                        java.math.BigInteger.valueOf(amount), 6
                    ).stripTrailingZeros().toPlainString(),
                    counterparty = tronDisplay(if (dir == TxDirection.IN) owner else to),
                    timestampMs = o.get("block_timestamp")?.asLong,
                    explorerUrl = ChainExplorers.txUrl(ChainId.TRON, txid),
                    symbol = asset.symbol
                )
            }
        } else {
            // Restricted to TRC-20 transfers of the asset's contract address.
            val url = "$base/v1/accounts/$address/transactions/trc20"
                .toHttpUrlOrNull()!!.newBuilder()
                .addQueryParameter("only_confirmed", "true")
                .addQueryParameter("limit", limit.toString())
                .addQueryParameter("contract_address", asset.contract)
                .build()
            val root = getJson(url.toString()) ?: return emptyList()
            val data = root.getAsJsonArray("data") ?: return emptyList()
            data.firstN(limit).mapNotNull { el ->
                val o = el.asJsonObject
                val txid = o.get("transaction_id")?.asString ?: return@mapNotNull null
                val from = o.get("from")?.asString.orEmpty()
                val to = o.get("to")?.asString.orEmpty()
                val rawVal = o.get("value")?.asString ?: "0"
                // The token_info decimals are read as a number and take priority over
                // asset.decimals.
                val decimals = o.getAsJsonObject("token_info")?.get("decimals")?.asInt
                    ?: asset.decimals
                TokenActivity(
                    hash = txid,
                    direction = direction(address, from, to),
                    amountFormatted = BigDecimal(rawVal.parseBig(), decimals).stripTrailingZeros().toPlainString(),
                    counterparty = counterparty(address, from, to),
                    timestampMs = o.get("block_timestamp")?.asLong,
                    explorerUrl = ChainExplorers.txUrl(ChainId.TRON, txid),
                    symbol = asset.symbol
                )
            }
        }
    }

    // ------------------------------ helpers ------------------------------

    private fun direction(me: String, from: String, to: String): TxDirection {
        // All three are lowercased, so hex addresses in mixed case still match. For example, me
        // 0xabc with from 0xABC gives OUT.
        val m = me.lowercase(); val f = from.lowercase(); val t = to.lowercase()
        return when {
            // SELF must be checked first, because a self-transfer also satisfies the OUT and IN
            // conditions.
            t == m && f == m -> TxDirection.SELF
            f == m -> TxDirection.OUT
            t == m -> TxDirection.IN
            else -> TxDirection.OUT
        }
    }

    /**
     * Returns the other side of the transfer: to when the wallet sent it, otherwise from. A blank
     * result becomes a dash.
     */
    private fun counterparty(me: String, from: String, to: String): String {
        val m = me.lowercase(); val f = from.lowercase()
        return when {
            f == m -> to.ifBlank { "—" }
            else -> from.ifBlank { "—" }
        }
    }

    /**
     * Takes the first n elements of the array. With n = 25 and 10 elements, all 10 are returned,
     * and a zero or negative n gives an empty list.
     */
    private fun JsonArray.firstN(n: Int): List<JsonElement> =
        (0 until minOf(n, size())).map { this[it] }

    /**
     * Returns null for a non-success status or an empty body. A body that parses to something
     * other than a JSON object throws, and the caller's runCatching catches it.
     */
    private fun getJson(url: String): JsonObject? {
        val req = Request.Builder().url(url).get().header("Accept", "application/json").build()
        // use closes the response on every return path.
        client.newCall(req).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            if (!resp.isSuccessful || body.isBlank()) return null
            return JsonParser.parseString(body).asJsonObject
        }
    }

    /**
     * Parses the text as a base-10 integer after trimming. Text such as "1e18" or "abc" yields
     * zero instead of throwing.
     */
    private fun String.parseBig(): BigInteger = runCatching { BigInteger(this.trim()) }.getOrDefault(BigInteger.ZERO)

    /**
     * Accepts an ISO-8601 instant and returns epoch milliseconds; null, blank or unparsable text
     * gives null.
     */
    private fun String?.parseIsoTs(): Long? {
        if (this.isNullOrBlank()) return null
        return runCatching { Instant.parse(this).toEpochMilli() }.getOrNull()
    }

    /**
     * Turns a hex address into its Base58Check display form; a blank address becomes a dash.
     */
    private fun tronDisplay(hex: String): String {
        if (hex.isBlank()) return "—"
        return runCatching {
            // If the hex can't be decoded or encoded, the raw hex is shown instead. The last 20
            // bytes are Base58Check-encoded under the 0x41 prefix.
            val raw = Numeric.hexStringToByteArray(hex)
            // Input shorter than 20 bytes makes copyOfRange throw, so that input falls back to the
            // raw hex.
            Base58.encodeChecked(0x41, raw.copyOfRange(raw.size - 20, raw.size))
        }.getOrDefault(hex)
    }
}
