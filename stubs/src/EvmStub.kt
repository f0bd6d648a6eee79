// Stands for: the EVM JSON-RPC nodes the code lists (RestoreStep companion, HoldingIndex.rpcUrls,
// NetworkRegistry; the chain is picked by host) and Blockscout v2 (*.blockscout.com/api/v2), over one
// ledger per chain: native and ERC-20 balances, allowances, nonces, mined transactions (one per block).
// eth_sendRawTransaction decodes with web3j, checks chain id, signer, nonce, fee and funds, then applies
// transfer / approve / transferFrom on seeded tokens and swap(...) on the router (swapData below).
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.datatypes.Utf8String
import org.web3j.crypto.Hash
import org.web3j.crypto.Keys
import org.web3j.crypto.SignedRawTransaction
import org.web3j.crypto.TransactionDecoder
import org.web3j.crypto.transaction.type.Transaction1559
import org.web3j.utils.Numeric
import java.math.BigInteger
import java.time.Instant

/**
 * Answers JSON-RPC and Blockscout requests from in-memory chain ledgers filled from the seed JSON,
 * so each read reflects what earlier eth_sendRawTransaction calls changed. Unlike a real node, it
 * runs no contract bytecode: only the seeded tokens and the router's swap selector have any
 * effect, and gas is a fixed figure per kind of call. A sent transaction is mined before its hash
 * is returned, so nothing is ever pending.
 */
class EvmStub(seed: JsonObject) {
    class RpcError(val code: Int, message: String) : Exception(message)
    class Log(val address: String, val topics: List<String>, val data: String)
    class Token(val symbol: String, val name: String, val decimals: Int) {
        val bal = mutableMapOf<String, BigInteger>()
        val allow = mutableMapOf<Pair<String, String>, BigInteger>()
        fun of(a: String) = bal[a] ?: BigInteger.ZERO
    }
    class Tx(val hash: String, val from: String, val to: String?, val value: BigInteger, val nonce: Long, val gas: BigInteger,
             val price: BigInteger, val input: String, val type: Int, val sig: List<String>) {
        var block = 0L; var gasUsed = 0L; var error: String? = null; val logs = mutableListOf<Log>()
    }
    class Chain(val id: Long, val gasPrice: BigInteger) {
        /**
         * Tip and base fee stay fixed for the life of the chain, unlike a real chain, where the
         * base fee moves with block fullness; a gas price of 10 gwei gives a tip of 1 gwei and a
         * base fee of 9 gwei.
         */
        val tip: BigInteger = gasPrice / BigInteger.TEN
        val baseFee: BigInteger = gasPrice - tip
        val native = mutableMapOf<String, BigInteger>()
        val nonces = mutableMapOf<String, Long>()
        val tokens = mutableMapOf<String, Token>()
        val txs = mutableListOf<Tx>()
        val times = mutableMapOf<Long, Long>()
        var block = 100L
        fun bal(a: String) = native[a] ?: BigInteger.ZERO
        fun add(a: String, v: BigInteger) { native[a] = bal(a) + v }
    }
    class Outcome { var error: String? = null; var gas = 21000L; val logs = mutableListOf<Log>() }

    private val hosts: MutableMap<String, Long> = mapOf(
        1L to "ethereum.publicnode.com rpc.ankr.com/eth 1rpc.io/eth cloudflare-eth.com rpc.mevblocker.io eth.blockscout.com",
        56L to "bsc-dataseed.binance.org bsc-dataseed1.binance.org bsc.publicnode.com rpc.ankr.com/bsc bsc.blockscout.com",
        137L to "polygon-bor.publicnode.com rpc.ankr.com/polygon 1rpc.io/matic polygon.drpc.org polygon.blockscout.com",
        42161L to "arbitrum-one.publicnode.com rpc.ankr.com/arbitrum 1rpc.io/arb arb1.arbitrum.io arbitrum.blockscout.com",
        10L to "optimism.publicnode.com rpc.ankr.com/optimism 1rpc.io/op mainnet.optimism.io optimism.blockscout.com",
        8453L to "base.publicnode.com rpc.ankr.com/base 1rpc.io/base mainnet.base.org base.blockscout.com",
        43114L to "api.avax.network avalanche.public-rpc.com rpc.ankr.com/avalanche avalanche-c-chain-rpc.publicnode.com " +
            "avalanche.publicnode.com avalanche.blockscout.com",
    ).flatMap { (id, hs) -> hs.split(' ').map { it to id } }.toMap(mutableMapOf())

