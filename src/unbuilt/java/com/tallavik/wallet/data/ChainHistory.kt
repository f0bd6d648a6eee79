/*
 * Collects recent transaction history for a wallet address on many chains and turns it into
 * per-token activity entries. load is the entry point: it checks ChainHistoryStore, takes a
 * per-key Mutex from gates, and calls fetch. fetch chooses between the backend history endpoint
 * and fetchDirect, which sends each chain to its own parser (explorer REST APIs, etherscan-style
 * APIs, RPC or balance clients). Every parser yields unfiltered HistoryRow lists with amounts as
 * decimal text and timestamps in milliseconds. These rows are cached per chain and address, then
 * filter picks the rows for one token and builds TokenActivity.
 */
package com.tallavik.wallet.data

import addresses.SolanaAddress
import addresses.TronAddress
import clients.BitcoinBalanceClient
import clients.EvmRpcClient
import clients.SolanaBalanceClient
import clients.TonBalanceClient
import clients.XrpBalanceClient
import evm.EvmClientFactory
import formatting.AmountFormat
import ton.TonAddress

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.math.BigDecimal
import java.math.BigInteger
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import okhttp3.OkHttpClient
import okhttp3.Request

object ChainHistory {
    /**
     * One client is shared by every request in this object; the call timeout caps each request, so
     * the bitcoin loop over three mirrors can take up to three times that.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .callTimeout(28, TimeUnit.SECONDS)
        .build()

    /**
     * Holds one Mutex per store key, created on first use and kept for the life of the process, so
     * concurrent loads of the same chain and address run a single fetch.
     */
    private val gates = ConcurrentHashMap<String, Mutex>()

    /**
     * Makes two requests capped at 40 items each, one for native transactions and one for token
     * operations. Either one failing throws, and for BSC that makes fetchDirect fall back to
     * rabby.
     */
    private fun binplorer(address: String): List<HistoryRow> {
        val encoded = URLEncoder.encode(address, "UTF-8")
        val native = JsonParser.parseString(
            get("https://api.binplorer.com/getAddressTransactions/$encoded?apiKey=freekey&limit=40"),
        ).asJsonArray
        val tokens = JsonParser.parseString(
            get("https://api.binplorer.com/getAddressHistory/$encoded?apiKey=freekey&limit=40"),
        ).asJsonObject.getAsJsonArray("operations")
        return buildList {
            native.forEach { item ->
                val obj = item.asJsonObject
                val hash = obj["hash"]?.asString ?: return@forEach
                add(HistoryRow(
                    hash,
                    obj["from"]?.asString.orEmpty(),
                    obj["to"]?.asString.orEmpty(),
                    "",
                    obj["value"]?.takeUnless { it.isJsonNull }?.asString ?: "0",
                    (obj["timestamp"]?.asLong ?: 0L) * 1000,
                ))
            }
            // Token operations are scaled by tokenInfo decimals, falling back to 18 when the field
            // is absent or not an integer, and they keep the token address as contract.
            tokens?.forEach { item ->
                val obj = item.asJsonObject
                val hash = obj["transactionHash"]?.asString ?: return@forEach
                val info = obj.getAsJsonObject("tokenInfo")
                add(HistoryRow(
                    hash,
                    obj["from"]?.asString.orEmpty(),
                    obj["to"]?.asString.orEmpty(),
                    info?.get("address")?.asString.orEmpty(),
                    human(obj["value"]?.asString, info?.get("decimals")?.asString?.toIntOrNull() ?: 18),
                    (obj["timestamp"]?.asLong ?: 0L) * 1000,
                ))
            }
        }.filter { it.hash.isNotBlank() }
    }

    /**
     * Tries three Esplora-style mirrors in order. The first that returns a parseable array wins,
     * and only its first 20 transactions are used. Any exception from a mirror, whether HTTP,
     * parsing or mapping, moves on to the next one.
     */
    private fun bitcoin(address: String): List<HistoryRow> {
        var lastError: Exception? = null
        for (api in listOf("https://blockstream.info/api", "https://mempool.space/api", "https://mempool.emzy.de/api")) {
            try {
                val txs = JsonParser.parseString(get("$api/address/$address/txs")).asJsonArray
                return txs.take(20).mapNotNull { item ->
                    val tx = item.asJsonObject
                    val hash = tx["txid"]?.asString ?: return@mapNotNull null
                    // bitcoinTransfer supplies the net direction and amount; hash and timestamp
                    // are filled in here.
                    val row = bitcoinTransfer(tx, address)
                    HistoryRow(
                        hash = hash,
                        from = row.from,
                        to = row.to,
                        contract = "",
                        amount = row.amount,
                        timestampMs = (tx.getAsJsonObject("status")?.get("block_time")?.asLong ?: 0L) * 1000,
                    )
                }
            } catch (e: Exception) {
                lastError = e
            }
        }
        // Reached only when every mirror failed, so the last mirror's error is the one thrown.
        throw lastError ?: IllegalStateException("history_http btc")
    }

