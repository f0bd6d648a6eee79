/*
 * Keeps a wallet's address book as JSON in encrypted shared preferences, matching addresses
 * without regard to case. Every read goes through load, which parses the current contact list.
 * When that key is empty, load converts the older recent-address list instead and stores the
 * result under the new key. Every write rebuilds the whole list with the changed contact first,
 * then hands it to persist, which saves up to 200 contacts plus the first 10 again in the older
 * format. Nothing is cached, so each query re-reads and re-parses preferences and sorts in memory.
 */
package com.tallavik.wallet.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 本地通讯录 — 加密 SharedPreferences 持久化。
 * 每个联系人 = 地址 + 可选别名 + 最近使用金额/tokenId。
 * 兼容 legacy recent_addresses（兼容读取 + 写双份）。
 */
class AddressBookStore(context: Context) {

    data class Contact(
        val address: String,
        val chain: String = "",
        val name: String = "",
        val lastUsedMs: Long = System.currentTimeMillis(),
        /** 最近一次发送的金额（可空，老数据没有） */
        val lastAmount: String? = null,
        /** 最近一次发送的 tokenId（可空） */
        val lastTokenId: String? = null,
    ) {
        val hasName: Boolean get() = name.isNotBlank()
        fun displayLabel(): String = name.trim().ifBlank {
            // A 42-character address shows its first 8 characters, an ellipsis and its last 6,
            // while one of 16 characters or fewer is shown whole.
            if (address.length > 16) "${address.take(8)}…${address.takeLast(6)}" else address
        }
    }

