/*
 * Gathers the NFTs held by one wallet across EVM chains, user-added EVM networks, Solana, TRON and
 * TON, and returns them as one list of NftAsset. load starts one IO coroutine per source, and each
 * source parses its own indexer or RPC JSON into NftAsset. All HTTP goes through one shared
 * OkHttpClient via get (errors become null) or post (errors are thrown). The Solana path runs in
 * this order: list the owner's single-unit mints, derive each mint's metadata account and read it
 * in batches, then check Token-2022 mints for extension type 14.
 */
package com.tallavik.wallet.data

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import solana.Base58
import solana.ProgramAddress
import java.util.Base64
import java.util.concurrent.TimeUnit

/**
 * 返回 coinLinks 的第一个链接 URL，没有则返回空字符串。
 */
private inline fun ChainExplorers.tokenLinksOrAddress(chain: ChainId, contract: String): String =
    coinLinks(chain, contract, "").firstOrNull()?.url.orEmpty()

object NftIndex {

    // Metadata read from one Solana metadata account; tokenStandard stays null when the account
    // tail is too short to reach that byte.
    data class MetaplexMeta(val name: String, val image: String, val tokenStandard: Int?)

    // Shared by get and post; callTimeout caps the whole call at 10 seconds, including the 6 s
    // connect and 8 s read limits.
    private val http = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .build()
    private val jsonType = "application/json; charset=utf-8".toMediaType()

    // Reduces an explorer URL template to its site root. Surrounding spaces and trailing slashes
    // go, the {hash} and {address} placeholders are emptied, and one trailing /tx, /address or
    // /token is removed; for example, a root followed by "/tx" gives back just the root.
    private fun explorerPageRoot(raw: String): String =
        raw.trim().trimEnd('/')
            .replace("{hash}", "")
            .replace("{address}", "")
            .removeSuffix("/tx")
            .removeSuffix("/address")
            .removeSuffix("/token")
            .trimEnd('/')

    private fun customTokenExplorer(explorerPage: String?, contract: String): String {
        /**
         * A page ending in "/api/v2/" loses that suffix as well, so the link becomes root +
         * "/token/" + contract.
         */
        val page = explorerPageRoot(explorerPage.orEmpty()).removeSuffix("/api/v2").removeSuffix("/api").trimEnd('/')
        /**
         * A blank or non-http page yields "", so a custom-network NFT then has no explorer link.
         */
        if (page.isBlank() || !page.startsWith("http", ignoreCase = true)) return ""
        return "$page/token/$contract"
    }

    // Used both as a seed and as the program id when the metadata account address is derived.
    private const val METAPLEX_PROGRAM = "metaqbxxUerdq28cj1RbAWkYQm3ybzjb6a8bt518x1s"

    // Tried in this order by postSol; the second is used only when the first fails or returns a
    // blank body.
    private val SOL_RPCS = listOf(
        "https://api.mainnet-beta.solana.com",
        "https://solana-rpc.publicnode.com",
    )

    // loadSolana queries both, and it compares mints against the second entry to label them
    // Token-2022.
    private val SOL_TOKEN_PROGRAMS = listOf(
        "TokenkegQfeZyiNwAJbNbGKPFXCWuBvf9Ss623VQ5DA",
        "TolfonEoMJsMgF8VCrgqWA7QOCFN0PNrLhOYXpSfdCt",
    )

    // Any blank address skips its chains. Custom networks are queried only when ethAddress is
    // present, because they reuse it as the owner.
    suspend fun load(
        ethAddress: String,
        solAddress: String = "",
        tronAddress: String = "",
        tonAddress: String = "",
        custom: List<CustomEvmNetwork> = emptyList(),
    ): List<NftAsset> = coroutineScope {
        // Every source is wrapped in runCatching, so a failing chain contributes an empty list
        // instead of cancelling the coroutineScope.
        val jobs = mutableListOf<Deferred<List<NftAsset>>>()
        if (ethAddress.isNotBlank()) {
            // One Blockscout query per EVM chain; a chain without a Blockscout API returns empty
            // inside loadBlockscout.
            ChainId.entries.filter { it.isEvm() }.forEach { chain ->
                jobs.add(async(Dispatchers.IO) { runCatching { loadBlockscout(chain, ethAddress, null, null) }.getOrElse { emptyList() } })
            }
            custom.forEach { net ->
                jobs.add(async(Dispatchers.IO) { runCatching { loadCustom(net, ethAddress) }.getOrElse { emptyList() } })
            }
        }
        if (solAddress.isNotBlank()) {
            jobs.add(async(Dispatchers.IO) { runCatching { loadSolana(solAddress) }.getOrElse { emptyList() } })
        }
        if (tronAddress.isNotBlank()) {
            jobs.add(async(Dispatchers.IO) { runCatching { loadTron(tronAddress) }.getOrElse { emptyList() } })
        }
        if (tonAddress.isNotBlank()) {
            jobs.add(async(Dispatchers.IO) { runCatching { loadTon(tonAddress) }.getOrElse { emptyList() } })
        }
        // awaitAll keeps job order, so on a duplicate chain:contract:tokenId key the item from the
        // earlier job is kept.
        jobs.awaitAll().flatten().distinctBy { "${it.chain}:${it.contract}:${it.tokenId}" }
    }