    private val ev = seed.getAsJsonObject("evm")
    val router: String = ev["router"].asString.lowercase()
    private val gasGwei = ev.getAsJsonObject("gasGwei")
    private val chains = mutableMapOf<Long, Chain>()
    fun chain(id: Long) = chains.getOrPut(id) { Chain(id, units(gasGwei[id.toString()]?.asString ?: "1", 9)) }

    init {
        ev.getAsJsonObject("hosts")?.entrySet()?.forEach { (h, id) -> hosts[h] = id.asLong }
        ev.getAsJsonObject("tokens").entrySet().forEach { (id, list) ->
            list.asJsonObject.entrySet().forEach { (addr, t) ->
                val a = t.asJsonArray
                chain(id.toLong()).tokens[addr.lowercase()] = Token(a[0].asString, a[1].asString, a[2].asInt)
            }
        }
        // Seed balances arrive as funding transactions from FAUCET, so they show in the history too.
        ev.getAsJsonObject("balances").entrySet().forEach { (id, owners) ->
            val c = chain(id.toLong())
            owners.asJsonObject.entrySet().forEach { (owner, assets) ->
                assets.asJsonObject.entrySet().forEach { (sym, amount) ->
                    val o = owner.lowercase()
                    if (sym == "native") {
                        val v = units(amount.asString, 18)
                        c.add(FAUCET, v)
                        run(c, FAUCET, o, v, "0x", true)
                        mine(c, Tx(Hash.sha3String("fund:$id:${c.block}"), FAUCET, o, v, 0, BigInteger.ZERO, BigInteger.ZERO, "0x", 0, emptyList()), 21000)
                    } else {
                        val (addr, t) = c.tokens.entries.first { it.value.symbol == sym }
                        val v = units(amount.asString, t.decimals)
                        t.bal[FAUCET] = t.of(FAUCET) + v
                        val data = TRANSFER + word(o) + word(v)
                        val tx = Tx(Hash.sha3String("fund:$id:${c.block}"), FAUCET, addr, BigInteger.ZERO, 0, BigInteger.ZERO, BigInteger.ZERO, data, 0, emptyList())
                        tx.logs += run(c, FAUCET, addr, BigInteger.ZERO, data, true).logs
                        mine(c, tx, 52000)
                    }
                }
            }
        }
    }

    /** Balance for tests: native when [token] is null, else the ERC-20 at that address. */
    fun balance(chainId: Long, owner: String, token: String? = null): BigInteger =
        chain(chainId).let { c -> if (token == null) c.bal(owner.lowercase()) else c.tokens[token.lowercase()]?.of(owner.lowercase()) ?: BigInteger.ZERO }

    fun handle(r: Req): Res? {
        val id = hosts[r.host] ?: hosts["${r.host}/${r.path.firstOrNull()}"] ?: return null
        val c = chain(id)
        if (r.host.endsWith("blockscout.com")) return blockscout(c, r)
        if (r.method != "POST") return null
        val body = JsonParser.parseString(r.body)
        return ok(if (body.isJsonArray) body.asJsonArray.map { rpc(c, it.asJsonObject) } else rpc(c, body.asJsonObject))
    }

    private fun rpc(c: Chain, q: JsonObject): Map<String, Any?> {
        val p = q.getAsJsonArray("params") ?: JsonArray()
        return try {
            mapOf("jsonrpc" to "2.0", "id" to q["id"], "result" to method(c, q["method"].asString, p))
        } catch (e: RpcError) {
            mapOf("jsonrpc" to "2.0", "id" to q["id"], "error" to mapOf("code" to e.code, "message" to e.message))
        }
    }