    /**
     * The older record format, read during migration and still written by persist for the first 10
     * contacts.
     */
    data class Entry(val address: String, val chain: String = "", val ts: Long = System.currentTimeMillis())

    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "tallavik_address_book",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )
    private val gson = Gson()

    companion object {
        private const val KEY_CONTACTS = "contacts_v1"
        private const val KEY_LEGACY = "recent_addresses"
        /**
         * persist keeps only the first MAX contacts, and writes always put the changed contact
         * first, so entries at the tail are the ones dropped.
         */
        private const val MAX = 200
    }

    // ---- 内部加载 ----
    private fun load(): List<Contact> {
        // 首选新 key
        val newRaw = prefs.getString(KEY_CONTACTS, null)
        // A present but unparsable value gives an empty list here and does not fall back to the
        // legacy key.
        if (!newRaw.isNullOrBlank()) {
            return runCatching {
                val type = object : TypeToken<List<Contact>>() {}.type
                gson.fromJson<List<Contact>>(newRaw, type) ?: emptyList()
            }.getOrElse { emptyList() }
        }
        // fallback：迁移 legacy recent_addresses
        val legacyRaw = prefs.getString(KEY_LEGACY, null) ?: return emptyList()
        val migrated = runCatching {
            val type = object : TypeToken<List<Entry>>() {}.type
            val legacy = gson.fromJson<List<Entry>>(legacyRaw, type) ?: emptyList()
            legacy.map { e ->
                Contact(address = e.address, chain = e.chain, name = "", lastUsedMs = e.ts)
            }
        }.getOrElse { emptyList() }
        // The migrated list is stored only when non-empty, so an empty or broken legacy value is
        // tried again on the next load.
        if (migrated.isNotEmpty()) {
            prefs.edit().putString(KEY_CONTACTS, gson.toJson(migrated)).apply()
        }
        return migrated
    }

    private fun persist(all: List<Contact>) {
        // These are two separate edits, and the legacy copy takes the first 10 in list order,
        // which is most-recently-written first.
        prefs.edit().putString(KEY_CONTACTS, gson.toJson(all.take(MAX))).apply()
        // 同步到 legacy key
        prefs.edit().putString(KEY_LEGACY, gson.toJson(all.take(10).map { Entry(it.address, it.chain, it.lastUsedMs) })).apply()
    }

    // ---- 查询 ----
    fun find(address: String): Contact? {
        val a = address.trim()
        if (a.isEmpty()) return null
        // Writes remove every case-insensitive match before adding one, so normally at most one
        // contact matches.
        return load().firstOrNull { it.address.equals(a, ignoreCase = true) }
    }

    /** 有名字的排前面，再按最近使用时间降序返回 */
    fun list(limit: Int = 100): List<Contact> = load().sortedWith(
        // 有名字的排上面 ＞ 无名字的按时间
        compareByDescending<Contact> { it.hasName }.thenByDescending { it.lastUsedMs }
    ).take(limit)

    fun recent(limit: Int = 10): List<Contact> =
        load().sortedByDescending { it.lastUsedMs }.take(limit)

    fun recentAddresses(limit: Int = 10): List<String> =
        recent(limit).map { it.address }

    fun search(query: String, limit: Int = 50): List<Contact> {
        val q = query.trim()
        // An empty query returns the named-first ordering of list instead of filtering.
        if (q.isEmpty()) return list(limit)
        val qLower = q.lowercase()
        return load()
            .filter { c ->
                c.name.contains(q, ignoreCase = true) ||
                c.address.contains(q, ignoreCase = true) ||
                c.chain.contains(q, ignoreCase = true)
            }
            .sortedWith(
                compareByDescending<Contact> { it.name.lowercase().startsWith(qLower) }
                    .thenByDescending { it.lastUsedMs }
            )
            .take(limit)
    }

    // ---- 写入 ----
    /**
     * 保存或更新联系人。
     * @param address 目标地址
     * @param name    别名（去空白后为空则不保存，返回 null）
     * @param chain   可选链 id
     */
    fun saveName(
        address: String,
        name: String,
        chain: String = "",
        lastAmount: String? = null,
        lastTokenId: String? = null,
    ): Contact? {
        val a = address.trim()
        // The alias is trimmed and then cut to 40 characters, so a blank name is rejected and
        // nothing is written.
        val n = name.trim().take(40)
        if (a.isEmpty() || n.isEmpty()) return null
        val existing = find(a)
        // A blank chain keeps the chain already stored for this address.
        val usableChain = chain.ifBlank { existing?.chain ?: "" }
        val now = System.currentTimeMillis()
        // A null or blank amount or token id keeps the stored one rather than clearing it.
        val contact = Contact(
            address = a,
            chain = usableChain,
            name = n,
            lastUsedMs = now,
            lastAmount = lastAmount?.trim()?.takeIf { it.isNotEmpty() } ?: existing?.lastAmount,
            lastTokenId = lastTokenId?.trim()?.takeIf { it.isNotEmpty() } ?: existing?.lastTokenId,
        )
        // Dropping all case-insensitive matches makes the newly given casing of the address the
        // stored one.
        val rest = load().filterNot { it.address.equals(a, ignoreCase = true) }
        val newList = listOf(contact) + rest
        persist(newList)
        return contact
    }

    /** 仅更新 lastUsed（带可选 usage 明细） + 自动建立/更新条目 */
    fun touch(
        address: String,
        chain: String = "",
        lastAmount: String? = null,
        lastTokenId: String? = null,
    ) {
        val a = address.trim()
        if (a.isEmpty()) return
        // Unlike saveName, touch keeps any existing alias, and a new address is stored with an
        // empty name.
        val existing = find(a)
        val usableChain = chain.ifBlank { existing?.chain ?: "" }
        val now = System.currentTimeMillis()
        val updated = Contact(
            address = a,
            chain = usableChain,
            name = existing?.name ?: "",
            lastUsedMs = now,
            lastAmount = lastAmount?.trim()?.takeIf { it.isNotEmpty() } ?: existing?.lastAmount,
            lastTokenId = lastTokenId?.trim()?.takeIf { it.isNotEmpty() } ?: existing?.lastTokenId,
        )
        val rest = load().filterNot { it.address.equals(a, ignoreCase = true) }
        persist(listOf(updated) + rest)
    }

    /**
     * Records use without an amount or token id, so both keep their stored values.
     */
    fun addRecent(address: String, chain: String = "") = touch(address, chain)

    fun delete(address: String) {
        val a = address.trim()
        if (a.isEmpty()) return
        val rest = load().filterNot { it.address.equals(a, ignoreCase = true) }
        persist(rest)
    }

    /**
     * Passes the stored address, chain and usage values back through saveName, so a blank new name
     * returns null and leaves the contact unchanged.
     */
    fun rename(address: String, name: String): Contact? {
        val existing = find(address) ?: return null
        return saveName(existing.address, name, existing.chain, existing.lastAmount, existing.lastTokenId)
    }

    /** 根据地址反查别名；未保存别名则返回 null。 */
    fun displayName(address: String): String? {
        // Returns the trimmed alias, or null when the address is unknown or has no alias.
        val c = find(address) ?: return null
        val n = c.name?.trim()
        return if (n.isNullOrEmpty()) null else n
    }
}