    // Builds the address NFT query for ERC-721 and ERC-1155. Only the first page of "items" is
    // read. A missing API, a failed request or JSON without items each give an empty list, and
    // rpcUrl, evmChainId and explorerPage are passed through to every parsed asset.
    private fun loadBlockscout(
        chain: ChainId,
        owner: String,
        rpcUrl: String?,
        evmChainId: Long?,
        apiOverride: String? = null,
        explorerPage: String? = null,
    ): List<NftAsset> {
        // An apiOverride from a custom network takes precedence over the built-in API for the
        // chain.
        val api = apiOverride ?: ChainExplorers.blockscoutApi(chain) ?: return emptyList()
        val url = "$api/addresses/${java.net.URLEncoder.encode(owner, "UTF-8")}/nft?type=ERC-721,ERC-1155"
        val body = get(url) ?: return emptyList()
        val items = runCatching { JsonParser.parseString(body).asJsonObject.getAsJsonArray("items") }.getOrNull()
            ?: return emptyList()
        return items.mapNotNull { parse(chain, it.asJsonObject, rpcUrl, evmChainId, explorerPage) }
    }

    // Builds the Blockscout API base from the network's explorer URL. If the reduced root already
    // contains "/api", it is used as is; otherwise "/api/v2" is appended. No explorer URL means no
    // lookup.
    private fun loadCustom(net: CustomEvmNetwork, owner: String): List<NftAsset> {
        val explorer = net.explorerUrl?.trim().orEmpty()
        if (explorer.isBlank()) return emptyList()
        val root = explorerPageRoot(explorer)
        val api = if (root.contains("/api")) root else "$root/api/v2"
        return loadBlockscout(
            ChainId.CUSTOM_EVM,
            owner,
            net.rpcUrl,
            net.chainId,
            apiOverride = api,
            explorerPage = explorer,
        )
    }

    // Maps one Blockscout item to an NftAsset. It returns null when the item has no token object,
    // the type mentions neither 721 nor 1155, the contract is blank, or no id is found.
    private fun parse(
        chain: ChainId,
        entry: JsonObject,
        rpcUrl: String?,
        evmChainId: Long?,
        explorerPage: String? = null,
    ): NftAsset? {
        val token = entry.getAsJsonObject("token") ?: return null
        val type = token.get("type")?.asString.orEmpty()
        if (!type.contains("721") && !type.contains("1155")) return null
        val contract = token.get("address")?.asString?.trim().orEmpty()
        if (contract.isBlank()) return null
        // The id is taken from "id", then "token_id", then metadata.token_id, in that order.
        val id = entry.get("id")?.asString
            ?: entry.get("token_id")?.asString
            ?: entry.getAsJsonObject("metadata")?.get("token_id")?.asString
            ?: return null
        // When "metadata" is absent, the "image" object stands in. Its image_url is checked first,
        // then the entry's image_url, then image.url, and the fallback is "".
        val meta = entry.getAsJsonObject("metadata") ?: entry.getAsJsonObject("image")
        val image = meta?.get("image_url")?.asString
            ?: entry.get("image_url")?.asString
            ?: entry.getAsJsonObject("image")?.get("url")?.asString.orEmpty()
        val name = meta?.get("name")?.asString
            ?: entry.get("name")?.asString
            ?: "#$id"
        val collection = token.get("name")?.asString?.trim().orEmpty()
            .ifBlank { token.get("symbol")?.asString.orEmpty() }
        // The held amount defaults to "1" when neither "value" nor "amount" is present.
        val amount = entry.get("value")?.asString ?: entry.get("amount")?.asString ?: "1"
        // Custom networks build their link from their own explorer page; known chains take the
        // first token link from ChainExplorers.
        val explorerUrl = if (chain == ChainId.CUSTOM_EVM)
            customTokenExplorer(explorerPage, contract)
        else
            ChainExplorers.tokenLinksOrAddress(chain, contract)
        return NftAsset(
            chain = chain,
            contract = contract,
            tokenId = id,
            name = name,
            collection = collection,
            image = image,
            standard = if (type.contains("1155")) "ERC-1155" else "ERC-721",
            explorerUrl = explorerUrl,
            rpcUrl = rpcUrl,
            evmChainId = evmChainId,
            amount = amount,
        )
    }

