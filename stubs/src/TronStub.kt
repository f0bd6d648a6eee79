// Stands for: TronGrid (api.trongrid.io) as TronClient and TxHistoryRepository call it: POST /wallet/*
// (createtransaction, triggersmartcontract, broadcasttransaction, triggerconstantcontract, getaccount,
// getaccountresource, getchainparameters, gettransactioninfobyid) and GET /v1/accounts/{a}/transactions[/trc20].
// raw_data_hex is the hex of the raw_data JSON (standing for its protobuf) and txID its sha256; broadcast
// recovers the secp256k1 signer from the signature over txID, checks it is the owner, then moves TRX or
// TRC-20 balances, paying bandwidth/energy from free resources or burning TRX. triggersmartcontract nests
// its "result" in an object, as TronGrid does; elsewhere a top-level "result" is a boolean.
package stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.bitcoinj.core.Base58
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.datatypes.Utf8String
import org.web3j.crypto.Hash
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import java.math.BigInteger

class TronStub(seed: JsonObject) {
    class Token(val symbol: String, val name: String, val decimals: Int) { val bal = mutableMapOf<String, BigInteger>() }
    class Tx(val id: String, val type: String, val owner: String, val to: String, val amount: BigInteger, val contract: String?,
             val data: String, val raw: JsonObject, val rawHex: String, val sig: List<String>) {
        var block = 0L; var time = 0L; var netUsage = 0L; var netFee = 0L; var energyUsage = 0L; var energyFee = 0L; var result = "SUCCESS"
    }

    private val tr = seed.getAsJsonObject("tron")
    private val txFee = tr["transactionFee"].asLong
    private val energyFee = tr["energyFee"].asLong
    val trx = mutableMapOf<String, Long>()
    val tokens = mutableMapOf<String, Token>()
    /** Staked/rented energy per address; a later backend stub (energy orders) may add to it. */
    val energyLimit = mutableMapOf<String, Long>()
    /**
     * Used energy and used free bandwidth only ever grow here, whereas on the network both recover
     * over a 24-hour window, so a long run can run short where the network would not.
     */
    private val energyUsed = mutableMapOf<String, Long>()
    private val netUsed = mutableMapOf<String, Long>()
    private val txs = mutableListOf<Tx>()
    private var block = 60_000_000L

    init {
        tr.getAsJsonObject("tokens").entrySet().forEach { (a, t) ->
            tokens[a] = t.asJsonArray.let { Token(it[0].asString, it[1].asString, it[2].asInt) }
        }
        tr.getAsJsonObject("energy").entrySet().forEach { (a, e) -> energyLimit[a] = e.asLong }
        // Seed balances arrive as funding transactions from FAUCET, so they show in the history too.
        tr.getAsJsonObject("balances").entrySet().forEach { (owner, assets) ->
            assets.asJsonObject.entrySet().forEach { (sym, amount) -> fund(owner, sym, amount.asString) }
        }
    }

    /** A deposit of [amount] ("TRX" or a token symbol) from FAUCET to [owner]; returns its txid. */
    fun fund(owner: String, sym: String, amount: String): String {
        val id = sha("fund:$block")
        if (sym == "TRX") {
            val v = units(amount, 6)
            trx[owner] = (trx[owner] ?: 0L) + v.toLong()
            record(Tx(id, "TransferContract", FAUCET, owner, v, null, "", JsonObject(), "", emptyList()))
        } else {
            val (c, t) = tokens.entries.first { it.value.symbol == sym }
            val v = units(amount, t.decimals)
            t.bal[owner] = (t.bal[owner] ?: BigInteger.ZERO) + v
            record(Tx(id, "TriggerSmartContract", FAUCET, owner, v, c, "", JsonObject(), "", emptyList()))
        }
        return id
    }

    fun handle(r: Req): Res? {
        if (r.host != "api.trongrid.io") return null
        val p = r.path
        if (p.size == 2 && p[0] == "wallet") return wallet(p[1], r.json())
        if (p.size >= 4 && p[0] == "v1" && p[1] == "accounts" && p[3] == "transactions") return history(norm(p[2]), p.getOrNull(4) == "trc20", r.query)
        return null
    }

    /** A /wallet/[m] call made by another stub, answered as to the app. */
    fun post(m: String, j: JsonObject): JsonObject = JsonParser.parseString(wallet(m, j)!!.body).asJsonObject

