/*
 * Wraps the JSON HTTP calls for prediction contests, reward campaigns and transfer links in typed
 * methods. Each public method builds a path and sends it through get or post, which sign the
 * request when a DeviceAuth is given and pass it to execute. Gson then parses the returned body
 * into an envelope class, and the inner object is handed back. A non-2xx response becomes a
 * GrowthApiException carrying the server's error code. Several methods also throw that exception,
 * with a fixed code and status, when a successful envelope lacks its required field. One
 * OkHttpClient and one Gson instance serve every call.
 */
package com.tallavik.wallet.api

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Client for the wallet-growth endpoints (prediction, reward, ایلچی links).
 * Calls made with a [DeviceAuth] add X-Device-Id / X-Timestamp / X-Signature
 * (HMAC-SHA256(secret, "timestamp.rawBody")); reads sign the empty string.
 */
class GrowthApi(private val baseUrl: String = "https://growth-api.example") {

    /**
     * Shared by request serialization and response parsing; internal so code in the same module
     * can parse payloads the same way.
     */
    internal val gson = Gson()
    /**
     * Media type attached to every POST body.
     */
    private val json = "application/json; charset=utf-8".toMediaType()
    /**
     * A single client reused by every call so connections are pooled; reads may take 45 seconds,
     * longer than the 15-second connect limit.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(HostOverride.interceptor)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(45, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Trailing slashes are trimmed from baseUrl so a path that starts with "/" yields one
     * separator, e.g. "base/" plus "/api/v1/links" gives "base/api/v1/links".
     */
    private fun url(path: String) = baseUrl.trimEnd('/') + path

    /**
     * The same timestamp string goes into the header and the signed message so the server can
     * recompute it, e.g. ts "123" and body "{}" sign "123.{}". rawBody must be exactly the text
     * sent, which is why post signs the string it puts in the body.
     */
    private fun sign(builder: Request.Builder, auth: DeviceAuth?, rawBody: String) {
        if (auth == null) return
        val ts = System.currentTimeMillis().toString()
        builder.header("X-Device-Id", auth.deviceId)
        builder.header("X-Timestamp", ts)
        builder.header("X-Signature", TallavikApi.hmacSha256Hex(auth.secret, "$ts.$rawBody"))
    }