    // ── TON ───────────────────────────────────────────────────────────────────

    private fun loadTon(owner: String): List<NftAsset> {
        // Reads a single page of up to 50 items; nothing further is fetched.
        val url = "https://tonapi.io/v2/accounts/${java.net.URLEncoder.encode(owner, "UTF-8")}/nfts?limit=50"
        val body = get(url) ?: return emptyList()
        val items = runCatching { JsonParser.parseString(body).asJsonObject.getAsJsonArray("nft_items") }.getOrNull()
            ?: return emptyList()
        return items.mapNotNull { el ->
            val obj = el.asJsonObject
            // Items without an address are dropped. The address also serves as the contract and as
            // the fallback tokenId when "index" is missing.
            val nftAddress = obj.get("address")?.asString ?: return@mapNotNull null
            val meta = obj.getAsJsonObject("metadata")
            val collection = obj.getAsJsonObject("collection")
            val collectionName = collection?.get("name")?.asString.orEmpty()
            val tokenId = obj.get("index")?.asString ?: nftAddress
            NftAsset(
                chain = ChainId.TON,
                contract = nftAddress,
                tokenId = tokenId,
                name = meta?.get("name")?.asString ?: collectionName.ifBlank { nftAddress.take(8) },
                collection = collectionName.ifBlank { "TON" },
                image = meta?.get("image")?.asString.orEmpty(),
                standard = "TON-NFT",
                explorerUrl = "https://tonviewer.com/$nftAddress",
            )
        }
    }

    // ── SOLANA ────────────────────────────────────────────────────────────────

    private fun post(url: String, jsonBody: String): String {
        // Unlike get, this throws on a non-2xx status or an empty body, so callers must catch;
        // postSol does.
        val req = Request.Builder()
            .url(url)
            .post(jsonBody.toRequestBody(jsonType))
            .header("Accept", "application/json")
            .header("User-Agent", "DemoClient")
            .build()
        return http.newCall(req).execute().use { res ->
            val text = res.body?.string().orEmpty()
            if (!res.isSuccessful || text.isBlank()) error("nft_http ${res.code}")
            text
        }
    }

    // Returns the first non-blank response among SOL_RPCS, or null if every endpoint throws.
    private fun postSol(json: String): String? {
        for (rpc in SOL_RPCS) {
            val body = runCatching { post(rpc, json) }.getOrNull()
            if (!body.isNullOrBlank()) return body
        }
        return null
    }

    // Derives the metadata account address with ProgramAddress.find, using the seeds "metadata",
    // the program id bytes and the mint bytes, and Base58-encodes the first element of the result.
    private fun metadataPda(mint: String): String {
        val program = Base58.decode(METAPLEX_PROGRAM)
        val mintBytes = Base58.decode(mint)
        val seeds = listOf(
            "metadata".toByteArray(Charsets.UTF_8),
            program,
            mintBytes,
        )
        return Base58.encode(ProgramAddress.find(seeds, program).first)
    }

