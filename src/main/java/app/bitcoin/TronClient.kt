package app.bitcoin

import A.t0
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.*
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.math.BigInteger
import java.util.concurrent.TimeUnit

class TronClient {
    private val baseUrl = "https://api.trongrid.io"
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Any non-2xx status throws, with the response text in the message. The body is read first so
     * the error can carry it.
     */
    private fun postJson(path: String, body: String): JsonObject {
        val request = Request.Builder()
            .url(baseUrl.trimEnd('/') + path)
            .post(body.toRequestBody(jsonMediaType))
            .header("Accept", "application/json")
            .build()
        // Blocking call, so callers must be off the main thread; getBalance switches to
        // Dispatchers.IO for this.
        val response = httpClient.newCall(request).execute()
        return response.use {
            val text = it.body?.string().orEmpty()
            if (!it.isSuccessful) {
                error("TRON HTTP ${it.code}: $text")
            }
            gson.fromJson(text, JsonObject::class.java)
        }
    }

    /**
     * Returns the account balance in SUN, or 0 when the node returns an empty object.
     */
    suspend fun getBalance(address: String): BigInteger = withContext(Dispatchers.IO) {
        val payload = JsonObject().apply {
            addProperty("address", address)
            addProperty("visible", true)
        }
        val resp = postJson("/wallet/getaccount", payload.toString())
        // An address with no account yet comes back as an empty object, which is reported as zero
        // rather than as an error.
        if (resp.size() == 0) return@withContext BigInteger.ZERO
        val balance = resp.get("balance")?.asLong ?: 0L
        BigInteger.valueOf(balance)
    }

    /**
     * Signs a transaction JSON object that carries a "txID".
     * Returns a copy of the object with a "signature" array added.
     */
    fun signTransaction(txObj: JsonObject, credentials: r7.c_2): JsonObject {
        // A missing txID fails before any signing work is done.
        val txID = txObj.get("txID")?.asString ?: error("Missing txID")
        val txIdBytes = z7.b_2.c(txID)

        // Sign the txID bytes with the private key on secp256k1
        val ecKey = r7.h_2.a
        val signer = t0(N2.i_2(X5.f_2()), 24)
        signer.C(true, e6.f_2(credentials.a, ecKey))
        val components = signer.n(txIdBytes)
        val r = components[0]
        var s = components[1]
        // Low-S normalization
        if (s > r7.h_2.b) s = ecKey.Y.subtract(s)

        // Compute recovery ID (0-3) whose recovered public key matches the credentials
        var recId = -1
        // Tries each recovery ID in turn and keeps the first whose recovered key equals
        // credentials.b. i / 2 decides whether x is r or r plus ecKey.Y.
        for (i in 0..3) {
            if (i < 0 || i > 3) throw RuntimeException("recId must be in the range of [0, 3]")
            if (r.signum() < 0) throw RuntimeException("r must be positive")
            if (s.signum() < 0) throw RuntimeException("s must be positive")
            val x = r.add(BigInteger.valueOf((i / 2).toLong()).multiply(ecKey.Y))
            // A candidate x at or above r6.q_2.j_2 cannot be used, so that recovery ID is skipped.
            if (x >= r6.q_2.j_2) continue
            // Try to recover public key with this recId
            val prefix = if ((i and 1) == 1) 3 else 2
            // Bit length rounded up to whole bytes, e.g. 256 gives 32. x9 is then 33 bytes: one
            // prefix byte plus x.
            val numElements = (ecKey.i.k() + 7) / 8
            val encoded = x.toByteArray()
            // toByteArray may add a sign byte or drop leading zeros. Every branch leaves x9
            // exactly numElements + 1 bytes long.
            var x9 = if (numElements + 1 < encoded.size) {
                // Keep the last (numElements+1) bytes
                val trimmed = ByteArray(numElements + 1)
                System.arraycopy(encoded, encoded.size - (numElements + 1), trimmed, 0, numElements + 1)
                trimmed
            } else if (numElements + 1 > encoded.size) {
                // Pre-pend leading zeros — shift right leaving room for prefix at [0]
                val padded = ByteArray(numElements + 1)
                System.arraycopy(encoded, 0, padded, numElements + 1 - encoded.size, encoded.size)
                padded
            } else {
                encoded
            }
            // Set the compressed prefix byte
            x9[0] = prefix.toByte()
            val RKey = ecKey.i.g(x9)
            if (RKey.n(ecKey.Y).l()) {
                // Verify recovery
                val eHash = BigInteger(1, txIdBytes)
                // eInvrInv is -e·r⁻¹ and srInv is s·r⁻¹, both reduced mod ecKey.Y.
                val eInv = BigInteger.ZERO.subtract(eHash).mod(ecKey.Y)
                val rInv = r.modInverse(ecKey.Y)
                val srInv = rInv.multiply(s).mod(ecKey.Y)
                val eInvrInv = rInv.multiply(eInv).mod(ecKey.Y)
                val q1 = o6.s_2.m(ecKey.X, eInvrInv, RKey, srInv)
                // The uncompressed encoding without its leading byte, read as an unsigned integer
                // so it compares with credentials.b.
                val candidatePubKey = BigInteger(1, q1.h(false).let { it.copyOfRange(1, it.size) })
                if (candidatePubKey == credentials.b) {
                    recId = i
                    break
                }
            }
        }
        if (recId == -1) throw RuntimeException("Could not construct a recoverable key. Are your credentials valid?")

        // Encode as 65-byte sig: [v, r(32), s(32)] where v = 27 + recId
        val sigBytes = byteArrayOf((27 + recId).toByte()) + z7.b_2.e(r, 32) + z7.b_2.e(s, 32)
        // Normalize v: 27/28 → 0/1, then append it after r and s
        val vByte = sigBytes[0].toInt() and 0xFF
        // Example: recId 1 gives v = 28, stored as 1. The final 65 bytes are r(32), s(32), v(1).
        val normalizedV = if (vByte == 27 || vByte == 28) vByte - 27 else vByte
        val finalSigBytes = sigBytes.copyOfRange(1, 65) + byteArrayOf(normalizedV.toByte())
        val sigHex = z7.b_2.f(finalSigBytes, finalSigBytes.size, false)

        // Build signed transaction: keep all fields, add signature array
        val signed = txObj.deepCopy()
        val sigArr = JsonArray().apply { add(sigHex) }
        signed.add("signature", sigArr)
        return signed
    }
}
