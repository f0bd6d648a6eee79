// Stands for: the mempool.space REST API (MempoolApi): GET /api/address/{a}, /address/{a}/txs,
// /address/{a}/utxo, /v1/fees/recommended and POST /api/tx. The chain is a list of bitcoinj transactions
// (one block each) over an output set, seeded by deposits from a faucet address; a posted transaction is
// parsed with bitcoinj, every input must be an unspent output whose script it correctly spends, outputs
// may not exceed inputs; then the spent outputs leave the set and the new ones join it.
package stubs

import com.google.gson.JsonObject
import org.bitcoinj.core.Address
import org.bitcoinj.core.Coin
import org.bitcoinj.core.SegwitAddress
import org.bitcoinj.core.Transaction
import org.bitcoinj.core.TransactionInput
import org.bitcoinj.core.Utils
import org.bitcoinj.params.MainNetParams
import org.bitcoinj.script.Script

class MempoolStub(seed: JsonObject) {
    class Out(val address: String?, val value: Long, val script: ByteArray)
    class Rec(val tx: Transaction, val height: Long, val time: Long)

    private val params = MainNetParams.get()
    private val bt = seed.getAsJsonObject("bitcoin")
    private val fees = bt.getAsJsonObject("fees")
    private val outputs = mutableMapOf<String, Out>()
    private val unspent = linkedSetOf<String>()
    private val chain = mutableListOf<Rec>()
    private var height = 840_000L

    init {
        // FAUCET's coins come from one coinbase; each seed amount is a funding transaction spending
        // FAUCET's last output, the amount to the seeded address and the change back to FAUCET.
        val mint = Transaction(params)
        mint.addInput(TransactionInput(params, mint, byteArrayOf(3, (height and 0xff).toByte(), (height shr 8).toByte(), 0)))
        mint.addOutput(Coin.COIN.multiply(50), FAUCET)
        record(mint)
        var faucetOut = mint.getOutput(0)
        bt.getAsJsonObject("utxos").entrySet().forEach { (addr, amounts) ->
            amounts.asJsonArray.forEach { a ->
                val tx = Transaction(params)
                tx.addInput(faucetOut)
                val v = Coin.valueOf(units(a.asString, 8).toLong())
                tx.addOutput(v, Address.fromString(params, addr))
                tx.addOutput(faucetOut.value.subtract(v), FAUCET)
                unspent.remove(key(tx.getInput(0)))
                record(tx)
                faucetOut = tx.getOutput(1)
            }
        }
    }

    /** Unspent sats of [address], for tests. */
    fun balance(address: String): Long = outputs.filterKeys { it in unspent }.values.filter { it.address == address }.sumOf { it.value }

    fun handle(r: Req): Res? {
        if (r.host != "mempool.space" || r.path.firstOrNull() != "api") return null
        val p = r.path.drop(1)
        return when {
            r.method == "POST" && p == listOf("tx") -> broadcast(r.body.trim())
            // Fees are fixed by the seed, whereas mempool.space derives them from its live
            // mempool.
            p == listOf("v1", "fees", "recommended") -> ok(fees)
            p.size == 2 && p[0] == "address" -> addressStats(p[1])
            // At most 50 transactions, newest first, with no way to page further back as
            // mempool.space offers.
            p.size == 3 && p[0] == "address" && p[2] == "txs" ->
                ok(chain.reversed().filter { rec -> involves(rec.tx, p[1]) }.take(50).map { txJson(it) })
            p.size == 3 && p[0] == "address" && p[2] == "utxo" -> ok(unspent.filter { outputs[it]!!.address == p[1] }.map { k ->
                val (id, n) = k.split(':')
                mapOf("txid" to id, "vout" to n.toInt(), "value" to outputs[k]!!.value, "status" to status(chain.first { it.tx.txId.toString() == id }))
            })
            else -> null
        }
    }

    private fun broadcast(hex: String): Res {
        fun err(code: Int, msg: String) = text(400, "sendrawtransaction RPC error: {\"code\":$code,\"message\":\"$msg\"}")
        val tx = runCatching { Transaction(params, Utils.HEX.decode(hex)) }.getOrNull() ?: return err(-22, "TX decode failed")
        if (chain.any { it.tx.txId == tx.txId }) return err(-27, "Transaction already in block chain")
        if (tx.inputs.isEmpty() || tx.outputs.isEmpty()) return err(-26, "bad-txns-vin-empty")
        val keys = tx.inputs.map { key(it) }
        if (keys.toSet().size != keys.size) return err(-26, "bad-txns-inputs-duplicate")
        var inSum = 0L
        for ((i, input) in tx.inputs.withIndex()) {
            val prev = outputs[keys[i]]
            if (prev == null || keys[i] !in unspent) return err(-25, "bad-txns-inputs-missingorspent")
            try {
                input.scriptSig.correctlySpends(tx, i, input.witness, Coin.valueOf(prev.value), Script(prev.script), Script.ALL_VERIFY_FLAGS)
            } catch (e: Exception) {
                return err(-26, "mandatory-script-verify-flag-failed (${e.message})")
            }
            inSum += prev.value
        }
        // Nothing else is checked here: no minimum relay fee, dust limit, lock time or coinbase
        // maturity, all of which a Bitcoin node enforces.
        if (tx.outputs.sumOf { it.value.value } > inSum) return err(-26, "bad-txns-in-belowout")
        unspent.removeAll(keys.toSet())
        // The transaction is confirmed at once in its own block and is never unconfirmed as on
        // mempool.space, so mempool_stats always stay zero.
        record(tx)
        return text(200, tx.txId.toString())
    }