    private fun method(c: Chain, m: String, p: JsonArray): Any? = when (m) {
        "eth_chainId" -> hex(c.id)
        "net_version" -> c.id.toString()
        "eth_blockNumber" -> hex(c.block)
        "eth_gasPrice" -> hex(c.gasPrice)
        "eth_maxPriorityFeePerGas" -> hex(c.tip)
        "eth_getBalance" -> hex(c.bal(p[0].asString.lowercase()))
        "eth_getTransactionCount" -> hex(c.nonces[p[0].asString.lowercase()] ?: 0L)
        "eth_getCode" -> if (p[0].asString.lowercase().let { it in c.tokens || it == router }) "0x6080604052" else "0x"
        "eth_call" -> call(c, p[0].asJsonObject)
        "eth_estimateGas" -> {
            val o = p[0].asJsonObject
            val out = run(c, o.str("from") ?: ZERO_ADDR, o.str("to"), o.big("value"), o.str("data") ?: o.str("input") ?: "0x", false)
            out.error?.let { throw RpcError(3, "execution reverted: $it") }
            hex(out.gas)
        }
        "eth_feeHistory" -> {
            val n = minOf(num(p[0]), 1024L)
            val newest = blockTag(c, p[1])
            val pct = if (p.size() > 2 && p[2].isJsonArray) p[2].asJsonArray.size() else 0
            // Unlike a real node's per-block figures, gasUsedRatio is always 0.5 and every reward
            // entry is the fixed tip, whatever percentiles were asked for.
            mapOf("oldestBlock" to hex(maxOf(0L, newest - n + 1)), "baseFeePerGas" to List(n.toInt() + 1) { hex(c.baseFee) },
                "gasUsedRatio" to List(n.toInt()) { 0.5 }, "reward" to List(n.toInt()) { List(pct) { hex(c.tip) } })
        }
        "eth_getBlockByNumber" -> block(c, blockTag(c, p[0]), p.size() > 1 && p[1].asBoolean)
        "eth_getBlockByHash" -> (0..c.block).firstOrNull { bhash(c, it) == p[0].asString.lowercase() }?.let { block(c, it, p.size() > 1 && p[1].asBoolean) }
        "eth_getTransactionByHash" -> find(c, p[0].asString)?.let { txJson(c, it) }
        "eth_getTransactionReceipt" -> find(c, p[0].asString)?.let { receipt(c, it) }
        "eth_sendRawTransaction" -> send(c, p[0].asString)
        else -> throw RpcError(-32601, "the method $m does not exist/is not available")
    }

    /** Reads on tokens; a state-changing selector is simulated (true or revert); other addresses answer "0x". */
    private fun call(c: Chain, o: JsonObject): String {
        val to = o.str("to") ?: return "0x"
        val data = (o.str("data") ?: o.str("input") ?: "0x").removePrefix("0x")
        // Only seeded tokens answer. An eth_call to the router or to any other address gives "0x"
        // without executing anything, and a state-changing token selector returns 1 instead of the
        // function's real return data.
        val t = c.tokens[to] ?: return "0x"
        val args = data.drop(8).chunked(64)
        return when ("0x" + data.take(8)) {
            BALANCE_OF -> w(t.of(addr(args[0])))
            DECIMALS -> w(t.decimals.toBigInteger())
            SYMBOL -> "0x" + FunctionEncoder.encodeConstructor(listOf(Utf8String(t.symbol)))
            NAME -> "0x" + FunctionEncoder.encodeConstructor(listOf(Utf8String(t.name)))
            ALLOWANCE -> w(t.allow[addr(args[0]) to addr(args[1])] ?: BigInteger.ZERO)
            TOTAL_SUPPLY -> w(t.bal.values.fold(BigInteger.ZERO, BigInteger::add))
            else -> run(c, o.str("from") ?: ZERO_ADDR, to, o.big("value"), data, false).error
                ?.let { throw RpcError(3, "execution reverted: $it") } ?: w(BigInteger.ONE)
        }
    }

