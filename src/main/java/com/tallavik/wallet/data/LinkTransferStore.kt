/*
 * Stores link secrets as one JSON list under a single key in encrypted preferences that are built
 * in init. Every method reads the whole list through listAll, while put and remove serialize the
 * whole list and rewrite it with apply, which writes asynchronously.
 */
package com.tallavik.wallet.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 在加密 SharedPreferences 中保存链接转账密钥列表
 */
class LinkTransferStore(context: Context) {

    private val gson = Gson()
    private val masterKey: MasterKey
    private val prefs: SharedPreferences

    init {
        // 使用EncryptedSharedPreferences
        val masterKeyBuilder = MasterKey.Builder(context, "_androidx_security_master_key_")
        masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        this.masterKey = masterKeyBuilder.build()

        // Key names are encrypted deterministically with SIV, so the same name can be found again,
        // while values use GCM.
        this.prefs = EncryptedSharedPreferences.create(
            context,
            "sample_link_secrets",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }


    /**
     * 读取全部已保存的密钥；解析失败时返回空列表
     */
    fun listAll(): List<StoredLinkSecret> {
        val raw = prefs.getString(KEY, null) ?: return emptyList()
        return try {
            // The anonymous TypeToken subclass gives Gson the List element type, which would
            // otherwise be lost to erasure.
            gson.fromJson<List<StoredLinkSecret>>(raw, object : TypeToken<List<StoredLinkSecret>>() {}.type)
                ?: emptyList()
        } catch (_: Throwable) {
            emptyList()
        }
    }

    /**
     * 保存密钥（替换相同 id 的旧项）
     */
    fun put(secret: StoredLinkSecret) {
        // Dropping any entry with the same id and then appending moves a replaced secret to the
        // end of the list.
        val updated = listAll().filterNot { it.id == secret.id } + secret
        prefs.edit().putString(KEY, gson.toJson(updated)).apply()
    }

    /**
     * 按 id 查找密钥
     */
    fun get(id: String): StoredLinkSecret? = listAll().find { it.id == id }

    /**
     * 按 id 删除密钥
     */
    fun remove(id: String) {
        prefs.edit().putString(KEY, gson.toJson(listAll().filterNot { it.id == id })).apply()
    }

    companion object {
        private const val KEY = "links"
    }
}