    private fun addressStats(a: String): Res {
        val funded = outputs.filter { it.value.address == a }
        val spent = funded.filterKeys { it !in unspent }
        val zero = mapOf("funded_txo_count" to 0, "funded_txo_sum" to 0, "spent_txo_count" to 0, "spent_txo_sum" to 0, "tx_count" to 0)
        return ok(mapOf("address" to a, "chain_stats" to mapOf("funded_txo_count" to funded.size, "funded_txo_sum" to funded.values.sumOf { it.value },
            "spent_txo_count" to spent.size, "spent_txo_sum" to spent.values.sumOf { it.value }, "tx_count" to chain.count { involves(it.tx, a) }),
            "mempool_stats" to zero))
    }

    private fun record(tx: Transaction) {
        height++
        chain += Rec(tx, height, System.currentTimeMillis() / 1000)
        tx.outputs.forEachIndexed { n, o ->
            val addr = runCatching { o.scriptPubKey.getToAddress(params, true).toString() }.getOrNull()
            outputs["${tx.txId}:$n"] = Out(addr, o.value.value, o.scriptBytes)
            unspent += "${tx.txId}:$n"
        }
    }

    private fun key(i: TransactionInput) = "${i.outpoint.hash}:${i.outpoint.index}"
    private fun involves(tx: Transaction, a: String) =
        tx.outputs.indices.any { outputs["${tx.txId}:$it"]?.address == a } || tx.inputs.any { !it.isCoinBase && outputs[key(it)]?.address == a }

    /**
     * Every transaction reports as confirmed, and the block hash is a hash of a height string
     * rather than of a block header.
     */
    private fun status(rec: Rec) = mapOf("confirmed" to true, "block_height" to rec.height,
        "block_hash" to TronStub.sha("btc-block:${rec.height}"), "block_time" to rec.time)

    private fun outJson(o: Out) = mapOf("scriptpubkey" to Utils.HEX.encode(o.script), "scriptpubkey_address" to o.address, "value" to o.value,
        "scriptpubkey_type" to (runCatching { Script(o.script).scriptType?.name }.getOrNull()
            ?.let { mapOf("P2WPKH" to "v0_p2wpkh", "P2WSH" to "v0_p2wsh", "P2TR" to "v1_p2tr")[it] ?: it.lowercase() } ?: "unknown"))

    private fun txJson(rec: Rec): Map<String, Any?> {
        val tx = rec.tx
        val vin = tx.inputs.map { i ->
            val prev = if (i.isCoinBase) null else outputs[key(i)]
            mapOf("txid" to if (i.isCoinBase) "0".repeat(64) else i.outpoint.hash.toString(), "vout" to i.outpoint.index,
                "prevout" to prev?.let { outJson(it) }, "scriptsig" to Utils.HEX.encode(i.scriptBytes), "is_coinbase" to i.isCoinBase,
                "witness" to (0 until i.witness.pushCount).map { Utils.HEX.encode(i.witness.getPush(it)) }, "sequence" to i.sequenceNumber)
        }
        val vout = tx.outputs.indices.map { outJson(outputs["${tx.txId}:$it"]!!) }
        val inSum = tx.inputs.sumOf { if (it.isCoinBase) 0L else outputs[key(it)]?.value ?: 0L }
        val fee = if (tx.isCoinBase) 0L else inSum - tx.outputs.sumOf { it.value.value }
        // Weight is vsize times four, which can exceed the exact weight a node reports by up to
        // three, because vsize is rounded up.
        return mapOf("txid" to tx.txId.toString(), "version" to tx.version, "locktime" to tx.lockTime, "vin" to vin, "vout" to vout,
            "size" to tx.messageSize, "weight" to tx.vsize * 4, "fee" to fee, "status" to status(rec))
    }

    companion object {
        /** The funding address the seed's deposits come from. */
        val FAUCET: Address = SegwitAddress.fromHash(MainNetParams.get(), ByteArray(18) + byteArrayOf(0xfa.toByte(), 0x0c))
    }
}