    /**
     * Reads Blockscout v2 native transactions and ERC-20 transfers. Both requests must succeed or
     * the whole call throws. Native values are in wei and are scaled with 18 decimals.
     */
    private fun blockscout(apiBase: String, address: String): List<HistoryRow> {
        val encoded = URLEncoder.encode(address, "UTF-8")
        val native = JsonParser.parseString(get("$apiBase/addresses/$encoded/transactions"))
            .asJsonObject.getAsJsonArray("items")
        val tokens = JsonParser.parseString(
            get("$apiBase/addresses/$encoded/token-transfers?type=ERC-20"),
        ).asJsonObject.getAsJsonArray("items")
        return buildList {
            native?.forEach { item ->
                val obj = item.asJsonObject
                val hash = obj["hash"]?.asString ?: return@forEach
                add(HistoryRow(
                    hash,
                    obj.getAsJsonObject("from")?.get("hash")?.asString.orEmpty(),
                    obj.getAsJsonObject("to")?.get("hash")?.asString.orEmpty(),
                    "",
                    human(obj["value"]?.asString, 18),
                    parseTimestampMs(obj),
                ))
            }
            tokens?.forEach { item ->
                val obj = item.asJsonObject
                val hash = obj["transaction_hash"]?.asString ?: return@forEach
                val total = obj.getAsJsonObject("total")
                val token = obj.getAsJsonObject("token")
                // Decimals come from the transfer total first, then from the token, then default
                // to 18; jsonInt accepts either numeric or string JSON values.
                val decimals = jsonInt(total?.get("decimals"))
                    ?: jsonInt(token?.get("decimals"))
                    ?: 18
                val contract = jsonText(token?.get("address_hash"))
                    .ifBlank { jsonText(token?.get("address")) }
                // Transfers with no token address are dropped, because a blank contract would make
                // filter treat them as native coin rows.
                if (contract.isBlank()) return@forEach
                add(HistoryRow(
                    hash,
                    obj.getAsJsonObject("from")?.get("hash")?.asString.orEmpty(),
                    obj.getAsJsonObject("to")?.get("hash")?.asString.orEmpty(),
                    contract,
                    human(jsonText(total?.get("value")), decimals),
                    parseTimestampMs(obj),
                ))
            }
        }.filter { it.hash.isNotBlank() }
    }

    /**
     * Derives an explorer base from the token's transaction URL template. For example,
     * "<base>/tx/{hash}" is cut to "<base>/tx/", then to "<base>/tx", and finally to "<base>".
     */
    private fun customEvm(token: TokenAsset, address: String): List<HistoryRow> {
        val prefix = token.explorerTxPrefix?.trim().orEmpty()
        val base = prefix
            .substringBefore("{hash}")
            .trimEnd('/')
            .removeSuffix("/tx")
            .removeSuffix("/transaction")
        if (base.isNotBlank()) {
            // The Blockscout v2 result is returned even when empty. The etherscan-style result
            // that follows is used only when it is non-empty.
            kotlin.runCatching { blockscout("$base/api/v2", address) }
                .onSuccess { return it }
            val api = "$base/api?module=account&address=$address&page=1&offset=40&sort=desc"
            kotlin.runCatching {
                val native = scanRows(get("$api&action=txlist"), true)
                scanRows(get("$api&action=tokentx"), false) + native
            }.onSuccess { if (it.isNotEmpty()) return it }
        }
        val rpc = token.rpcUrl?.trim().orEmpty()
        // Without a chain id or RPC URL there is no last fallback. Because every stage is wrapped
        // in runCatching, this method returns an empty list rather than throwing, and load stores
        // that empty list like any other result.
        val chainId = token.evmChainId ?: return emptyList()
        if (rpc.isBlank()) return emptyList()
        return kotlin.runCatching {
            EvmRpcClient(
                rpc,
                token.explorerTxPrefix.orEmpty(),
                token.nativeSymbol ?: "ETH",
                chainId,
            ).fetchHistory(address)
        }.getOrElse { emptyList() }
    }

