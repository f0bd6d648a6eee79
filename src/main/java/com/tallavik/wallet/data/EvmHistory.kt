package com.tallavik.wallet.data

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.bitcoin.RpcClient
import java.math.BigDecimal
import java.math.BigInteger

/**
 * EVM token-activity history, incoming and outgoing. Builds request URLs
 * for and parses responses from:
 *
 *  - **Rabby `history_list`**: every `sends`/`receives` leg with
 *    `token_id` (contract), `amount` and the side addresses, plus a
 *    `time_at` timestamp. Covers ETH/BSC/MATIC/ARB/OP/BASE/AVAX.
 *  - **routescan Etherscan-compatible API**: plain `txlist` (native) or
 *    token-scoped `tokentx`.
 *
 * Both are normalized into [TokenActivity] (amount, hash, direction
 * relative to the owner, counterparty, timestamp, explorer link).
 */
object EvmHistory {

    private const val RABBY = "https://api.rabby.io/v1/user/history_list"
    private const val ROUTE_SCAN = "https://api.routescan.io/v2/network/mainnet/evm"

    /** Rabby chain slug, or null if unmapped (non-EVM / unsupported). */
    private fun rabbyChain(chain: ChainId): String? = when (chain) {
        ChainId.ETHEREUM -> "eth"; ChainId.BSC -> "bsc"; ChainId.POLYGON -> "matic"
        ChainId.ARBITRUM -> "arb"; ChainId.OPTIMISM -> "op"; ChainId.BASE -> "base"
        ChainId.AVALANCHE -> "avax"
        else -> null
    }

    /**
     * routescan URL. A null or blank contract → native (txlist); a token
     * contract → that token's transfers (tokentx). Null if not an EVM chain.
     */
    fun routescanUrl(chain: ChainId, address: String, contract: String?, limit: Int): String? {
        val evmId = chain.evmId ?: return null   // non-EVM → unsupported
        // A blank contract is treated the same as null, meaning native history.
        val action = if (contract.isNullOrBlank()) "txlist" else "tokentx"
        val contractParam =
            if (contract.isNullOrBlank()) "" else "&contractaddress=$contract"
        return "$ROUTE_SCAN/$evmId" +
            "/etherscan/api?module=account&action=$action" +
            "&address=$address&page=1&offset=$limit&sort=desc$contractParam&apikey=placeholder"
    }

    /** The decoded Rabby movement legs, flattened for [parseRabby]. */
    data class Leg(val tokenId: String, val amount: String, val peer: String, val outgoing: Boolean)

    /**
     * Flatten a Rabby row's `sends`/`receives` entries into [Leg]s.
     */
    private fun legs(row: JsonObject): List<Leg> {
        val out = mutableListOf<Leg>()
        row.getAsJsonArray("sends")?.forEach {
            val o = it.asJsonObject
            out.add(Leg(
                o["token_id"]?.asString.orEmpty().lowercase(), plainAmount(o["amount"]),
                o["to_addr"]?.asString.orEmpty(), true,
            ))
        }
        row.getAsJsonArray("receives")?.forEach {
            val o = it.asJsonObject
            out.add(Leg(
                o["token_id"]?.asString.orEmpty().lowercase(), plainAmount(o["amount"]),
                o["from_addr"]?.asString.orEmpty(), false,
            ))
        }
        return out
    }

    /**
     * Parse a Rabby `history_list` response into recent activity. For a
     * token only legs whose `token_id` matches [TokenAsset.contract] are
     * kept (case-insensitive); for the native asset only legs whose
     * `token_id` does not start with "0x" are kept, and a row without such
     * legs falls back to `tx.value`. Zero/unparseable amounts are dropped.
     * Direction is derived by address compare. A missing `history_list`
     * throws.
     */
    fun parseRabby(
        root: JsonObject, token: TokenAsset, me: String, limit: Int,
    ): List<TokenActivity> {
        val items = root.getAsJsonArray("history_list")
            ?: throw IllegalStateException("history_http missing_items")
        // A null contract selects the native asset; a contract is lowercased for comparison with
        // `token_id`.
        val wantTokenId = token.contract?.lowercase()   // null → native
        val out = mutableListOf<TokenActivity>()
        for (el in items) {
            // The limit counts emitted activities, not rows, because one row can yield several
            // legs; the inner loop checks it again.
            if (out.size >= limit) break
            val row = el.asJsonObject
            val hash = row["id"]?.asString ?: continue
            val tx = row.getAsJsonObject("tx")
            val from = tx?.get("from_addr")?.asString.orEmpty()
            // `time_at` is in seconds and may be fractional, so it is scaled to milliseconds;
            // 1700000000.5 becomes 1700000000500. A missing or JSON-null value leaves the
            // timestamp null.
            val ts = row["time_at"]?.takeUnless { it.isJsonNull }
                ?.let { (it.asDouble * 1000).toLong() }
            val rowLegs = legs(row).filter { l ->
                if (wantTokenId == null) !l.tokenId.startsWith("0x") else l.tokenId == wantTokenId
            }
            // A native tx with no movements still moved value if tx.value != 0.
            if (rowLegs.isEmpty() && wantTokenId == null) {
                // `plainAmount` turns a missing `value` into "0", and `positive` then rejects it,
                // so a row with no legs and no value adds nothing.
                val valAmt = tx?.get("value")?.let { plainAmount(it) }.orEmpty()
                if (valAmt.isNotEmpty() && positive(valAmt)) {
                    val to = tx?.get("to_addr")?.asString.orEmpty()
                    out.add(activity(token, hash, direction(me, from, to), valAmt, counterparty(me, from, to), ts))
                }
                // Skips the leg loop, since `rowLegs` is empty for this row.
                continue
            }
            for (l in rowLegs) {
                if (out.size >= limit) break
                if (!positive(l.amount)) continue   // drop zero/unparseable
                // An incoming leg with a blank `from_addr` falls back to the transaction sender.
                val f = if (l.outgoing) me else l.peer.ifBlank { from }
                val t = if (l.outgoing) l.peer else me
                out.add(activity(token, hash, direction(me, f, t), l.amount, counterparty(me, f, t), ts))
            }
        }
        return out
    }