    /** Executes one call; with [apply] false only checks it and reports gas, error and logs. */
    private fun run(c: Chain, from: String, to: String?, value: BigInteger, input: String, apply: Boolean): Outcome {
        val out = Outcome()
        fun fail(m: String) = out.also { it.error = m }
        val data = input.removePrefix("0x")
        val args = data.drop(8).chunked(64)
        // Deployments are refused, where a real node would create the contract.
        if (to == null) return fail("contract creation not supported")
        if (c.bal(from) < value) return fail("insufficient funds for transfer")
        val t = c.tokens[to]
        val sel = "0x" + data.take(8)
        if (t != null) {
            // This is a fixed charge, not metered execution: 52000 for any token call and, below,
            // 150000 for a swap.
            out.gas = 52000
            if (value.signum() > 0) return fail("non-payable")
            if (args.isEmpty()) return fail("no method")
            when (sel) {
                TRANSFER, TRANSFER_FROM -> {
                    val (src, i) = if (sel == TRANSFER) from to 0 else addr(args[0]) to 1
                    val dst = addr(args[i]); val amt = big(args[i + 1])
                    if (t.of(src) < amt) return fail("ERC20: transfer amount exceeds balance")
                    val left = (t.allow[src to from] ?: BigInteger.ZERO) - amt
                    if (sel == TRANSFER_FROM && left.signum() < 0) return fail("ERC20: insufficient allowance")
                    if (apply) {
                        if (sel == TRANSFER_FROM) t.allow[src to from] = left
                        t.bal[src] = t.of(src) - amt; t.bal[dst] = t.of(dst) + amt
                    }
                    out.logs += Log(to, listOf(TRANSFER_TOPIC, w(src), w(dst)), w(amt))
                }
                APPROVE -> {
                    if (apply) t.allow[from to addr(args[0])] = big(args[1])
                    out.logs += Log(to, listOf(APPROVAL_TOPIC, w(from), w(addr(args[0]))), w(big(args[1])))
                }
                else -> return fail("unknown method $sel")
            }
        } else if (to == router && data.isNotEmpty()) {
            out.gas = 150000
            if (sel != SWAP) return fail("unknown method $sel")
            val sell = addr(args[0]); val buy = addr(args[1]); val sellAmt = big(args[2]); val buyAmt = big(args[3])
            val st = c.tokens[sell]; val bt = c.tokens[buy]
            if ((sell != NATIVE && st == null) || (buy != NATIVE && bt == null)) return fail("unknown token")
            if (sell == NATIVE && value != sellAmt) return fail("value must equal sell amount")
            if (st != null) {
                if (st.of(from) < sellAmt) return fail("ERC20: transfer amount exceeds balance")
                if ((st.allow[from to router] ?: BigInteger.ZERO) < sellAmt) return fail("ERC20: insufficient allowance")
                if (apply) { st.allow[from to router] = st.allow[from to router]!! - sellAmt; st.bal[from] = st.of(from) - sellAmt; st.bal[router] = st.of(router) + sellAmt }
                out.logs += Log(sell, listOf(TRANSFER_TOPIC, w(from), w(router)), w(sellAmt))
            }
            if (bt != null) {
                // The bought asset is credited to the sender from nothing, and the router's own
                // balance is never checked or reduced, unlike a real router, which needs liquidity
                // to pay out.
                if (apply) bt.bal[from] = bt.of(from) + buyAmt
                out.logs += Log(buy, listOf(TRANSFER_TOPIC, w(router), w(from)), w(buyAmt))
            } else if (apply) c.add(from, buyAmt)
        } else out.gas = 21000L + data.length / 2 * 16
        if (apply) { c.add(from, -value); c.add(to, value) }
        return out
    }