    /** Читает name и uri (строки с длиной, начиная со смещения 65) и, если есть, tokenStandard из хвоста аккаунта Metaplex. */
    private fun parseMetaplexNameUri(data: ByteArray): Triple<String, String, Int?>? {
        // At least 69 bytes are needed to reach the first length prefix at offset 65.
        if (data.size < 69) return null
        var pos = 65
        // Each string sits in a fixed-width slot. A 4-byte little-endian length is clamped to len,
        // and then pos moves by 4 + len however short the text is. For example, a name of length 5
        // moves pos from 65 to 101; the symbol then ends at 115 and the uri at 319.
        fun readFixed(len: Int): String {
            if (pos + 4 > data.size) return ""
            val slen = ((data[pos].toInt() and 0xff) or
                ((data[pos + 1].toInt() and 0xff) shl 8) or
                ((data[pos + 2].toInt() and 0xff) shl 16) or
                ((data[pos + 3].toInt() and 0xff) shl 24)).coerceIn(0, len)
            pos += 4
            // Clamps the read to the bytes left, so a truncated account yields a shorter string
            // instead of an exception.
            val end = slen.coerceAtMost((data.size - pos).coerceAtLeast(0))
            val raw = if (end > 0) String(data.copyOfRange(pos, pos + end), Charsets.UTF_8) else ""
            pos += len
            return raw.trim('\u0000', ' ', '\n', '\r')
        }
        val name = readFixed(32)
        readFixed(10) // symbol
        val uri = readFixed(200)
        // An account with neither name nor uri counts as unreadable and is skipped by
        // loadMetaplex.
        if (name.isBlank() && uri.isBlank()) return null
        var tokenStandard: Int? = null
        // Walks the tail after the uri. It skips 3 bytes, using the third as a flag; if that flag
        // is set, it skips a 4-byte count n plus n entries of 34 bytes. It then skips 2 more
        // bytes, and 1 byte when the next byte is zero or 2 otherwise. If the following byte is
        // non-zero, the byte after it becomes tokenStandard.
        if (pos + 3 <= data.size) {
            val hasCreators = data[pos + 2].toInt() != 0
            pos += 3
            if (hasCreators && pos + 4 <= data.size) {
                val n = ((data[pos].toInt() and 0xff) or
                    ((data[pos + 1].toInt() and 0xff) shl 8) or
                    ((data[pos + 2].toInt() and 0xff) shl 16) or
                    ((data[pos + 3].toInt() and 0xff) shl 24)).coerceAtLeast(0)
                pos += 4 + n * 34
            }
            if (pos + 2 <= data.size) pos += 2
            if (pos < data.size) pos += if (data[pos].toInt() == 0) 1 else 2
            if (pos < data.size && data[pos].toInt() != 0 && pos + 1 < data.size) {
                tokenStandard = data[pos + 1].toInt() and 0xff
            }
        }
        return Triple(name, uri, tokenStandard)
    }

    // Resolves the image for a metadata uri. A non-http uri, a failed fetch or non-object JSON
    // returns the normalized uri itself. Otherwise it tries "image" (a string or an object's url),
    // then image_url, then animation_url, and falls back to the metadata url if the result is
    // blank.
    private fun fetchJsonImage(uri: String): String {
        val url = normalizeMetaUri(uri)
        if (url.isBlank() || !url.startsWith("http", ignoreCase = true)) return url
        val body = get(url) ?: return url
        val meta = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: return url
        val image = when {
            meta.get("image")?.isJsonPrimitive == true -> meta.get("image")?.asString
            meta.get("image")?.isJsonObject == true -> meta.get("image")?.asJsonObject?.get("url")?.asString
            else -> null
        } ?: meta.get("image_url")?.asString ?: meta.get("animation_url")?.asString
        return normalizeMetaUri(image.orEmpty()).ifBlank { url }
    }

    // Fetches metadata accounts 20 at a time with getMultipleAccounts and returns a map in input
    // mint order. A batch whose request or parse fails is skipped, and its mints stay absent from
    // the result.
    private fun loadMetaplex(mints: List<String>): Map<String, MetaplexMeta> {
        val pdas = mints.map { mint -> mint to metadataPda(mint) }
        val out = linkedMapOf<String, MetaplexMeta>()
        pdas.chunked(20).forEach { batch ->
            val json = buildString {
                append("""{"jsonrpc":"2.0","id":1,"method":"getMultipleAccounts","params":[[""")
                append(batch.joinToString(",") { "\"${it.second}\"" })
                append("""],{"encoding":"base64"}]}""")
            }
            val body = postSol(json) ?: return@forEach
            val value = runCatching {
                JsonParser.parseString(body).asJsonObject.getAsJsonObject("result")
                    ?.getAsJsonArray("value")
            }.getOrNull() ?: return@forEach
            // The response value array is positional, so value[i] belongs to batch[i]; a JSON null
            // for an account that does not exist fails isJsonObject and is skipped.
            for (i in 0 until minOf(batch.size, value.size())) {
                val acc = value[i]
                if (!acc.isJsonObject || acc.isJsonNull) continue
                val dataField = acc.asJsonObject["data"] ?: continue
                // Account data may come as [base64, "base64"] or as a plain string; both shapes
                // are accepted.
                val b64 = when {
                    dataField.isJsonArray && dataField.asJsonArray.size() > 0 ->
                        dataField.asJsonArray[0].asString
                    dataField.isJsonPrimitive -> dataField.asString
                    else -> continue
                }
                val raw = runCatching { Base64.getDecoder().decode(b64) }.getOrNull() ?: continue
                val parsed = parseMetaplexNameUri(raw) ?: continue
                // Only the first 8 stored entries get an extra HTTP fetch of their off-chain JSON;
                // the rest keep the normalized metadata uri as the image.
                val image = if (out.size < 8) fetchJsonImage(parsed.second) else normalizeMetaUri(parsed.second)
                out[batch[i].first] = MetaplexMeta(parsed.first, image, parsed.third)
            }
        }
        return out
    }