    private fun wallet(m: String, j: JsonObject): Res? = when (m) {
        "getaccount" -> norm(j.s("address")).let { a ->
            ok(if (a !in trx) emptyMap() else mapOf("address" to a, "balance" to trx[a], "create_time" to (txs.firstOrNull { it.to == a }?.time ?: 0L),
                "trc20" to tokens.filter { (it.value.bal[a] ?: BigInteger.ZERO).signum() > 0 }.map { (c, t) -> mapOf(c to t.bal[a].toString()) }))
        }
        "getaccountresource" -> norm(j.s("address")).let { a ->
            ok(mapOf("freeNetLimit" to FREE_NET, "freeNetUsed" to (netUsed[a] ?: 0L), "EnergyLimit" to (energyLimit[a] ?: 0L),
                "EnergyUsed" to (energyUsed[a] ?: 0L), "TotalNetLimit" to 43_200_000_000L, "TotalEnergyLimit" to 180_000_000_000L))
        }
        "getchainparameters" -> ok(mapOf("chainParameter" to listOf(mapOf("key" to "getTransactionFee", "value" to txFee),
            mapOf("key" to "getEnergyFee", "value" to energyFee), mapOf("key" to "getCreateAccountFee", "value" to 100_000L))))
        "createtransaction" -> {
            // The create-account fee reported by getchainparameters is never charged, here or at
            // broadcast, even when to_address has never held TRX, whereas the network charges it
            // to create a new account.
            val owner = norm(j.s("owner_address")); val to = norm(j.s("to_address")); val amount = j["amount"].asLong
            when {
                owner == to -> ok(mapOf("Error" to "Cannot transfer TRX to yourself."))
                amount <= 0 -> ok(mapOf("Error" to "Amount must be greater than 0."))
                (trx[owner] ?: 0L) < amount -> ok(mapOf("Error" to "Validate TransferContract error, balance is not sufficient."))
                else -> ok(unsigned("TransferContract", mapOf("amount" to amount, "owner_address" to owner, "to_address" to to), null))
            }
        }
        "triggersmartcontract" -> {
            val c = norm(j.s("contract_address"))
            if (c !in tokens) ok(mapOf("result" to mapOf("code" to "CONTRACT_VALIDATE_ERROR", "message" to "No contract or not a valid smart contract")))
            else ok(mapOf("result" to mapOf("result" to true), "transaction" to unsigned("TriggerSmartContract", mapOf("data" to sel(j.s("function_selector")) + j.s("parameter"),
                "owner_address" to norm(j.s("owner_address")), "contract_address" to c, "call_value" to (j["call_value"]?.asLong ?: 0L)),
                j["fee_limit"]?.asLong ?: 0L)))
        }
        "triggerconstantcontract" -> {
            val t = tokens[norm(j.s("contract_address"))]
            val arg = j["parameter"]?.asString.orEmpty()
            val out = when (j.s("function_selector")) {
                "balanceOf(address)" -> t?.bal?.get(norm(arg.takeLast(40)))?.let { EvmStub.word(it) } ?: EvmStub.word(BigInteger.ZERO)
                "decimals()" -> t?.let { EvmStub.word(it.decimals.toBigInteger()) }
                "symbol()" -> t?.let { FunctionEncoder.encodeConstructor(listOf(Utf8String(it.symbol))) }
                "name()" -> t?.let { FunctionEncoder.encodeConstructor(listOf(Utf8String(it.name))) }
                else -> null
            }
            // energy_used is always 0 and only the four read selectors answer, whereas the network
            // reports the energy the call would use and runs any function the contract has.
            ok(if (t == null || out == null) mapOf("result" to false, "message" to "REVERT opcode executed")
            else mapOf("result" to true, "energy_used" to 0, "constant_result" to listOf(out)))
        }
        "broadcasttransaction" -> broadcast(j)
        "gettransactioninfobyid" -> ok(txs.firstOrNull { it.id == j.s("value") }?.let { t ->
            val receipt = mutableMapOf<String, Any>("net_usage" to t.netUsage, "net_fee" to t.netFee)
            if (t.contract != null) receipt += mapOf("energy_usage" to t.energyUsage, "energy_fee" to t.energyFee,
                "energy_usage_total" to t.energyUsage + t.energyFee / energyFee, "result" to t.result)
            // contractResult is always one empty string instead of the data the call returned.
            mapOf("id" to t.id, "fee" to t.netFee + t.energyFee, "blockNumber" to t.block, "blockTimeStamp" to t.time, "contractResult" to listOf(""),
                "receipt" to receipt) + (t.contract?.let { mapOf("contract_address" to hex41(it)) } ?: emptyMap()) +
                (if (t.result == "SUCCESS") emptyMap() else mapOf("result" to "FAILED"))
        } ?: emptyMap<String, Any>())
        else -> null
    }