    private fun send(c: Chain, hexTx: String): String {
        val raw = runCatching { TransactionDecoder.decode(hexTx) }.getOrNull() ?: throw RpcError(-32000, "rlp: invalid transaction")
        val signed = raw as? SignedRawTransaction ?: throw RpcError(-32000, "transaction not signed")
        val from = runCatching { signed.from.lowercase() }.getOrNull() ?: throw RpcError(-32000, "invalid sender")
        val t = raw.transaction
        val chainId = if (t is Transaction1559) t.chainId else signed.chainId
        if (chainId != null && chainId != c.id) throw RpcError(-32000, "invalid chain id for signer: have $chainId want ${c.id}")
        val hash = Hash.sha3(hexTx).lowercase()
        if (find(c, hash) != null) throw RpcError(-32000, "already known")
        val expected = c.nonces[from] ?: 0L
        val nonce = raw.nonce.toLong()
        if (nonce < expected) throw RpcError(-32000, "nonce too low: next nonce $expected, tx nonce $nonce")
        if (nonce > expected) throw RpcError(-32000, "nonce too high: next nonce $expected, tx nonce $nonce")
        val maxPrice = if (t is Transaction1559) t.maxFeePerGas else raw.gasPrice
        if (maxPrice < c.baseFee) throw RpcError(-32000, "transaction underpriced: fee cap $maxPrice below base fee ${c.baseFee}")
        if (raw.gasLimit < BigInteger.valueOf(21000)) throw RpcError(-32000, "intrinsic gas too low")
        val cost = raw.gasLimit * maxPrice + raw.value
        if (c.bal(from) < cost) throw RpcError(-32000, "insufficient funds for gas * price + value: address $from have ${c.bal(from)} want $cost")
        val price = if (t is Transaction1559) t.maxFeePerGas.min(c.baseFee + t.maxPriorityFeePerGas) else raw.gasPrice
        val to = raw.to?.takeIf { it.length > 2 }?.lowercase()
        val sd = signed.signatureData
        val tx = Tx(hash, from, to, raw.value, nonce, raw.gasLimit, price, raw.data?.let { Numeric.prependHexPrefix(it) } ?: "0x",
            if (t is Transaction1559) 2 else 0, listOf(sd.v, sd.r, sd.s).map { Numeric.toHexString(it) })
        c.nonces[from] = expected + 1
        val dry = run(c, from, to, raw.value, tx.input, false)
        val gasUsed = when {
            dry.error != null -> dry.gas.coerceAtMost(raw.gasLimit.toLong())
            dry.gas > raw.gasLimit.toLong() -> raw.gasLimit.toLong().also { dry.error = "out of gas" }
            else -> dry.gas
        }
        // The fee is taken from the sender but credited to no one, whereas on a real chain the tip
        // goes to the block producer.
        c.add(from, -(price * gasUsed.toBigInteger()))
        if (dry.error == null) tx.logs += run(c, from, to, raw.value, tx.input, true).logs else tx.error = dry.error
        mine(c, tx, gasUsed)
        return hash
    }

    private fun mine(c: Chain, tx: Tx, gasUsed: Long) {
        c.block++
        c.times[c.block] = System.currentTimeMillis() / 1000
        tx.block = c.block; tx.gasUsed = gasUsed
        c.txs += tx
    }

    private fun find(c: Chain, hash: String) = c.txs.firstOrNull { it.hash == hash.lowercase() }
    private fun time(c: Chain, n: Long) = c.times[n] ?: c.times.values.minOrNull() ?: (System.currentTimeMillis() / 1000)
    private fun bhash(c: Chain, n: Long) = Hash.sha3String("block:${c.id}:$n")

    private fun blockTag(c: Chain, e: JsonElement): Long = when (val s = e.asString) {
        "latest", "pending", "safe", "finalized" -> c.block
        "earliest" -> 0L
        else -> Numeric.decodeQuantity(s).toLong()
    }

    private fun block(c: Chain, n: Long, full: Boolean): Map<String, Any?>? {
        if (n > c.block || n < 0) return null
        val txs = c.txs.filter { it.block == n }
        // Roots, mix hash and logs bloom are all zero and the size is fixed, so a client that
        // filters by bloom finds no logs, even though the receipts carry them.
        return mapOf("number" to hex(n), "hash" to bhash(c, n), "parentHash" to bhash(c, n - 1), "nonce" to "0x0000000000000000",
            "mixHash" to ZERO32, "sha3Uncles" to ZERO32, "logsBloom" to BLOOM, "transactionsRoot" to ZERO32, "stateRoot" to ZERO32,
            "receiptsRoot" to ZERO32, "miner" to ZERO_ADDR, "difficulty" to "0x0", "totalDifficulty" to "0x0", "extraData" to "0x",
            "size" to "0x220", "gasLimit" to hex(30_000_000L), "gasUsed" to hex(txs.sumOf { it.gasUsed }), "timestamp" to hex(time(c, n)),
            "transactions" to txs.map { if (full) txJson(c, it) else it.hash }, "uncles" to emptyList<String>(), "baseFeePerGas" to hex(c.baseFee))
    }