    // Проходит TLV-расширения mint-аккаунта (с позиции 82 или 83) и ищет тип 14.
    private fun hasTransferHook(data: ByteArray): Boolean {
        // Accounts of 82 bytes or less have no room for extensions and return false right away.
        if (data.size <= 82) return false
        // Tries start offsets 82 and 83 in turn. Each record has a 2-byte little-endian type and a
        // 2-byte length; for example, type 3 with length 2 at 82 moves to 88. A length that
        // overruns the data ends that pass.
        for (type in listOf(82, 83)) {
            var pos = type
            while (pos + 4 <= data.size) {
                val extType = ((data[pos].toInt() and 0xff) or
                    ((data[pos + 1].toInt() and 0xff) shl 8)).toInt()
                if (extType == 14) return true
                val extLen = ((data[pos + 2].toInt() and 0xff) or
                    ((data[pos + 3].toInt() and 0xff) shl 8))
                if (extLen < 0 || pos + 4 + extLen > data.size) break
                pos += 4 + extLen
            }
        }
        return false
    }

    private fun normalizeMetaUri(uri: String): String {
        val u = uri.trim().trim('"')
        if (u.isBlank()) return ""
        return when {
            u.startsWith("ipfs://", ignoreCase = true) ->
                "https://ipfs.io/ipfs/${u.removePrefix("ipfs://").removePrefix("ipfs/")}"
            u.startsWith("ar://", ignoreCase = true) ->
                "https://arweave.net/${u.removePrefix("ar://")}"
            else -> u
        }
    }

    // Returns the subset of mints whose mint account data contains extension type 14. It uses the
    // same batching, positional matching and skipping rules as loadMetaplex.
    private fun loadTransferHooks(mints: List<String>): Set<String> {
        if (mints.isEmpty()) return emptySet()
        val hooks = mutableSetOf<String>()
        mints.chunked(20).forEach { batch ->
            val json = buildString {
                append("""{"jsonrpc":"2.0","id":1,"method":"getMultipleAccounts","params":[[""")
                append(batch.joinToString(",") { "\"$it\"" })
                append("""],{"encoding":"base64"}]}""")
            }
            val body = postSol(json) ?: return@forEach
            val value = runCatching {
                JsonParser.parseString(body).asJsonObject.getAsJsonObject("result")
                    ?.getAsJsonArray("value")
            }.getOrNull() ?: return@forEach
            for (i in 0 until minOf(batch.size, value.size())) {
                val acc = value[i]
                if (!acc.isJsonObject || acc.isJsonNull) continue
                val dataField = acc.asJsonObject["data"] ?: continue
                val b64 = when {
                    dataField.isJsonArray && dataField.asJsonArray.size() > 0 ->
                        dataField.asJsonArray[0].asString
                    dataField.isJsonPrimitive -> dataField.asString
                    else -> continue
                }
                val raw = runCatching { Base64.getDecoder().decode(b64) }.getOrNull() ?: continue
                if (hasTransferHook(raw)) hooks += batch[i]
            }
        }
        return hooks
    }