    private fun unsigned(type: String, value: Map<String, Any?>, feeLimit: Long?): Map<String, Any?> {
        val now = System.currentTimeMillis()
        val raw = mapOf("contract" to listOf(mapOf("parameter" to mapOf("value" to value, "type_url" to "type.googleapis.com/protocol.$type"),
            "type" to type)), "ref_block_bytes" to String.format("%04x", block and 0xffff), "ref_block_hash" to sha("block:$block").take(16),
            "expiration" to now + 60_000, "timestamp" to now) + (feeLimit?.let { mapOf("fee_limit" to it) } ?: emptyMap())
        val rawHex = Numeric.toHexStringNoPrefix(gson.toJson(raw).toByteArray())
        return mapOf("visible" to true, "txID" to sha256(Numeric.hexStringToByteArray(rawHex)), "raw_data" to raw, "raw_data_hex" to rawHex)
    }

    private fun broadcast(j: JsonObject): Res {
        fun fail(code: String, msg: String) = ok(mapOf("result" to false, "code" to code, "message" to msg, "txid" to j.s("txID")))
        val id = j.s("txID")
        val bytes = runCatching { Numeric.hexStringToByteArray(j.s("raw_data_hex")) }.getOrNull()
        if (bytes == null || bytes.isEmpty() || sha256(bytes) != id) return fail("SIGERROR", "Validate signature error: txID does not match raw_data_hex")
        if (txs.any { it.id == id }) return fail("DUP_TRANSACTION_ERROR", "Dup transaction.")
        val raw = JsonParser.parseString(String(bytes)).asJsonObject
        if (raw["expiration"].asLong < System.currentTimeMillis()) return fail("TRANSACTION_EXPIRATION_ERROR", "Transaction expired")
        val contract = raw.getAsJsonArray("contract")[0].asJsonObject
        val type = contract["type"].asString
        val v = contract.getAsJsonObject("parameter").getAsJsonObject("value")
        val owner = v.s("owner_address")
        // Only the first signature is checked against the owner, so multi-signature permissions
        // are not supported.
        val sig = j.getAsJsonArray("signature")?.map { it.asString }.orEmpty()
        val signer = sig.firstOrNull()?.let { runCatching { signer(id, it) }.getOrNull() }
        if (signer != owner) return fail("SIGERROR", "Validate signature error: signed by $signer, which is not the owner $owner")
        val bal = trx[owner] ?: 0L
        // Bandwidth is a fixed byte count per type instead of the transaction's serialized size,
        // and there is no staked bandwidth, so any shortfall of free bandwidth is burned as TRX.
        val netBytes = if (type == "TransferContract") 270L else 350L
        val freeNet = FREE_NET - (netUsed[owner] ?: 0L) >= netBytes
        val netFee = if (freeNet) 0L else netBytes * txFee
        val tx: Tx
        if (type == "TransferContract") {
            val amount = v["amount"].asLong
            if (bal < amount + netFee) return fail("CONTRACT_VALIDATE_ERROR", "Validate TransferContract error, balance is not sufficient.")
            trx[owner] = bal - amount - netFee
            trx[v.s("to_address")] = (trx[v.s("to_address")] ?: 0L) + amount
            tx = Tx(id, type, owner, v.s("to_address"), amount.toBigInteger(), null, "", raw, j.s("raw_data_hex"), sig)
        } else {
            if (bal < netFee) return fail("BANDWITH_ERROR", "Account resource insufficient error.")
            val c = v.s("contract_address"); val t = tokens[c]!!
            val data = v.s("data"); val args = data.drop(8).chunked(64)
            val to = args.getOrNull(0)?.let { norm(it.takeLast(40)) } ?: ""
            val amount = args.getOrNull(1)?.let { BigInteger(it, 16) } ?: BigInteger.ZERO
            tx = Tx(id, type, owner, to, amount, c, data, raw, j.s("raw_data_hex"), sig)
            // Every token call costs exactly ENERGY whatever it does, whereas on the network
            // energy depends on the code run.
            val fromStake = minOf(ENERGY, (energyLimit[owner] ?: 0L) - (energyUsed[owner] ?: 0L)).coerceAtLeast(0L)
            val burn = (ENERGY - fromStake) * energyFee
            val feeLimit = raw["fee_limit"]?.asLong ?: 0L
            energyUsed[owner] = (energyUsed[owner] ?: 0L) + fromStake
            tx.energyUsage = fromStake
            if (burn > feeLimit || bal - netFee < burn) {
                tx.result = "OUT_OF_ENERGY"
                tx.energyFee = minOf(feeLimit, bal - netFee)
            } else {
                tx.energyFee = burn
                // Any call other than transfer reverts after paying for energy, so approve and
                // similar functions never take effect here.
                if (data.take(8) != sel("transfer(address,uint256)") || (t.bal[owner] ?: BigInteger.ZERO) < amount) tx.result = "REVERT"
                else { t.bal[owner] = t.bal[owner]!! - amount; t.bal[to] = (t.bal[to] ?: BigInteger.ZERO) + amount }
            }
            trx[owner] = bal - netFee - tx.energyFee
        }
        if (freeNet) netUsed[owner] = (netUsed[owner] ?: 0L) + netBytes
        tx.netUsage = if (freeNet) netBytes else 0L; tx.netFee = netFee
        record(tx)
        return ok(mapOf("result" to true, "txid" to id))
    }

