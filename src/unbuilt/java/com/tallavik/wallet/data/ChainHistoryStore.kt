package com.tallavik.wallet.data

import com.google.gson.Gson

import ton.TonAddress

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap

/**
 * Cache of history rows per key: kept in memory for the process lifetime and
 * mirrored as JSON files in the directory given to [bind].
 */
object ChainHistoryStore {

	/** Age up to which a cached snapshot counts as fresh. */
	private const val FRESH_MS = 3 * 60_000L

	/**
	 * savedAt is epoch milliseconds, compared against FRESH_MS in fresh().
	 */
	data class Snapshot(val savedAt: Long, val rows: List<HistoryRow>)

	private val memory = ConcurrentHashMap<String, Snapshot>()
    private val gson = Gson()
    /**
     * Null until bind; file() then returns null, so reads and saves use memory only.
     */
    private var dir: File? = null

    fun bind(filesDir: File) {
        val d = File(filesDir, "chain-history")
        d.mkdirs()
        dir = d
    }

    /** Cached snapshot for [key] from memory or disk; null if none can be read. */
    fun any(key: String): Snapshot? {
        // Memory wins; disk is read only on a miss.
        memory[key]?.let { return it }
        val f = file(key) ?: return null
        if (!f.exists()) return null
        val fresh = runCatching {
            val text = InputStreamReader(FileInputStream(f), Charsets.UTF_8).use { it.readText() }
            val snap = gson.fromJson<Snapshot>(text, SnapshotTypeToken().type)
            snap
        }.getOrNull() ?: return null
            // Caches the disk copy so later lookups skip the file.
            memory[key] = fresh
        return fresh
    }

	/** Snapshot for [key] if it was saved within [FRESH_MS] of [now]. */
	fun fresh(key: String, now: Long = System.currentTimeMillis()): Snapshot? =
		any(key)?.takeIf { now - it.savedAt <= FRESH_MS }

	fun save(key: String, rows: List<HistoryRow>, now: Long = System.currentTimeMillis()) {
		val snap = Snapshot(now, rows)
		// Memory is updated before the write, so it holds the snapshot even if writeText throws.
		memory[key] = snap
        file(key)?.writeText(gson.toJson(snap))
    }

    private fun file(key: String): File? {
        val d = dir ?: return null
        // Characters outside letters, digits, colon, underscore and dash become underscores, e.g.
        // "a/b" becomes "a_b".
        val safe = key.replace(Regex("[^A-Za-z0-9:_-]"), "_")
        return File(d, "$safe.json")
    }

	fun key(
		chain: ChainId,
		address: String,
		evmChainId: Long? = null,
	): String {
        // TON addresses are normalized; the listed chains keep their case;
        // all other chains are lowercased.
		val a =
			if (chain == ChainId.TON) {
                // An address TonAddress cannot normalize falls back to its trimmed form.
                runCatching { TonAddress.normalize(address) }.getOrElse { address.trim() }
            } else if (chain == ChainId.BITCOIN ||
                chain == ChainId.TRON ||
                chain == ChainId.SOLANA ||
                chain == ChainId.XRP ||
                chain == ChainId.LITECOIN
            ) {
                address.trim()
            } else {
                address.trim().lowercase()
            }
        // evmChainId is appended only for CUSTOM_EVM, e.g. "CUSTOM_EVM:137:0xab"; other chains
        // ignore it.
        return "${chain.name}${if (chain == ChainId.CUSTOM_EVM && evmChainId != null) ":$evmChainId" else ""}:$a"
	}
}