    /**
     * Parse a routescan Etherscan-style history response. A `status`
     * other than "1" whose message/result mentions "no transaction" is an
     * empty list; any other non-"1" status throws.
     */
    fun parseRoutescan(
        root: JsonObject, token: TokenAsset, me: String, limit: Int,
    ): List<TokenActivity> {
        val status = root["status"]?.asString
        val result = root["result"]
        if (status != "1") {
            val msg = root["message"]?.asString ?: ""
            val res = (result as? com.google.gson.JsonPrimitive)?.asString ?: ""
            // The "no transaction" wording may arrive in either `message` or a primitive `result`,
            // so both are searched.
            val busy = "$msg $res"
            // Genuine "no history yet" → empty; anything else → failure.
            if (!busy.contains("no transaction", ignoreCase = true)) {
                throw IllegalStateException("history_http routescan $msg")
            }
            return emptyList()
        }
        val arr = if (result?.isJsonArray == true) result.asJsonArray
            else throw IllegalStateException("history_http missing_items")
        val out = mutableListOf<TokenActivity>()
        // The limit is applied before rows without a hash are skipped, so fewer than `limit`
        // entries may come back.
        for (el in arr.take(limit)) {
            val it = el.asJsonObject
            val hash = it["hash"]?.asString ?: continue
            val from = it["from"]?.asString.orEmpty()
            val to = it["to"]?.asString.orEmpty()
            // `txlist` rows carry no `tokenDecimal`, so native history uses the asset's own
            // decimals; an unparseable value does the same.
            val dec = it["tokenDecimal"]?.asString?.toIntOrNull() ?: token.decimals
            val raw = it["value"]?.asString ?: "0"
            val dir = direction(me, from, to)
            out.add(
                TokenActivity(
                    hash = hash, direction = dir,
                    amountFormatted = RpcClient.formatUnits(parseBig(raw), dec),
                    counterparty = counterparty(me, from, to),
                    timestampMs = it["timeStamp"]?.asString?.toLongOrNull()
                        ?.let { s -> s * 1000 },
                    explorerUrl = ChainExplorers.txUrl(token.chain, hash),
                    symbol = token.symbol,
                ),
            )
        }
        return out
    }

    /**
     * Rabby `history_list` URL for a chain + address, or null if the chain
     * has no Rabby slug.
     */
    fun rabbyUrl(chain: ChainId, address: String, limit: Int): String? {
        val slug = rabbyChain(chain) ?: return null
        return "$RABBY?id=$address&chain_id=$slug&page_count=$limit"
    }

    private fun activity(
        token: TokenAsset, hash: String, dir: TxDirection, amount: String,
        cp: String, ts: Long?,
    ) = TokenActivity(
        hash = hash, direction = dir, amountFormatted = amount,
        counterparty = cp.ifBlank { "—" }, timestampMs = ts,
        explorerUrl = ChainExplorers.txUrl(token.chain, hash), symbol = token.symbol,
    )

    private fun direction(me: String, from: String, to: String): TxDirection {
        val f = from.lowercase(); val t = to.lowercase(); val a = me.lowercase()
        return when {
            f == a && t == a -> TxDirection.SELF
            f == a -> TxDirection.OUT
            t == a -> TxDirection.IN
            else -> TxDirection.OUT
        }
    }

    /**
     * Returns `to` whenever the owner sent the tx; for a self-transfer that is the owner's own
     * address.
     */
    private fun counterparty(me: String, from: String, to: String): String =
        if (from.equals(me, ignoreCase = true)) to else from

    /**
     * Blank or non-numeric text parses as zero, so the row is still listed with a zero amount
     * instead of failing the whole response.
     */
    private fun parseBig(raw: String): BigInteger = runCatching { BigInteger(raw.trim()) }.getOrDefault(BigInteger.ZERO)

    /** True for a parseable, strictly-positive amount. */
    private fun positive(amount: String): Boolean =
        runCatching { amount.toBigDecimal() > BigDecimal.ZERO }.getOrDefault(false)

    /** An `amount` / `value` element as a plain decimal string (never
     *  scientific). Missing, non-primitive or blank → "0"; unparseable →
     *  the trimmed raw text. */
    private fun plainAmount(el: JsonElement?): String {
        // A missing, null, non-primitive or blank element returns "0" directly from inside the
        // expression.
        val raw = if (el == null || el.isJsonNull || !el.isJsonPrimitive) return "0"
            else el.asString.trim().ifEmpty { return "0" }
        return runCatching {
            val dec = raw.toBigDecimal()
            (if (dec.signum() == 0) BigDecimal.ZERO else dec.stripTrailingZeros()).toPlainString()
        }.getOrDefault(raw)
    }
}