    private fun history(a: String, trc20: Boolean, q: Map<String, String>): Res {
        // Only limit and contract_address are read, so paging and filter parameters are ignored
        // and meta never carries a fingerprint for a next page.
        val limit = q["limit"]?.toIntOrNull() ?: 20
        val mine = txs.reversed().filter { it.owner == a || it.to == a }
        val data = if (trc20) {
            val only = q["contract_address"]?.let { norm(it) }
            mine.filter { it.contract != null && it.result == "SUCCESS" && (only == null || it.contract == only) }.take(limit).map { t ->
                val tk = tokens[t.contract]!!
                mapOf("transaction_id" to t.id, "block_timestamp" to t.time, "from" to t.owner, "to" to t.to, "type" to "Transfer",
                    "value" to t.amount.toString(), "token_info" to mapOf("symbol" to tk.symbol, "address" to t.contract, "decimals" to tk.decimals, "name" to tk.name))
            }
        } else mine.take(limit).map { t ->
            val value = if (t.contract == null) mapOf("amount" to t.amount, "owner_address" to hex41(t.owner), "to_address" to hex41(t.to))
            else mapOf("data" to t.data, "owner_address" to hex41(t.owner), "contract_address" to hex41(t.contract))
            mapOf("txID" to t.id, "blockNumber" to t.block, "block_timestamp" to t.time, "signature" to t.sig, "raw_data_hex" to t.rawHex,
                "net_usage" to t.netUsage, "net_fee" to t.netFee, "energy_usage" to t.energyUsage, "energy_fee" to t.energyFee,
                "ret" to listOf(mapOf("contractRet" to t.result, "fee" to t.netFee + t.energyFee)), "internal_transactions" to emptyList<Any>(),
                "raw_data" to mapOf("contract" to listOf(mapOf("parameter" to mapOf("value" to value, "type_url" to "type.googleapis.com/protocol.${t.type}"),
                    "type" to t.type)), "timestamp" to t.time))
        }
        return ok(mapOf("data" to data, "success" to true, "meta" to mapOf("at" to System.currentTimeMillis(), "page_size" to data.size)))
    }

    private fun record(t: Tx) {
        // Each transaction gets a block of its own, unlike the network, whose blocks hold many.
        block++
        t.block = block; t.time = System.currentTimeMillis()
        txs += t
    }

    /** Base58 address of whoever made the 65-byte r|s|v [sigHex] over the txID bytes. */
    private fun signer(id: String, sigHex: String): String {
        val b = Numeric.hexStringToByteArray(sigHex)
        val v = (b[64].toInt() and 0xff).let { if (it < 27) it + 27 else it }.toByte()
        val pub = Sign.signedMessageHashToKey(Numeric.hexStringToByteArray(id), Sign.SignatureData(v, b.copyOfRange(0, 32), b.copyOfRange(32, 64)))
        return norm(Keys.getAddress(pub))
    }

    companion object {
        const val FREE_NET = 600L
        const val ENERGY = 65_000L
        val FAUCET = norm("0".repeat(36) + "fa0c")
        /** Base58 form of a TRON address given as base58, 41-prefixed hex or bare 20-byte hex. */
        fun norm(a: String): String = if (a.startsWith("T")) a else Base58.encodeChecked(0x41, Numeric.hexStringToByteArray(a.removePrefix("0x").takeLast(40)))
        fun hex41(a: String) = Numeric.toHexStringNoPrefix(Base58.decodeChecked(a))
        fun sha(s: String) = sha256(s.toByteArray())
        fun sha256(b: ByteArray): String = Numeric.toHexStringNoPrefix(Hash.sha256(b))
        fun sel(sig: String) = Hash.sha3String(sig).substring(2, 10)
        private fun JsonObject.s(k: String) = get(k)?.takeUnless { it.isJsonNull }?.asString ?: ""
    }
}