    // Lists token accounts for one program with jsonParsed encoding and keeps only mints with 0
    // decimals and a uiAmount of at least 1.
    private fun loadSolanaMints(owner: String, programId: String): List<String> {
        val json = buildString {
            append("""{"jsonrpc":"2.0","id":1,"method":"getTokenAccountsByOwner","params":[""")
            append("\"$owner\",")
            append("""{"programId":"$programId"},{"encoding":"jsonParsed"}]}""")
        }
        val body = postSol(json) ?: return emptyList()
        val accounts = runCatching {
            JsonParser.parseString(body).asJsonObject.getAsJsonObject("result")?.getAsJsonArray("value")
        }.getOrNull() ?: return emptyList()
        val mints = mutableListOf<String>()
        for (el in accounts) {
            val account = el.asJsonObject.getAsJsonObject("account") ?: continue
            val data = account.getAsJsonObject("data") ?: continue
            val parsed = data.getAsJsonObject("parsed") ?: continue
            val info = parsed.getAsJsonObject("info") ?: continue
            val tokenAmount = info.getAsJsonObject("tokenAmount") ?: continue
            val decimals = tokenAmount.get("decimals")?.asInt ?: continue
            // A missing uiAmount counts as 0.0, so that account is skipped.
            val amount = tokenAmount.get("uiAmount")?.asDouble ?: 0.0
            if (decimals != 0 || amount < 1.0) continue
            val mint = info.get("mint")?.asString.orEmpty()
            if (mint.isNotBlank()) mints.add(mint)
        }
        return mints
    }

    private fun loadSolana(owner: String): List<NftAsset> {
        val mintToProgram = linkedMapOf<String, String>()
        // putIfAbsent keeps the first program that reported a mint, in SOL_TOKEN_PROGRAMS order.
        for (program in SOL_TOKEN_PROGRAMS) {
            loadSolanaMints(owner, program).forEach { mint ->
                mintToProgram.putIfAbsent(mint, program)
            }
        }
        if (mintToProgram.isEmpty()) return emptyList()
        // At most 40 mints are enriched and returned; the rest are dropped.
        val mintList = mintToProgram.entries.take(40)
        val metaByMint = loadMetaplex(mintList.map { it.key })
        val t2022 = SOL_TOKEN_PROGRAMS[1]
        // Only Token-2022 mints are checked for the extension, since the other program's mint
        // accounts carry none.
        val hooks = loadTransferHooks(mintList.filter { it.value == t2022 }.map { it.key })
        return mintList.map { (mint, program) ->
            val meta = metaByMint[mint]
            val ts = meta?.tokenStandard
            // tokenStandard 4 or 5 is labelled pNFT. That label wins over Token-2022, both for
            // standard and for mintTokenProgram.
            val pnft = ts == 4 || ts == 5
            val hookIn = when {
                pnft -> "pnft"
                mint in hooks -> "token2022"
                else -> null
            }
            NftAsset(
                chain = ChainId.SOLANA,
                contract = mint,
                tokenId = mint,
                name = meta?.name?.takeIf { it.isNotBlank() } ?: "${mint.take(8)}…",
                collection = "Solana",
                image = meta?.image.orEmpty(),
                standard = if (pnft) "pNFT" else if (program == t2022) "Token-2022" else "SPL-NFT",
                explorerUrl = "https://solscan.io/token/$mint",
                hasTransferHook = hookIn != null,
                mintTokenProgram = hookIn,
            )
        }
    }

    // ── TRON NFT ──────────────────────────────────────────────────────────────

    private fun parseTronNft(entry: JsonObject): NftAsset? {
        val collectionObj = entry["collection"]?.takeIf { it.isJsonObject }?.asJsonObject
        val metaObj = entry["metadata"]?.takeIf { it.isJsonObject }?.asJsonObject
            ?: entry["info"]?.takeIf { it.isJsonObject }?.asJsonObject
        // The first non-blank key wins. "tokenId" is in this list too, so a value starting with
        // "T" there can be taken as the contract.
        var contract = jsonStr(entry,
            "collection_id", "nftAddress", "tokenAddress",
            "contract_address", "tokenId", "nft_address",
        )
        if (contract.isBlank()) {
            contract = jsonStr(collectionObj, "address", "id", "tokenAddress")
        }
        if (contract.isBlank() || !contract.startsWith("T")) return null
        var tid = jsonStr(entry, "token_id", "nft_id", "tokenId", "nftTokenId", "id")
        if (tid.isBlank()) tid = jsonStr(metaObj, "token_id", "id")
        tid = tid.trim()
        // Ids such as "12a" or "" are rejected; only a run of digits passes.
        if (!tid.matches(Regex("\\d+"))) return null
        var name = jsonStr(metaObj, "name")
        if (name.isBlank()) name = jsonStr(entry, "name", "tokenName", "assetName")
        if (name.isBlank()) name = jsonStr(collectionObj, "name")
        if (name.isBlank()) name = "$contract #$tid"
        var coll = jsonStr(collectionObj, "name")
        if (coll.isBlank()) coll = jsonStr(entry, "collection_name", "tokenName")
        if (coll.isBlank()) coll = "TRON"
        var image = jsonStr(metaObj, "image", "image_url", "imageUrl")
        if (image.isBlank()) image = jsonStr(entry, "image", "imageUrl", "tokenLogo", "imgUrl")
        if (image.isBlank()) image = jsonStr(collectionObj, "imgUrl", "image", "logo")
        return NftAsset(
            chain = ChainId.TRON,
            contract = contract,
            tokenId = tid,
            name = name,
            collection = coll,
            image = image,
            standard = "TRC-721",
            explorerUrl = "https://tronscan.org/#/token721/$contract/$tid",
            hasTransferHook = true,
        )
    }

