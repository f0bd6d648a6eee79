/*
 * Works with the mempool.space REST API for Bitcoin mainnet: it derives a key from a mnemonic,
 * reads balance, history and fee rates, and builds, signs and broadcasts native SegWit
 * transactions. Sending fetches UTXOs, takes the largest first until the amount plus a size-based
 * fee is covered, adds change unless it is under 546 sats, signs each input with a witness and
 * posts the raw hex. Fee quotes and coin selection share getFeeRate and estimateVBytes, so both
 * use the same size model. Failed reads mostly become defaults (zero balance, empty list, rate 5),
 * while a failed broadcast throws.
 */
package app.bitcoin

import com.tallavik.wallet.api.HostOverride
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.tallavik.wallet.data.ChainExplorers
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TxDirection
import com.tallavik.wallet.data.TxResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.bitcoinj.core.Address
import org.bitcoinj.core.Coin
import org.bitcoinj.core.ECKey
import org.bitcoinj.core.Sha256Hash
import org.bitcoinj.core.Transaction
import org.bitcoinj.core.TransactionInput
import org.bitcoinj.core.TransactionOutPoint
import org.bitcoinj.core.TransactionWitness
import org.bitcoinj.core.Utils
import org.bitcoinj.crypto.ChildNumber
import org.bitcoinj.crypto.DeterministicKey
import org.bitcoinj.crypto.HDKeyDerivation
import org.bitcoinj.crypto.MnemonicCode
import org.bitcoinj.params.MainNetParams
import org.bitcoinj.script.Script
import org.bitcoinj.script.ScriptBuilder
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class MempoolApi {

    private val baseUrl = "https://mempool.space/api"
    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(HostOverride.interceptor)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()
    /**
     * Mainnet parameters mean that addresses of other networks fail to parse in sendBitcoin.
     */
    private val params: MainNetParams = MainNetParams.get()

    // Native SegWit key at m/84'/0'/0'/0/0
    fun mnemonicToKey(mnemonicPhrase: String): DeterministicKey {
        // Words are trimmed, lowercased and split on any run of whitespace, so extra spaces do not
        // change the seed. The passphrase is empty.
        val words = mnemonicPhrase.trim().lowercase()
            .split("\\s+".toRegex())
        val seed = MnemonicCode.toSeed(words, "")
        val master = HDKeyDerivation.createMasterPrivateKey(seed)
        val account = HDKeyDerivation.deriveChildKey(master, ChildNumber(84, true))
        val coin = HDKeyDerivation.deriveChildKey(account, ChildNumber(0, true))
        val acc0 = HDKeyDerivation.deriveChildKey(coin, ChildNumber(0, true))
        val change = HDKeyDerivation.deriveChildKey(acc0, ChildNumber(0, false))
        val addrKey = HDKeyDerivation.deriveChildKey(change, ChildNumber(0, false))
        return addrKey
    }

    /**
     * Quotes one input plus change. Example: 5 sat/vB × 141 vB = 705 sats, shown as "0.00000705".
     * amountHuman does not affect the quote.
     */
    fun estimateFee(amountHuman: String): FeeQuote = try {
        val rate = getFeeRate()
        val vbytes = estimateVBytes(inputs = 1, hasChange = true)
        val fee = rate * vbytes
        val feeFormatted = BigDecimal(fee)
            .movePointLeft(8)
            .setScale(8, RoundingMode.DOWN)
            .let {
                // A zero amount prints as "0" rather than "0.00000000". Otherwise trailing zeros
                // are dropped, so 705 sats gives "0.00000705" and 1,000 sats gives "0.00001".
                if (it.compareTo(BigDecimal.ZERO) == 0) BigDecimal.ZERO.setScale(0) else it.stripTrailingZeros()
            }.toPlainString()
        FeeQuote(
            available = true,
            feeRaw = BigInteger.valueOf(fee),
            feeFormatted = feeFormatted,
            feeSymbol = "BTC",
        )
    } catch (e: Exception) {
        // Any exception, such as a malformed fee response, yields an unavailable quote carrying
        // its message.
        FeeQuote(false, feeSymbol = "BTC", error = e.message)
    }

    /**
     * A non-2xx status gives null, but network errors from execute still throw to the caller.
     */
    private fun httpGet(url: String): String? {
        val req = Request.Builder().url(url).get().build()
        httpClient.newCall(req).execute().use { response ->
            if (!response.isSuccessful) return null
            return response.body?.string()
        }
    }

    fun getBalance(address: String): BigInteger {
        // Only chain_stats is read. Example: 150,000 funded and 100,000 spent gives 50,000 sats. A
        // failed request reads as zero, and a negative difference clamps to 0.
        val body = httpGet("$baseUrl/address/$address") ?: return BigInteger.ZERO
        val json = gson.fromJson(body, JsonObject::class.java)
        val stats = json.getAsJsonObject("chain_stats") ?: return BigInteger.ZERO
        val funded = stats.get("funded_txo_sum")?.asLong ?: 0L
        val spent = stats.get("spent_txo_sum")?.asLong ?: 0L
        return BigInteger.valueOf(maxOf(funded - spent, 0L))
    }

    fun getTransactions(limit: Int, address: String): List<TokenActivity> {
        val body = httpGet("$baseUrl/address/$address/txs") ?: return emptyList()
        val arr = gson.fromJson(body, JsonArray::class.java) ?: return emptyList()
        // The list is cut to limit before parsing, and entries without a txid are dropped, so
        // fewer than limit items may come back.
        return arr.take(limit).mapNotNull { el ->
            val obj = el.asJsonObject
            val txid = obj.get("txid")?.asString ?: return@mapNotNull null
            // A transaction without block_time gets a null timestamp; seconds are turned into
            // milliseconds.
            val blockTime = obj.getAsJsonObject("status")?.get("block_time")?.asLong?.times(1000)
            var inSum = 0L
            var outSum = 0L
            var counterparty = "—"
            val vin = obj.getAsJsonArray("vin")
            // inSum totals the previous outputs of this address that the transaction spends.
            // Inputs without a prevout are skipped.
            vin?.forEach { v ->
                val prev = v.asJsonObject.getAsJsonObject("prevout") ?: return@forEach
                val addr = prev.get("scriptpubkey_address")?.asString
                if (addr == address) inSum += prev.get("value")?.asLong ?: 0L
            }
            val vout = obj.getAsJsonArray("vout")
            vout?.forEach { v ->
                val out = v.asJsonObject
                val addr = out.get("scriptpubkey_address")?.asString
                val value = out.get("value")?.asLong ?: 0L
                if (addr == address) outSum += value
                else if (inSum > 0 && counterparty == "—" && !addr.isNullOrBlank()) counterparty = addr
            }
            // Example: spending a 10,000-sat input with 3,000 sats back as change gives -7,000, an
            // OUT of "0.00007", which includes the network fee.
            val deltaSats = outSum - inSum
            val direction = when {
                deltaSats > 0L -> TxDirection.IN
                deltaSats < 0L -> TxDirection.OUT
                else -> TxDirection.SELF
            }
            val absSats = kotlin.math.abs(deltaSats)
            val amountBtc = if (absSats == 0L) {
                "0"
            } else {
                BigDecimal(absSats)
                    .movePointLeft(8)
                    .setScale(8, RoundingMode.DOWN)
                    .let {
                        if (it.compareTo(BigDecimal.ZERO) == 0) BigDecimal.ZERO.setScale(0) else it.stripTrailingZeros()
                    }.toPlainString()
            }
            val url = ChainExplorers.txUrl(ChainId.BITCOIN, txid)
            TokenActivity(
                hash = txid,
                direction = direction,
                amountFormatted = amountBtc,
                counterparty = counterparty,
                timestampMs = blockTime,
                explorerUrl = url,
                symbol = "BTC",
            )
        }
    }

    fun getFeeRate(): Long {
        // The code prefers halfHourFee, then hourFee, then 5 sat/vB. A failed request also gives
        // 5, and the result is never below 1.
        val body = httpGet("$baseUrl/v1/fees/recommended") ?: return 5L
        val json = gson.fromJson(body, JsonObject::class.java)
        val half = json.get("halfHourFee")?.asLong ?: json.get("hourFee")?.asLong ?: 5L
        return maxOf(half, 1L)
    }

    fun sendBitcoin(
        privateKeyHex: String,
        fromAddress: String,
        toAddress: String,
        amountHuman: String,
    ): TxResult {
        // Each input is signed with this key while the UTXOs come from fromAddress, so the two
        // must belong together for the signatures to be valid.
        val key = ECKey.fromPrivate(Utils.HEX.decode(privateKeyHex))
        val fromAddr = Address.fromString(params, fromAddress.trim())
        val toAddr = Address.fromString(params, toAddress.trim())
        // Commas are removed and digits past 8 decimal places are truncated: "0.123456789" gives
        // 12,345,678 sats. longValueExact throws if the result does not fit in a Long.
        val amountSats = BigDecimal(amountHuman.trim().replace(",", ""))
            .movePointRight(8)
            .setScale(0, RoundingMode.DOWN)
            .longValueExact()
        require(amountSats > 0L) { "Invalid amount" }

        // On a failed fetch the empty body makes Gson return null, which leads to the empty list
        // and the "No UTXOs" error.
        val utxoBody = httpGet("$baseUrl/address/${fromAddress.trim()}/utxo") ?: ""
        val utxosJson = gson.fromJson(utxoBody, JsonArray::class.java) ?: emptyList<JsonElement>()
        val rawUtxos = utxosJson.mapNotNull { el ->
            val o = el.asJsonObject
            val txid = o.get("txid")?.asString ?: return@mapNotNull null
            val vout = o.get("vout")?.asInt ?: return@mapNotNull null
            val value = o.get("value")?.asLong ?: return@mapNotNull null
            BtcUtxo(txid, vout, value)
        }
        require(rawUtxos.isNotEmpty()) { "No UTXOs" }

        val feeRate = getFeeRate()
        var accumulated = 0L
        val selected = mutableListOf<BtcUtxo>()
        // Each added UTXO re-estimates the fee with change. Example: at 5 sat/vB, sending 50,000
        // from UTXOs of 40,000 and 30,000 needs both, since 70,000 ≥ 50,000 + 5 × 209. If the loop
        // never breaks, every UTXO is selected.
        for (u in rawUtxos.sortedByDescending { it.value }) {
            selected.add(u)
            accumulated += u.value
            val vbytes = estimateVBytes(selected.size, hasChange = true)
            val candidateFee = feeRate * vbytes
            if (accumulated >= amountSats + candidateFee) break
        }
        val vbytes = estimateVBytes(selected.size, hasChange = true)
        val fee = feeRate * vbytes
        // In that example, change is 70,000 − 50,000 − 1,045 = 18,955, which gets its own output.
        // Change can also be negative when all UTXOs together fall short.
        val change = accumulated - amountSats - fee
        // Change under 546 sats gets no output, so it is added to the fee. The funds are checked
        // only then: with change, the change itself shows that they cover amount and fee.
        val includeChange = change >= 546L
        if (!includeChange) {
            // Without change the transaction is one output smaller, so a smaller fee is checked.
            // The leftover below 546 sats has no output and is paid as miner fee.
            val vbytesAll = estimateVBytes(selected.size, false)
            val feeAll = feeRate * vbytesAll
            require(accumulated >= amountSats + feeAll) { "Insufficient BTC for amount + fee" }
        }

        val tx = Transaction(params)
        tx.addOutput(Coin.valueOf(amountSats), toAddr)
        if (includeChange && change > 0L) {
            tx.addOutput(Coin.valueOf(change), fromAddr)
        }
        for (u in selected) {
            val hash = Sha256Hash.wrap(u.txid)
            val outPoint = TransactionOutPoint(params, u.vout.toLong(), hash)
            // Each input starts with an empty scriptSig. Its value is attached because SegWit
            // signatures commit to the amount being spent.
            tx.addInput(TransactionInput(params, tx, ByteArray(0), outPoint, Coin.valueOf(u.value)))
        }

        // For a P2WPKH input, BIP143 signs with the key's P2PKH script as the script code.
        val scriptCode = ScriptBuilder.createP2PKHOutputScript(key)
        for (i in selected.indices) {
            val coinValue = Coin.valueOf(selected[i].value)
            // Signing must follow the adding of all inputs and outputs, because SIGHASH_ALL
            // commits to them. The false flag turns anyoneCanPay off.
            val sig = tx.calculateWitnessSignature(
                i,
                key,
                scriptCode,
                coinValue,
                Transaction.SigHash.ALL,
                false,
            )
            // The witness carries the signature and public key, and the scriptSig stays empty as
            // native SegWit requires.
            val witness = TransactionWitness.redeemP2WPKH(sig, key)
            tx.getInput(i.toLong()).witness = witness
            tx.getInput(i.toLong()).scriptSig = Script(ByteArray(0))
        }

        // bitcoinSerialize includes the witness data set above, so the hex is a full SegWit
        // transaction.
        val rawHex = Utils.HEX.encode(tx.bitcoinSerialize())
        val req = Request.Builder()
            .url("$baseUrl/tx")
            .post(rawHex.toRequestBody("text/plain".toMediaType()))
            .build()
        httpClient.newCall(req).execute().use { response ->
            val body = response.body?.string().orEmpty()
            // A rejected broadcast throws with the server's text, or with the status code if the
            // body is blank. On success the body is the txid as plain text.
            if (!response.isSuccessful) throw IllegalStateException(body.ifBlank { "Broadcast failed ${response.code}" })
            val txid = body.trim()
            return TxResult(txid, ChainExplorers.txUrl(ChainId.BITCOIN, txid))
        }
    }

    companion object {
        /**
         * Example: 1 input, no change gives 10.5+68+31 = 109.5, rounded up to 110, which meets the
         * 110 floor. 2 inputs with change give 209.
         */
        fun estimateVBytes(inputs: Int, hasChange: Boolean): Long {
            // The 68 vB per input and 31 vB per output fit P2WPKH inputs and outputs. The base
            // covers the version, counts, locktime and SegWit marker, and the outputs count one
            // recipient plus the optional change.
            val base = 10.5
            val perInput = inputs * 68.0
            val perOutput = (if (hasChange) 2 else 1) * 31.0
            return maxOf(ceil(base + perInput + perOutput).toLong(), 110L)
        }
    }
}
