package app.bitcoin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tallavik.wallet.api.HostOverride
import kotlinx.coroutines.*
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import java.math.BigInteger
import java.util.concurrent.TimeUnit

class TronClient {
    private val baseUrl = "https://api.trongrid.io"
    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(HostOverride.interceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    internal val gson = Gson()
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Any non-2xx status throws, with the response text in the message. The body is read first so
     * the error can carry it.
     */
    internal fun postJson(path: String, body: String): JsonObject {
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
    fun signTransaction(txObj: JsonObject, credentials: ECKeyPair): JsonObject {
        // A missing txID fails before any signing work is done.
        val txID = txObj.get("txID")?.asString ?: error("Missing txID")
        val txIdBytes = Numeric.hexStringToByteArray(txID)

        // Sign the txID bytes with the private key on secp256k1 (low-S, v = 27 + recovery id)
        val signature = Sign.signMessage(txIdBytes, credentials, false)
        // Encode as 65-byte sig: [v, r(32), s(32)]
        val sigBytes = signature.v + signature.r + signature.s
        // Normalize v: 27/28 → 0/1, then append it after r and s
        val vByte = sigBytes[0].toInt() and 0xFF
        // Example: recId 1 gives v = 28, stored as 1. The final 65 bytes are r(32), s(32), v(1).
        val normalizedV = if (vByte == 27 || vByte == 28) vByte - 27 else vByte
        val finalSigBytes = sigBytes.copyOfRange(1, 65) + byteArrayOf(normalizedV.toByte())
        val sigHex = Numeric.toHexString(finalSigBytes, 0, finalSigBytes.size, false)

        // Build signed transaction: keep all fields, add signature array
        val signed = txObj.deepCopy()
        val sigArr = JsonArray().apply { add(sigHex) }
        signed.add("signature", sigArr)
        return signed
    }
}