    // Returns the first non-blank value among keys. A primitive is trimmed; an object is searched
    // recursively for address, id, name or url. A null obj or no match gives "".
    private fun jsonStr(obj: JsonObject?, vararg keys: String): String {
        if (obj == null) return ""
        for (k in keys) {
            val el = obj[k] ?: continue
            if (el.isJsonNull) continue
            if (el.isJsonPrimitive) {
                val s = el.asString.trim()
                if (s.isNotBlank()) return s
            }
            if (el.isJsonObject) {
                val nested = jsonStr(el.asJsonObject, "address", "id", "name", "url")
                if (nested.isNotBlank()) return nested
            }
        }
        return ""
    }

    // TronGrid is primary; Tronscan is queried only when TronGrid yields nothing.
    private fun loadTron(owner: String): List<NftAsset> {
        val fromGrid = loadTronGridNfts(owner)
        val list = if (fromGrid.isEmpty()) loadTronscanNfts(owner) else fromGrid
        // Deduplicates on contract and token id, keeping the first occurrence.
        return list.distinctBy { "${it.contract}:${it.tokenId}" }
    }

    private fun loadTronGridNfts(owner: String): List<NftAsset> {
        val enc = java.net.URLEncoder.encode(owner, "UTF-8")
        val body = get(
            "https://api.trongrid.io/v1/accounts/$enc/nfts?limit=80",
        ) ?: return emptyList()
        val arr = runCatching { JsonParser.parseString(body).asJsonObject.getAsJsonArray("data") }.getOrNull()
            ?: return emptyList()
        return arr.mapNotNull { parseTronNft(it.asJsonObject) }
    }

    private fun loadTronscanNfts(owner: String): List<NftAsset> {
        val enc = java.net.URLEncoder.encode(owner, "UTF-8")
        val endpoints = listOf(
            "https://apilist.tronscanapi.com/api/account/collectibles?address=$enc&limit=80",
            "https://apilist.tronscanapi.com/api/account/nft?address=$enc&limit=80",
        )
        // Endpoints are tried in order, and the first that yields any parsed NFT wins.
        for (url in endpoints) {
            val body = get(url) ?: continue
            val root = runCatching { JsonParser.parseString(body) }.getOrNull() ?: continue
            // Accepts a bare array or an object holding its list under data, nft or collectibles.
            val arr = when {
                root.isJsonArray -> root.asJsonArray
                root.isJsonObject -> root.asJsonObject.getAsJsonArray("data")
                    ?: root.asJsonObject.getAsJsonArray("nft")
                    ?: root.asJsonObject.getAsJsonArray("collectibles")
                else -> null
            } ?: continue
            val list = arr.mapNotNull { el ->
                if (el.isJsonObject) parseTronNft(el.asJsonObject) else null
            }
            if (list.isNotEmpty()) return list
        }
        return emptyList()
    }

    // Any failure, including a non-2xx status, an empty body or a network exception, becomes null.
    // The body is read inside use, so the response is closed on every path.
    private fun get(url: String): String? = runCatching {
        val req = Request.Builder()
            .url(url)
            .get()
            .header("Accept", "application/json")
            .header("User-Agent", "DemoClient")
            .build()
        http.newCall(req).execute().use { res ->
            val body = res.body?.string().orEmpty()
            if (!res.isSuccessful || body.isBlank()) error("nft_http ${res.code}")
            body
        }
    }.getOrNull()
}