    /**
     * Reads the whole body before checking the status. On failure, the string "error" field
     * becomes the code, else "http_<status>", e.g. a 503 with an HTML body gives "http_503".
     * runCatching keeps an unparsable body from replacing that exception, and use closes the
     * response on both paths.
     */
    private fun execute(req: Request): String {
        client.newCall(req).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            if (!resp.isSuccessful) {
                val js = runCatching { gson.fromJson(body, JsonObject::class.java) }.getOrNull()
                val code = js?.get("error")?.let { if (it.isJsonPrimitive) it.asString else null } ?: "http_${resp.code}"
                throw GrowthApiException(code, resp.code, js)
            }
            return body
        }
    }

    /**
     * Sends a GET that asks for JSON, signed over an empty body when auth is present.
     */
    internal fun get(path: String, auth: DeviceAuth? = null): String {
        val b = Request.Builder().url(url(path)).get().header("Accept", "application/json")
        sign(b, auth, "")
        return execute(b.build())
    }

    /**
     * The payload is serialized once and that same string is both sent and signed. With Gson's
     * default settings, null map values such as an absent mediaDrmHash are left out of the JSON.
     */
    internal fun post(path: String, payload: Map<String, Any?>, auth: DeviceAuth?): String {
        val raw = gson.toJson(payload)
        val b = Request.Builder().url(url(path))
            .post(raw.toRequestBody(json)).header("Accept", "application/json")
        sign(b, auth, raw)
        return execute(b.build())
    }

    /**
     * Form-style URL encoding, so a space becomes "+".
     */
    internal fun enc(v: String) = URLEncoder.encode(v, "UTF-8")

    // ------------------------------------------------------------- prediction

    fun predictContests(lang: String): List<ApiPredictContest> =
        gson.fromJson(get("/api/v1/predict?lang=$lang"), ContestsEnvelope::class.java).contests

    /**
     * Returns null when the envelope carries no contest.
     */
    fun predictContest(id: String, lang: String): ApiPredictContest? =
        gson.fromJson(get("/api/v1/predict/${enc(id)}?lang=$lang"), ContestEnvelope::class.java).contest

    /**
     * Signed POST requesting a nonce for this contest and device.
     */
    fun predictNonce(contestId: String, deviceHash: String, auth: DeviceAuth): ApiPredictNonce {
        val body = gson.fromJson(
            post("/api/v1/predict/nonce",
                mapOf("contestId" to contestId, "deviceHash" to deviceHash,
                    "deviceId" to auth.deviceId, "deviceSecret" to auth.secret), auth),
            ApiPredictNonce::class.java)
        return body
    }

    /**
     * Always sends termsAccepted as true; a 2xx response without a prediction throws
     * GrowthApiException("empty", 200).
     */
    fun submitPrediction(
        contestId: String, deviceHash: String, mediaDrmHash: String?,
        walletAddress: String, payoutAddress: String?,
        pickHome: Int?, pickAway: Int?, pickWinner: String?,
        nonce: String, signature: String, integrityToken: String?, auth: DeviceAuth,
    ): ApiPrediction =
        gson.fromJson(post("/api/v1/predict/submit",
            mapOf("contestId" to contestId, "deviceId" to auth.deviceId, "deviceHash" to deviceHash,
                "mediaDrmHash" to mediaDrmHash, "walletAddress" to walletAddress,
                "payoutAddress" to payoutAddress, "pickHome" to pickHome, "pickAway" to pickAway,
                "pickWinner" to pickWinner, "nonce" to nonce, "signature" to signature,
                "integrityToken" to integrityToken, "termsAccepted" to true), auth),
            PredictionEnvelope::class.java).prediction
            ?: throw GrowthApiException("empty", 200)

    /**
     * Signed GET listing this device's predictions.
     */
    fun myPredictions(auth: DeviceAuth): List<ApiPrediction> =
        gson.fromJson(get("/api/v1/predict/mine", auth), PredictionsEnvelope::class.java).predictions

    // ----------------------------------------------------------------- reward

    fun rewardCampaign(code: String, lang: String): ApiRewardCampaign? =
        gson.fromJson(
            get("/api/v1/rewards/campaign/${enc(code)}?lang=$lang"),
            CampaignEnvelope::class.java,
        ).campaign

    /**
     * Unsigned GET of the currently active campaigns.
     */
    fun activeRewards(lang: String): List<ApiRewardCampaign> =
        gson.fromJson(get("/api/v1/rewards/active?lang=$lang"), CampaignsEnvelope::class.java).campaigns

    /**
     * The code parameter is added only when non-blank, e.g. code null and lang "en" request
     * "/api/v1/rewards/terms?lang=en".
     */
    fun rewardTerms(code: String?, lang: String): ApiRewardTerms =
        gson.fromJson(
            get("/api/v1/rewards/terms?lang=$lang" + (if (!code.isNullOrBlank()) "&code=${enc(code)}" else "")),
            ApiRewardTerms::class.java)

    /**
     * Signed POST requesting a nonce for this reward code and device.
     */
    fun rewardNonce(code: String, deviceHash: String, auth: DeviceAuth): ApiRewardNonce =
        gson.fromJson(
            post(
                "/api/v1/rewards/nonce",
                mapOf(
                    "code" to code,
                    "deviceHash" to deviceHash,
                    "deviceId" to auth.deviceId,
                    "deviceSecret" to auth.secret,
                ),
                auth,
            ),
            ApiRewardNonce::class.java,
        )

    /**
     * Unlike submitPrediction, termsAccepted comes from the caller, and a null termsVersion is
     * omitted from the body.
     */
    fun claimReward(
        code: String,
        deviceHash: String,
        mediaDrmHash: String?,
        walletAddress: String,
        nonce: String,
        signature: String,
        integrityToken: String?,
        termsVersion: Int?,
        termsAccepted: Boolean,
        auth: DeviceAuth,
    ): ApiRewardClaim =
        gson.fromJson(post("/api/v1/rewards/claim",
            mapOf("code" to code, "deviceId" to auth.deviceId, "deviceHash" to deviceHash,
                "mediaDrmHash" to mediaDrmHash, "walletAddress" to walletAddress,
                "nonce" to nonce, "signature" to signature, "integrityToken" to integrityToken,
                "termsVersion" to termsVersion,
                "termsAccepted" to termsAccepted), auth),
            ClaimEnvelope::class.java).claim
            ?: throw GrowthApiException("empty", 200)

    /**
     * Signed GET listing this device's reward claims.
     */
    fun rewardClaims(auth: DeviceAuth): List<ApiRewardClaim> =
        gson.fromJson(get("/api/v1/rewards/claims", auth), ClaimsEnvelope::class.java).claims

    // -------------------------------------------------------------- ایلچی links

    fun createLink(
        chain: String, amount: String, senderAddress: String, ephemeralAddress: String,
        message: String?, code: String?, serverHalf: String?, auth: DeviceAuth,
    ): Pair<ApiTransferLink, ApiLinkQuote?> {
        // The link is required and its absence throws "empty" with status 200, while a missing
        // quote is passed back as null.
        val body = gson.fromJson(post("/api/v1/links",
            mapOf("chain" to chain, "amount" to amount, "senderAddress" to senderAddress,
                "ephemeralAddress" to ephemeralAddress, "message" to message,
                "code" to code, "serverHalf" to serverHalf,
                "deviceId" to auth.deviceId, "deviceSecret" to auth.secret), auth),
            LinkEnvelope::class.java)
        return (body.link ?: throw GrowthApiException("empty", 200)) to body.quote
    }

    /**
     * Null activation or service-fee txids are omitted from the body; a response without a link
     * throws "empty".
     */
    fun markLinkFunded(id: String, fundTxid: String, activationTxid: String?, serviceFeeTxid: String?, auth: DeviceAuth): ApiTransferLink =
        gson.fromJson(post("/api/v1/links/${enc(id)}/funded",
            mapOf("deviceId" to auth.deviceId, "fundTxid" to fundTxid,
                "activationTxid" to activationTxid, "serviceFeeTxid" to serviceFeeTxid), auth),
            LinkEnvelope::class.java).link
            ?: throw GrowthApiException("empty", 200)

    /**
     * The response body is discarded, so failure shows only as a GrowthApiException from execute.
     */
    fun cancelLink(id: String, auth: DeviceAuth) {
        post("/api/v1/links/${enc(id)}/cancel", mapOf("deviceId" to auth.deviceId), auth)
    }

    /**
     * Unsigned; a successful response without a link is reported as "not_found" with status 404.
     */
    fun getLink(id: String): ApiTransferLink =
        gson.fromJson(get("/api/v1/links/${enc(id)}"), LinkEnvelope::class.java).link
            ?: throw GrowthApiException("not_found", 404)

    /**
     * from is appended only when non-blank; a response without a quote throws "quote_failed" with
     * status 502.
     */
    fun linkQuote(chain: String, amount: String, from: String?): ApiLinkQuote {
        var path = "/api/v1/links/quote?chain=${enc(chain)}&amount=${enc(amount)}"
        if (!from.isNullOrBlank()) path += "&from=${enc(from)}"
        return gson.fromJson(get(path), LinkQuoteEnvelope::class.java).quote
            ?: throw GrowthApiException("quote_failed", 502)
    }

    /**
     * Signed GET listing links created by this device.
     */
    fun listMyLinks(auth: DeviceAuth): List<ApiTransferLink> =
        gson.fromJson(get("/api/v1/links", auth), LinksEnvelope::class.java).links

    /**
     * Unsigned POST of the code; returns the serverHalf field, or null when the response omits it.
     */
    fun unlockLink(id: String, code: String): String? {
        val body = gson.fromJson(
            post("/api/v1/links/${enc(id)}/unlock", mapOf("code" to code), null),
            UnlockEnvelope::class.java)
        return body.serverHalf
    }

    // Broadcasts a serialized BSC transaction for the link in the given mode;
    // signed only when auth is given.
    fun broadcastBsc(id: String, destination: String, serialized: String, mode: String, auth: DeviceAuth?): ApiTransferLink =
        gson.fromJson(post("/api/v1/links/${enc(id)}/broadcast",
            mapOf("mode" to mode, "destination" to destination, "serialized" to serialized,
                "deviceId" to auth?.deviceId), auth),
            BroadcastEnvelope::class.java).link
            ?: throw GrowthApiException("empty", 200)

    // Fetches BSC transaction parameters for sending the link's funds to [to].
    fun bscTxParams(id: String, to: String): ApiBscTxParams =
        gson.fromJson(get("/api/v1/links/${enc(id)}/tx-params?to=${enc(to)}"), BscParamsEnvelope::class.java).params
            ?: throw GrowthApiException("tx_params_failed", 502)

    // Posts a TRON claim for the link, adding the device id to [payload].
    fun tronClaim(id: String, payload: Map<String, Any?>, auth: DeviceAuth?): JsonObject {
        // On duplicate keys the right-hand map wins, so any deviceId in payload is replaced, and
        // with null auth it becomes null and is dropped from the JSON.
        val merged = payload + mapOf("deviceId" to auth?.deviceId)
        return gson.fromJson(post("/api/v1/links/${enc(id)}/claim", merged, auth), JsonObject::class.java)
    }
}