    /**
     * A row that matches the address on neither side is counted as OUT. For example, me=A, from=B,
     * to=C gives OUT, and from=A, to=A gives SELF.
     */
    private fun direction(chain: ChainId, me: String, from: String, to: String): TxDirection {
        val isFrom = same(chain, me, from)
        val isTo = same(chain, me, to)
        return when {
            isFrom && isTo -> TxDirection.SELF
            isFrom -> TxDirection.OUT
            isTo -> TxDirection.IN
            else -> TxDirection.OUT
        }
    }

    /**
     * Sets the order of sources per chain. Custom EVM goes direct only. Solana tries direct first
     * and then the backend. Every other chain tries the backend first and then goes direct. An
     * exception from the second source reaches load.
     */
    private fun fetch(token: TokenAsset, address: String): List<HistoryRow> =
        when (token.chain) {
            ChainId.CUSTOM_EVM -> fetchDirect(token, address)
            ChainId.SOLANA -> runCatching {
                fetchDirect(token, address)
            }.getOrElse { parseServer(get(serverUrl("/api/v1/history", token.chain, address))) }
            else -> try {
                parseServer(get(serverUrl("/api/v1/history", token.chain, address)))
            } catch (_: Exception) {
                fetchDirect(token, address)
            }
        }

    /**
     * Maps each chain to its direct parser. Only Ethereum and BSC have a second explorer to fall
     * back on; for the other chains, an error from the one source is thrown to fetch.
     */
    private fun fetchDirect(token: TokenAsset, address: String): List<HistoryRow> =
        when (token.chain) {
            ChainId.ETHEREUM -> kotlin.runCatching {
                blockscout("https://eth.blockscout.com/api/v2", address)
            }.getOrElse { routescan(1L, address) }
            ChainId.OPTIMISM -> blockscout("https://optimism.blockscout.com/api/v2", address)
            ChainId.AVALANCHE -> routescan(43114L, address)
            ChainId.BSC -> runCatching { binplorer(address) }.getOrElse { rabby("bsc", address) }
            ChainId.POLYGON -> rabby("matic", address)
            ChainId.ARBITRUM -> rabby("arb", address)
            ChainId.BASE -> rabby("base", address)
            ChainId.TRON -> tron(address)
            ChainId.BITCOIN -> bitcoin(address)
            ChainId.SOLANA -> {
                val client = SolanaBalanceClient()
                // Holds the token's own mint when it is set; it is combined below with
                // SolanaAddress.KNOWN_MINTS.
                val mints = listOfNotNull(token.contract?.takeIf { it.isNotBlank() })
                // Rows from the first endpoint that answers, merged with transfers of each valid mint.
                val signatures = if (!SolanaAddress.isValid(address)) {
                    // An invalid address fails before any network call.
                    throw IllegalArgumentException("solana_address")
                } else {
                    var lastError: Exception? = null
                    // Endpoints are tried in order, and the first call that does not throw gives
                    // the signature rows, even if that list is empty.
                    client.endpoints().firstNotNullOfOrNull { endpoint ->
                        try {
                            client.signaturesFor(endpoint, address)
                        } catch (e: Exception) {
                            lastError = e
                            null
                        }
                    } ?: throw (lastError ?: IllegalStateException("solana_history"))
                }
                // Transfers are fetched once for each distinct valid mint, and a failure for one
                // mint adds nothing. The merged list is sorted newest first.
                val parsed = mutableListOf<HistoryRow>()
                (mints.filter { SolanaAddress.isValid(it) } + SolanaAddress.KNOWN_MINTS).distinct().forEach { mint ->
                    parsed += runCatching { client.transactionsFor(address, mint) }
                        .getOrDefault(emptyList())
                }
                (parsed + signatures).sortedByDescending { it.timestampMs }
            }
            ChainId.TON -> {
                val client = TonBalanceClient()
                // Reads at most 25 raw transactions in a single request; unlike the events below,
                // a failure here throws.
                val tx = client.get("/getTransactions?address=${TonBalanceClient.encode(address)}&limit=25")
                val txList = tx.getAsJsonArray("result")?.let { arr ->
                    arr.mapNotNull { item ->
                        val o = item.asJsonObject
                        val txId = o.getAsJsonObject("transaction_id")
                        val hash = txId?.get("hash")?.asString ?: return@mapNotNull null
                        val ts = (o.get("utime")?.asLong ?: 0L) * 1000
                        val inMsg = o.getAsJsonObject("in_msg")
                        val outMsgs = o.getAsJsonArray("out_msgs")
                        val firstOut = outMsgs?.firstOrNull()?.asJsonObject
                        val from = inMsg?.get("source")?.asString.orEmpty()
                        // The counterparty and amount come from the first outgoing message when
                        // there is one, otherwise from the incoming message. The sender is always
                        // the incoming message source.
                        val to = firstOut?.get("destination")?.asString
                            ?: inMsg?.get("destination")?.asString.orEmpty()
                        val amount = firstOut?.get("value")?.asString
                            ?: inMsg?.get("value")?.asString
                            ?: "0"
                        // The value string is read as a whole number of base units, and a
                        // non-numeric value becomes 0. Contract is blank, so these rows count as
                        // native TON.
                        HistoryRow(hash, from, to, "", AmountFormat.format(amount.toLongOrNull() ?: 0L), ts)
                    }
                } ?: emptyList()
                // Account events are merged with the raw transactions; a failure there is ignored.
                val events = runCatching { client.fetchEvents(address) }.getOrDefault(emptyList())
                (events + txList).sortedByDescending { it.timestampMs }
            }
            ChainId.XRP -> {
                val client = XrpBalanceClient()
                // A value of -1 for both ledger bounds asks for the full validated range. With
                // forward=false the newest entries come first, capped at 25.
                val json = client.get(
                    "account_tx",
                    mapOf(
                        "account" to address,
                        "ledger_index_min" to -1,
                        "ledger_index_max" to -1,
                        "limit" to 25,
                        "forward" to false,
                    ),
                )
                json.getAsJsonObject("result")?.getAsJsonArray("transactions")?.mapNotNull { item ->
                    val o = item.asJsonObject
                    // Entries carry the transaction under either "tx" or "tx_json". Anything other
                    // than a Payment is skipped.
                    val tx = o.getAsJsonObject("tx") ?: o.getAsJsonObject("tx_json") ?: return@mapNotNull null
                    val type = tx["TransactionType"]?.asString
                    if (type != "Payment") return@mapNotNull null
                    val hash = tx["hash"]?.asString ?: return@mapNotNull null
                    val amountEl = tx["Amount"] ?: return@mapNotNull null
                    val amountObj = if (amountEl.isJsonObject) amountEl.asJsonObject else null
                    val amountStr = if (amountEl.isJsonPrimitive) amountEl.asString else ""
                    // Issued-currency amounts become contract "currency:issuer" and keep their
                    // decimal value text, so filter matches them against a token whose contract
                    // uses the same key.
                    val (ledgerAsset, amountFormatted) = if (amountObj != null) {
                        val code = amountObj["currency"]?.asString ?: ""
                        val isser = amountObj["issuer"]?.asString ?: ""
                        val valueStr = amountObj["value"]?.asString ?: ""
                        val key = "$code:$isser"
                        key to valueStr.ifBlank { "0" }
                    } else {
                        // Native XRP amounts are in drops; values that look like JSON are skipped.
                        if (amountStr.startsWith("{") || amountStr.contains("{")) return@mapNotNull null
                        // Drops are divided by 10^6 and truncated to 6 places. For example,
                        // "1234567" becomes 1.234567 and "1000000" becomes 1; a non-numeric string
                        // counts as 0 drops.
                        val drops = amountStr.toLongOrNull() ?: 0L
                        val xrp = if (drops == 0L) "0"
                        else {
                            BigDecimal(drops).movePointLeft(6).setScale(6, java.math.RoundingMode.DOWN)
                                .let { if (it.signum() == 0) BigDecimal.ZERO else it.stripTrailingZeros() }
                                .toPlainString()
                        }
                        "" to xrp
                    }
                    val from = tx["Account"]?.asString.orEmpty()
                    val to = tx["Destination"]?.asString.orEmpty()
                    // XRP Ledger dates count seconds from 2000-01-01 UTC, and 946684800 shifts
                    // them to Unix seconds. A missing or non-positive date becomes 0.
                    val ts = tx.get("date")?.asLong.takeIf { it != null && it > 0 }
                        ?.let { (it + 946684800L) * 1000 }
                        ?: 0L
                    HistoryRow(hash, from, to, ledgerAsset, amountFormatted, ts)
                } ?: emptyList()
            }
            // Builds TokenActivity entries first and then turns them back into HistoryRow. The
            // direction it computes only decides which side receives the counterparty.
            ChainId.LITECOIN -> {
                val client = BitcoinBalanceClient()
                val txs = client.get("/address/$address/txs")
                    ?: error("history_http ltc")
                val arr = client.gson.fromJson(txs, JsonArray::class.java)
                val ticker = "LTC"
                val rows = arr?.take(25)?.mapNotNull { item ->
                    val tx = item.asJsonObject
                    val txid = tx["txid"]?.asString ?: return@mapNotNull null
                    val block = tx.getAsJsonObject("status")

                    val timestamp = block?.get("block_time")?.asLong?.times(1000)

                    // inLitoshi sums the prevouts owned by the address, which is what it spent.
                    var inLitoshi = 0L
                    val vins = tx.getAsJsonArray("vin") ?: JsonArray()
                    vins.forEach { vin ->
                        val prev = vin.asJsonObject
                            .getAsJsonObject("prevout") ?: return@forEach
                        val addr = prev["scriptpubkey_address"]?.asString
                        if (addr == address) {
                            inLitoshi += prev["value"]?.asLong ?: 0L
                        }
                    }

                    var outLitoshi = 0L
                    // The counterparty is the first output not paying the address, and it is
                    // recorded only when the address funded an input. For a purely incoming
                    // transaction it stays "—".
                    var counterparty = "—"
                    val vouts = tx.getAsJsonArray("vout") ?: JsonArray()
                    vouts.forEach { vout ->
                        val vo = vout.asJsonObject
                        val addr = vo["scriptpubkey_address"]?.asString
                        val value = vo["value"]?.asLong ?: 0L
                        when {
                            addr == address -> outLitoshi += value
                            inLitoshi > 0L && counterparty == "—" -> counterparty = addr.orEmpty().ifBlank { "—" }
                        }
                    }

                    // For example, an own input of 100,000,000 with 69,000,000 returned as change
                    // gives net -31,000,000, so the row is OUT with amount 0.31. That amount
                    // includes the fee.
                    val net = outLitoshi - inLitoshi
                    val direction = when {
                        net > 0L -> TxDirection.IN
                        net < 0L -> TxDirection.OUT
                        else -> TxDirection.SELF
                    }
                    val amountLitoshi = kotlin.math.abs(net)
                    val amountBd = BigDecimal(amountLitoshi).movePointLeft(8)
                        .setScale(8, java.math.RoundingMode.DOWN)
                        .stripTrailingZeros()
                        .let { if (it.signum() == 0) BigDecimal.ZERO else it }
                    // A zero net is written as "0" directly, not through the scaled BigDecimal.
                    val amountPlain = if (amountLitoshi == 0L) "0" else amountBd.toPlainString()

                    TokenActivity(
                        txid,
                        direction,
                        amountPlain,
                        counterparty,
                        timestamp,
                        ChainExplorers.txUrl(ChainId.LITECOIN, txid),
                        ticker,
                    )
                }.orEmpty()
                // IN rows put the counterparty in from, OUT rows put it in to, and SELF rows use
                // the address on both sides. A missing timestamp becomes 0.
                rows.map { HistoryRow(it.hash, if (it.direction == TxDirection.IN) it.counterparty else address,
                    if (it.direction == TxDirection.OUT) it.counterparty else address,
                    "",
                    it.amountFormatted,
                    it.timestampMs ?: 0L) }
            }
            ChainId.CUSTOM_EVM -> customEvm(token, address)
            ChainId.MARKET -> emptyList()
        }