    private fun txJson(c: Chain, t: Tx) = mapOf("hash" to t.hash, "nonce" to hex(t.nonce), "blockHash" to bhash(c, t.block),
        "blockNumber" to hex(t.block), "transactionIndex" to "0x0", "from" to t.from, "to" to t.to, "value" to hex(t.value),
        "gas" to hex(t.gas), "gasPrice" to hex(t.price), "input" to t.input, "type" to hex(t.type.toLong()), "chainId" to hex(c.id),
        "v" to (t.sig.getOrNull(0) ?: "0x0"), "r" to (t.sig.getOrNull(1) ?: "0x0"), "s" to (t.sig.getOrNull(2) ?: "0x0"))

    private fun receipt(c: Chain, t: Tx) = mapOf("transactionHash" to t.hash, "transactionIndex" to "0x0", "blockHash" to bhash(c, t.block),
        "blockNumber" to hex(t.block), "from" to t.from, "to" to t.to, "cumulativeGasUsed" to hex(t.gasUsed), "gasUsed" to hex(t.gasUsed),
        "effectiveGasPrice" to hex(t.price), "contractAddress" to null, "logsBloom" to BLOOM, "type" to hex(t.type.toLong()),
        "status" to if (t.error == null) "0x1" else "0x0",
        "logs" to t.logs.mapIndexed { i, l -> mapOf("address" to l.address, "topics" to l.topics, "data" to l.data,
            "blockNumber" to hex(t.block), "blockHash" to bhash(c, t.block), "transactionHash" to t.hash, "transactionIndex" to "0x0",
            "logIndex" to hex(i.toLong()), "removed" to false) })

    // ---- Blockscout v2: /api/v2/addresses/{a}[/transactions | /token-transfers | /token-balances] ----
    private fun blockscout(c: Chain, r: Req): Res? {
        if (r.path.take(3) != listOf("api", "v2", "addresses") || r.path.size < 4) return null
        val a = r.path[3].lowercase()
        fun who(x: String?) = x?.let { mapOf("hash" to Keys.toChecksumAddress(it), "is_contract" to (it in c.tokens || it == router)) }
        fun iso(n: Long) = Instant.ofEpochSecond(time(c, n)).toString()
        fun tokenJson(addr: String, t: Token) = mapOf("address" to Keys.toChecksumAddress(addr), "symbol" to t.symbol, "name" to t.name,
            "decimals" to t.decimals.toString(), "type" to "ERC-20")
        val items: Any = when (r.path.getOrNull(4)) {
            null -> return ok(mapOf("hash" to Keys.toChecksumAddress(a), "coin_balance" to c.bal(a).toString(),
                "is_contract" to (a in c.tokens || a == router), "block_number_balance_updated_at" to c.block))
            "transactions" -> {
                val f = r.query["filter"] ?: "to | from"
                c.txs.reversed().filter { (it.from == a && "from" in f) || (it.to == a && "to" in f) }.map { t ->
                    mapOf("hash" to t.hash, "block_number" to t.block, "timestamp" to iso(t.block), "from" to who(t.from), "to" to who(t.to),
                        "value" to t.value.toString(), "fee" to mapOf("type" to "actual", "value" to (t.price * t.gasUsed.toBigInteger()).toString()),
                        "gas_used" to t.gasUsed.toString(), "gas_limit" to t.gas.toString(), "gas_price" to t.price.toString(), "nonce" to t.nonce,
                        "status" to if (t.error == null) "ok" else "error", "result" to (t.error ?: "success"), "type" to t.type,
                        "method" to METHODS[t.input.take(10)], "raw_input" to t.input, "confirmations" to c.block - t.block + 1,
                        "tx_types" to listOf(if (t.input.length > 2) "contract_call" else "coin_transfer"))
                }
            }
            "token-transfers" -> {
                val tok = r.query["token"]?.lowercase()?.ifBlank { null }
                c.txs.reversed().flatMap { t -> t.logs.mapIndexed { i, l -> Triple(t, i, l) } }.filter { (_, _, l) ->
                    l.topics[0] == TRANSFER_TOPIC && (tok == null || l.address == tok) && c.tokens[l.address] != null &&
                        (addr(l.topics[1]) == a || addr(l.topics[2]) == a)
                }.map { (t, i, l) ->
                    val tk = c.tokens[l.address]!!
                    mapOf("transaction_hash" to t.hash, "block_number" to t.block, "log_index" to i, "timestamp" to iso(t.block),
                        "from" to who(addr(l.topics[1])), "to" to who(addr(l.topics[2])), "type" to "token_transfer",
                        "method" to METHODS[t.input.take(10)], "total" to mapOf("value" to big(l.data).toString(), "decimals" to tk.decimals.toString()),
                        "token" to tokenJson(l.address, tk))
                }
            }
            "token-balances" -> return ok(c.tokens.filter { it.value.of(a).signum() > 0 }
                .map { (addr, t) -> mapOf("token" to tokenJson(addr, t), "value" to t.of(a).toString(), "token_id" to null) })
            else -> return null
        }
        // All matching items come back in one response with next_page_params null, where
        // Blockscout itself returns results page by page.
        return ok(mapOf("items" to items, "next_page_params" to null))
    }