    /**
     * Blocking GET. A non-2xx status or a blank body throws IllegalStateException "history_http
     * <code>", and use closes the response on every path.
     */
    private fun get(url: String): String {
        val request = Request.Builder()
            .url(url)
            .get()
            .header("Accept", "application/json")
            .build()
        return http.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful || body.isBlank()) error("history_http ${response.code}")
            body
        }
    }

    /**
     * Blank input gives "0". Text with a decimal point is assumed to be already scaled and is
     * returned unchanged. Anything else is read as an integer count of base units and formatted
     * with the given decimals, so "1500000" with 6 gives 1.5. An unparsable integer counts as
     * zero.
     */
    private fun human(raw: String?, decimals: Int): String {
        val value = raw?.trim().orEmpty()
        if (value.isEmpty()) return "0"
        if (value.contains('.')) return value
        return EvmClientFactory.formatUnits(decimals, runCatching { BigInteger(value) }.getOrDefault(BigInteger.ZERO))
    }

    /**
     * Returns null for absent, JSON-null, object or array values. String values that are not
     * integers also give null.
     */
    private fun jsonInt(el: JsonElement?): Int? {
        if (el == null || el.isJsonNull || !el.isJsonPrimitive) return null
        return if (el.asJsonPrimitive.isNumber) el.asInt
        else el.asString.toIntOrNull()
    }

    /**
     * Any non-primitive or absent element becomes an empty string, so callers can use ifBlank
     * chains.
     */
    private fun jsonText(el: JsonElement?): String {
        return if (el == null || el.isJsonNull || !el.isJsonPrimitive) "" else el.asString
    }

    /**
     * An "error" field or a missing "rows" array throws, which sends fetch on to the direct
     * source. Amounts are taken as already formatted by the server.
     */
    private fun parseServer(body: String): List<HistoryRow> {
        val root = JsonParser.parseString(body).asJsonObject
        root["error"]?.let { error(it.asString) }
        val rows = root.getAsJsonArray("rows") ?: error("history_http missing_items")
        return rows.map { item ->
            val row = item.asJsonObject
            HistoryRow(
                row["hash"]?.asString.orEmpty(),
                row["from"]?.asString.orEmpty(),
                row["to"]?.asString.orEmpty(),
                row["contract"]?.asString.orEmpty(),
                row["amount"]?.asString.orEmpty(),
                row["timestampMs"]?.asLong ?: 0L,
            )
        }.filter { it.hash.isNotBlank() }
    }

    /**
     * Each history entry can give several rows, one per non-zero send or receive leg, all sharing
     * the entry id as hash. Times arrive as fractional seconds.
     */
    private fun rabby(slug: String, address: String): List<HistoryRow> {
        val root = JsonParser.parseString(
            get("https://api.rabby.io/v1/user/history_list?id=$address&chain_id=$slug&page_count=40"),
        ).asJsonObject
        val items = root.getAsJsonArray("history_list") ?: error("history_http missing_items")
        val out = mutableListOf<HistoryRow>()
        items.forEach { item ->
            val obj = item.asJsonObject
            val id = obj["id"]?.asString ?: return@forEach
            val tx = obj.getAsJsonObject("tx")
            val ts = ((obj["time_at"]?.asDouble ?: 0.0) * 1000).toLong()
            fun leg(key: String, isOut: Boolean) {
                obj.getAsJsonArray(key)?.forEach { legItem ->
                    val leg = legItem.asJsonObject
                    val contract = leg["token_id"]?.asString.orEmpty()
                    val amount = leg["amount"]?.takeUnless { it.isJsonNull }?.asString ?: "0"
                    // Only the exact strings "0" and "0.0" are treated as zero legs.
                    if (amount == "0" || amount == "0.0") return@forEach
                    val otherAddr = leg[if (isOut) "to_addr" else "from_addr"]?.asString.orEmpty()
                    // A send is from the transaction's sender to the leg recipient; a receive is
                    // from the leg sender to the queried address.
                    val from = if (isOut) tx?.get("from_addr")?.asString.orEmpty() else otherAddr
                    val to = if (isOut) otherAddr else address
                    out += HistoryRow(
                        id,
                        from,
                        to,
                        if (contract.startsWith("0x")) contract else "",
                        amount,
                        ts,
                    )
                }
            }
            leg("sends", true)
            leg("receives", false)
        }
        return out
    }

    /**
     * Etherscan-compatible query for the given numeric chain id. Token rows come before native
     * rows, and both requests must succeed.
     */
    private fun routescan(chainId: Long, address: String): List<HistoryRow> {
        val api = "https://api.routescan.io/v2/network/mainnet/evm/$chainId/etherscan/api"
        val params = "module=account&address=$address&page=1&offset=40&sort=desc&apikey=placeholder"
        val native = scanRows(get("$api?$params&action=txlist"), true)
        return scanRows(get("$api?$params&action=tokentx"), false) + native
    }

    /**
     * The first check is a case-insensitive comparison. Beyond that, TON compares account identity
     * across address encodings, and TRON compares hex forms so that base58 and 41-prefixed hex
     * match. Every other chain relies on the first check alone.
     */
    private fun same(chain: ChainId, me: String, other: String): Boolean {
        if (me.equals(other, ignoreCase = true)) return true
        if (me.isBlank() || other.isBlank()) return false
        if (chain == ChainId.TON) return TonAddress.isSame(me, other)
        if (chain == ChainId.TRON) {
            val left = tronHex(me)
            val right = tronHex(other)
            return left.isNotBlank() && left == right
        }
        return false
    }

    /**
     * A status other than "1" is an error, unless the message or result mentions "no transaction",
     * in which case it means an empty history. A non-array result also gives an empty list.
     */
    private fun scanRows(body: String, native: Boolean): List<HistoryRow> {
        val root = JsonParser.parseString(body).asJsonObject
        val result = root.get("result")
        if (root.get("status")?.asString != "1") {
            val message = (root.get("message")?.asString.orEmpty()) + " " +
                (if (result?.isJsonPrimitive == true) result.asString else "")
            if (!message.contains("no transaction", true)) error("history_http routescan $message")
            return emptyList()
        }
        return result?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { item ->
            val tx = item.asJsonObject
            val hash = tx["hash"]?.asString ?: return@mapNotNull null
            HistoryRow(
                hash,
                tx["from"]?.asString.orEmpty(),
                tx["to"]?.asString.orEmpty(),
                if (native) "" else tx["contractAddress"]?.asString.orEmpty(),
                human(tx["value"]?.asString, if (native) 18 else tx["tokenDecimal"]?.asString?.toIntOrNull() ?: 18),
                (tx["timeStamp"]?.asString?.toLongOrNull() ?: 0L) * 1000,
            )
        }.orEmpty()
    }

    /**
     * The chain is sent by enum name and the address is URL-encoded.
     */
    private fun serverUrl(path: String, chain: ChainId, address: String): String {
        return "https://api.wallet.example".trimEnd('/') +
            path +
            "?chain=" + chain.name +
            "&address=" + URLEncoder.encode(address, "UTF-8")
    }

    /**
     * Requests at most 20 confirmed native transactions and 20 TRC-20 transfers; either request
     * failing throws.
     */
    private fun tron(address: String): List<HistoryRow> {
        val native = JsonParser.parseString(
            get("https://api.trongrid.io/v1/accounts/$address/transactions?only_confirmed=true&limit=20"),
        ).asJsonObject.getAsJsonArray("data")
        val trc20 = JsonParser.parseString(
            get("https://api.trongrid.io/v1/accounts/$address/transactions/trc20?only_confirmed=true&limit=20"),
        ).asJsonObject.getAsJsonArray("data")
        return buildList {
            native?.forEach { item ->
                val obj = item.asJsonObject
                val hash = obj["txID"]?.asString ?: return@forEach
                val contract = obj.getAsJsonObject("raw_data")
                    ?.getAsJsonArray("contract")
                    ?.firstOrNull()
                    ?.asJsonObject
                    ?: return@forEach
                // Only the first contract of a transaction is inspected, and it is kept only when
                // it is a plain TRX transfer. Amounts are in sun and are scaled by 6.
                if (contract["type"]?.asString != "TransferContract") return@forEach
                val value = contract.getAsJsonObject("parameter")?.getAsJsonObject("value") ?: return@forEach
                add(HistoryRow(
                    hash,
                    tronAddress(value["owner_address"]?.asString),
                    tronAddress(value["to_address"]?.asString),
                    "",
                    human(value["amount"]?.asString, 6),
                    obj["block_timestamp"]?.asLong ?: 0L,
                ))
            }
            trc20?.forEach { item ->
                val obj = item.asJsonObject
                val hash = obj["transaction_id"]?.asString ?: return@forEach
                val info = obj.getAsJsonObject("token_info")
                add(HistoryRow(
                    hash,
                    obj["from"]?.asString.orEmpty(),
                    obj["to"]?.asString.orEmpty(),
                    obj["contract_address"]?.asString.orEmpty(),
                    human(obj["value"]?.asString, jsonInt(info?.get("decimals")) ?: 6),
                    obj["block_timestamp"]?.asLong ?: 0L,
                ))
            }
        }
    }

    /**
     * Blank values and values starting with "T" are returned unchanged. Other values are treated
     * as hex and converted to base58, keeping the raw text if conversion fails.
     */
    private fun tronAddress(raw: String?): String {
        val address = raw.orEmpty().trim()
        return if (address.isBlank() || address.startsWith("T")) {
            address
        } else {
            kotlin.runCatching { TronAddress.toBase58(address) }.getOrDefault(address)
        }
    }

    /**
     * Text that is already hex, starts with "41" and has at least 40 characters is returned as is.
     * Otherwise it is converted, and a failure gives "", which same treats as no match.
     */
    private fun tronHex(address: String): String {
        val clean = address.trim().lowercase().removePrefix("0x")
        if (clean.startsWith("41") && clean.length >= 40) return clean
        return kotlin.runCatching { TronAddress.toHex(address).lowercase() }.getOrDefault("")
    }

    /** Net BTC movement of [tx] for [address]; hash and timestamp are left empty. */
    internal fun bitcoinTransfer(tx: JsonObject, address: String): HistoryRow {
        // received sums the outputs paying the address, and recipient is the first output paying
        // anyone else.
        var received = 0L
        var recipient = ""
        tx.getAsJsonArray("vout")?.forEach { out ->
            val obj = out.asJsonObject
            val destination = obj["scriptpubkey_address"]?.asString.orEmpty()
            val value = obj["value"]?.asLong ?: 0L
            when {
                destination == address -> received += value
                recipient.isBlank() -> recipient = destination
            }
        }
        // spent sums the prevouts owned by the address, and sender is the first input owned by
        // anyone else.
        var spent = 0L
        var sender = ""
        tx.getAsJsonArray("vin")?.forEach { input ->
            val prev = input.asJsonObject.getAsJsonObject("prevout") ?: return@forEach
            val source = prev["scriptpubkey_address"]?.asString.orEmpty()
            val value = prev["value"]?.asLong ?: 0L
            when {
                source == address -> spent += value
                sender.isBlank() -> sender = source
            }
        }
        // A net of zero or more counts as incoming from sender, and a negative net as outgoing to
        // recipient. For example, spent 50,000 and received 20,000 give net -30,000, so the amount
        // is 0.0003 sent to recipient.
        val net = received - spent
        val amount = human(kotlin.math.abs(net).toString(), 8)
        val (from, to) = if (net >= 0) {
            (sender.ifBlank { "" }) to address
        } else {
            address to (recipient.ifBlank { "" })
        }
        return HistoryRow(
            hash = "",
            from = from,
            to = to,
            contract = "",
            amount = amount,
            timestampMs = 0L,
        )
    }

    /**
     * A token without a contract matches only rows with a blank contract. Tokens with a contract
     * match rows case-insensitively, and on TON also by address identity. take(limit) throws for a
     * negative limit. The counterparty is whichever side is not the address, "—" when blank. A
     * zero timestamp becomes null, and the token's own explorer URL is preferred.
     */
    internal fun filter(rows: List<HistoryRow>, token: TokenAsset, me: String, limit: Int): List<TokenActivity> =
        rows.filter { row ->
            val contract = token.contract
            if (contract.isNullOrBlank()) row.contract.isBlank()
            else if (token.chain == ChainId.TON) TonAddress.isSame(contract, row.contract) || row.contract.equals(contract, true)
            else row.contract.equals(contract, true)
        }.take(limit).map { row ->
            TokenActivity(
                row.hash,
                direction(token.chain, me, row.from, row.to),
                AmountText.plain(row.amount.ifBlank { "0" }),
                (if (same(token.chain, me, row.from)) row.to else row.from).ifBlank { "—" },
                row.timestampMs.takeIf { it > 0 },
                token.explorerTxUrl(row.hash).ifBlank { ChainExplorers.txUrl(token.chain, row.hash) },
                token.symbol,
            )
        }

    /**
     * Runs on the IO dispatcher because every fetch blocks. The cache holds unfiltered rows per
     * chain, address and EVM chain id, so tokens sharing a key reuse a single fetch. A fresh
     * snapshot is first checked without the lock, then again under it, because another caller may
     * have saved one while this one waited.
     */
    suspend fun load(token: TokenAsset, address: String, limit: Int): List<TokenActivity> =
        withContext(Dispatchers.IO) {
            val key = ChainHistoryStore.key(token.chain, address, token.evmChainId)
            ChainHistoryStore.fresh(key)?.let { return@withContext filter(it.rows, token, address, limit) }
            val gate = gates.getOrPut(key) { Mutex() }
            gate.withLock {
                ChainHistoryStore.fresh(key)?.let { return@withLock filter(it.rows, token, address, limit) }
                // A failed fetch falls back to any stored snapshot for this key.
                try {
                    val rows = fetch(token, address)
                    ChainHistoryStore.save(key, rows)
                    filter(rows, token, address, limit)
                } catch (error: Exception) {
                    // Any stored snapshot is used here, whatever its age. The error is thrown only
                    // when nothing has ever been saved for the key.
                    val snapshot = ChainHistoryStore.any(key) ?: throw error
                    filter(snapshot.rows, token, address, limit)
                }
            }
        }

    /**
     * Values from 1 to 9,999,999,999 are read as seconds, so 1700000000 becomes 1700000000000.
     * Larger, zero or negative numbers are taken as milliseconds. Numeric strings follow the same
     * rule, other text is parsed as an ISO-8601 instant, and anything unparsable gives 0.
     */
    internal fun parseTimestampMs(o: JsonObject): Long {
        val raw = o["timestamp"] ?: return 0L
        if (raw.isJsonNull) return 0L
        if (raw.isJsonPrimitive && raw.asJsonPrimitive.isNumber) {
            val sec = raw.asLong
            return if (sec in 1 until 10_000_000_000L) sec * 1000 else sec
        }
        val txt = jsonText(raw)
        if (txt.isBlank()) return 0L
        txt.toLongOrNull()?.let { n ->
            return if (n in 1 until 10_000_000_000L) n * 1000 else n
        }
        return runCatching { java.time.Instant.parse(txt).toEpochMilli() }.getOrDefault(0L)
    }
}