    companion object {
        val FAUCET = "0x" + "0".repeat(36) + "fa0c"
        val ZERO_ADDR = "0x" + "0".repeat(40)
        val ZERO32 = "0x" + "0".repeat(64)
        val BLOOM = "0x" + "0".repeat(512)
        /** The sell/buy token address that stands for the chain's native coin in swap(...). */
        const val NATIVE = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
        private fun sel(sig: String) = Hash.sha3String(sig).take(10)
        val TRANSFER = sel("transfer(address,uint256)")
        val APPROVE = sel("approve(address,uint256)")
        val TRANSFER_FROM = sel("transferFrom(address,address,uint256)")
        val BALANCE_OF = sel("balanceOf(address)")
        val ALLOWANCE = sel("allowance(address,address)")
        val DECIMALS = sel("decimals()")
        val SYMBOL = sel("symbol()")
        val NAME = sel("name()")
        val TOTAL_SUPPLY = sel("totalSupply()")
        val SWAP = sel("swap(address,address,uint256,uint256)")
        val TRANSFER_TOPIC: String = Hash.sha3String("Transfer(address,address,uint256)")
        val APPROVAL_TOPIC: String = Hash.sha3String("Approval(address,address,uint256)")
        val METHODS = mapOf(TRANSFER to "transfer", APPROVE to "approve", TRANSFER_FROM to "transferFrom", SWAP to "swap")

        /** Router calldata: the router takes [sellAmount] of [sellToken] (allowance or value) and pays [buyAmount] of [buyToken]. */
        fun swapData(sellToken: String, buyToken: String, sellAmount: BigInteger, buyAmount: BigInteger) =
            SWAP + word(sellToken.lowercase()) + word(buyToken.lowercase()) + word(sellAmount) + word(buyAmount)

        fun hex(v: Long) = "0x" + java.lang.Long.toHexString(v)
        fun hex(v: BigInteger) = "0x" + v.toString(16)
        fun word(v: BigInteger) = v.toString(16).padStart(64, '0')
        fun word(address: String) = address.removePrefix("0x").lowercase().padStart(64, '0')
        fun w(v: BigInteger) = "0x" + word(v)
        fun w(address: String) = "0x" + word(address)
        fun addr(word: String) = "0x" + word.removePrefix("0x").takeLast(40).lowercase()
        fun big(word: String) = BigInteger(word.removePrefix("0x").ifEmpty { "0" }, 16)
        private fun num(e: JsonElement) = e.asString.let { if (it.startsWith("0x")) Numeric.decodeQuantity(it).toLong() else it.toLong() }
        private fun JsonObject.str(k: String) = get(k)?.takeUnless { it.isJsonNull }?.asString?.lowercase()
        private fun JsonObject.big(k: String) = str(k)?.let { Numeric.decodeQuantity(it) } ?: BigInteger.ZERO
    }
}
