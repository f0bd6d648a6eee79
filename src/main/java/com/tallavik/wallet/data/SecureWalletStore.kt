/*
 * Keeps every wallet and app setting in one encrypted SharedPreferences file, keyed by the
 * constants in the companion object. Wallets live as a single Gson JSON list, and every wallet
 * change reads that whole list, edits it and writes it back through persistWallets. Addresses and
 * private keys are derived from the stored mnemonic on demand through MnemonicWallet. The PIN is
 * kept as a salted PBKDF2 hash with a failure counter and a timed lockout. Construction runs
 * one-time migrations before any getter is used, so callers always see the multi-wallet,
 * hashed-PIN layout.
 */
package com.tallavik.wallet.data

import wallet.MnemonicWallet
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.bitcoinj.core.Address
import org.bitcoinj.core.Base58
import org.bitcoinj.params.MainNetParams
import org.web3j.crypto.Keys
import org.web3j.crypto.WalletUtils
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class SecureWalletStore(context: Context) {
    private val gson = Gson()
    /**
     * The master key uses the AES256_GCM scheme and protects the preference file below, so it must
     * be built before prefs.
     */
    private val masterKey: MasterKey = run {
        val manager = MasterKey.Builder(context)
        manager.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        manager.build()
    }
    /**
     * Keys are encrypted with AES256_SIV and values with AES256_GCM, so the raw file shows neither
     * readable key names nor values.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context, "tallavik_secure_wallet", masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    /**
     * The order matters: flat legacy keys become a wallet list first, then any plaintext PIN is
     * hashed, then stored private keys are blanked in the resulting list.
     */
    init {
        migrateLegacyIfNeeded()
        migratePlainPinIfNeeded()
        stripStoredPrivateKeys()
    }

    val isBiometricEnabled: Boolean get() = prefs.getBoolean(KEY_BIOMETRIC, false)
    val isBalanceHidden: Boolean get() = prefs.getBoolean(KEY_BALANCE_HIDDEN, false)
    fun hideSmallBalances(): Boolean = prefs.getBoolean(KEY_HIDE_SMALL, false)
    val pin: String? get() = null
    fun hasWallet(): Boolean = listWallets().isNotEmpty()
    val isLanguageAr: Boolean get() = prefs.getBoolean(KEY_LANG_AR, false)
    /**
     * Reports whether a language was picked. An existing user who has a PIN or a wallet but no
     * language flag is marked as having chosen, with language_ar set to true if it was never
     * stored, so later calls return early.
     */
    fun hasChosenLanguage(): Boolean {
        if (prefs.getBoolean(KEY_LANG_CHOSEN, false)) return true
        if (prefs.contains(KEY_LANG_AR)) return true
        if (hasPin() || hasWallet()) {
            prefs.edit().apply {
                putBoolean(KEY_LANG_CHOSEN, true)
                if (!prefs.contains(KEY_LANG_AR)) putBoolean(KEY_LANG_AR, true)
                apply()
            }
            return true
        }
        return false
    }
    /**
     * Prefers the stored BTC address. For a non-watch wallet with a mnemonic it falls back to
     * deriving one, without saving it; ensureDerivedAddresses is what persists it. A derivation
     * failure yields null.
     */
    val btcAddress: String?
        get() {
            val w = activeWallet ?: return null
            w.btcAddress?.takeIf { it.isNotBlank() }?.let { return it }
            if (!w.isWatchOnlyWallet && !w.mnemonic.isNullOrBlank()) {
                return runCatching { MnemonicWallet.deriveWallet(w.mnemonic!!).btcAddress }.getOrNull()
            }
            return null
        }
    /**
     * Derived on every call and never stored; watch-only wallets and wallets without a mnemonic
     * give null.
     */
    val btcPrivateKey: String?
        get() {
            val w = activeWallet ?: return null
            if (w.isWatchOnlyWallet || w.mnemonic.isNullOrBlank()) return null
            return runCatching { MnemonicWallet.deriveWallet(w.mnemonic!!).btcPrivateKey }.getOrNull()
        }

    /**
     * When nothing is stored, auto-lock is on with a 45-second timeout.
     */
    fun loadAutoLock(): AutoLockConfig =
        AutoLockConfig(prefs.getBoolean(KEY_AUTO_LOCK, true), prefs.getInt(KEY_AUTO_LOCK_SECONDS, 45))

    /**
     * True when either the hashed PIN or a plaintext PIN that is still unmigrated is present.
     */
    fun hasPin(): Boolean = !prefs.getString(KEY_PIN_HASH, null).isNullOrBlank() || !prefs.getString(KEY_PIN, null).isNullOrBlank()
    /**
     * The stored length is trusted only within 4..6. Otherwise the length of a legacy plaintext
     * PIN is used if it falls in that range, and 6 in any other case.
     */
    fun pinLength(): Int {
        val stored = prefs.getInt(KEY_PIN_LENGTH, 0)
        if (stored in 4..6) return stored
        val legacy = prefs.getString(KEY_PIN, null) ?: return 6
        return legacy.length.takeIf { it in 4..6 } ?: 6
    }

    // 30 s per failure beyond the fourth, capped at 15 minutes.
    private fun lockDelayMs(fails: Int): Long {
        // With fails = 5 this gives 1 unit, so 30,000 ms. With fails = 10 it gives 6 units, so
        // 180,000 ms. With fails = 40 it gives 1,080,000 ms, which the cap cuts to 900,000 ms.
        val minutes = (fails - 4).coerceAtLeast(1)
        return (minutes * 30_000L).coerceAtLeast(1L).coerceAtMost(15 * 60 * 1000L)
    }

    /**
     * A missing, blank or unparsable list gives an empty list instead of an exception, so
     * hasWallet and activeWallet treat corrupt data like no wallets.
     */
    fun listWallets(): List<StoredWallet> {
        val json = prefs.getString(KEY_WALLETS_JSON, null) ?: return emptyList()
        if (json.isBlank()) return emptyList()
        val type = object : TypeToken<List<StoredWallet>>() {}.type
        return runCatching { gson.fromJson<List<StoredWallet>>(json, type) ?: emptyList() }.getOrDefault(emptyList())
    }

    /**
     * Falls back to the first wallet's id when no active id was ever saved.
     */
    val activeWalletId: String? get() = prefs.getString(KEY_ACTIVE_WALLET, null) ?: listWallets().firstOrNull()?.id
    /**
     * A saved id that no longer matches any wallet also falls back to the first wallet, so this is
     * null only when the list is empty.
     */
    val activeWallet: StoredWallet?
        get() {
            val id = activeWalletId ?: return null
            return listWallets().firstOrNull { it.id == id } ?: listWallets().firstOrNull()
        }

    /**
     * Watch-only wallets never expose a mnemonic, and a blank one counts as absent.
     */
    val mnemonic: String? get() = activeWallet?.takeIf { !it.isWatchOnlyWallet }?.mnemonic?.takeIf { it.isNotBlank() }
    val ethAddress: String? get() = activeWallet?.ethAddress?.takeIf { it.isNotBlank() }
    val tronAddress: String? get() = activeWallet?.tronAddress?.takeIf { it.isNotBlank() }
    /**
     * A stored hex key is used only when the wallet also has a mnemonic; otherwise the key is
     * derived from that mnemonic. Without a mnemonic, or for watch-only wallets, the result is
     * null.
     */
    val ethPrivateKey: String?
        get() {
            val w = activeWallet ?: return null
            if (w.isWatchOnlyWallet) return null
            w.mnemonic?.takeIf { it.isNotBlank() }?.let { m ->
                w.ethPrivateKeyHex?.takeIf { it.isNotBlank() }?.let { return it }
                return runCatching { MnemonicWallet.deriveWallet(m).ethPrivateKey }.getOrNull()
            }
            return null
        }
    val tronPrivateKey: String?
        get() {
            val w = activeWallet ?: return null
            if (w.isWatchOnlyWallet) return null
            w.mnemonic?.takeIf { it.isNotBlank() }?.let { m ->
                w.tronPrivateKeyHex?.takeIf { it.isNotBlank() }?.let { return it }
                return runCatching { MnemonicWallet.deriveWallet(m).tronPrivateKey }.getOrNull()
            }
            return null
        }
    /**
     * Without an active wallet the catalog defaults are returned. For a watch wallet the stored
     * set, or the defaults if it is empty, is narrowed to tokens of that wallet's chain family.
     */
    val enabledTokenIds: Set<String>
        get() {
            val w = activeWallet ?: return TokenCatalog.defaultVisibleIds()
            val watchFamily = w.watchChainFamily()
            val stored = w.enabledSet()
            if (watchFamily != null) {
                val plainStored = stored
                    .ifEmpty { TokenCatalog.defaultVisibleIds() }
                    .mapNotNull { id -> TokenCatalog.byId(id)?.takeIf { it.matchesWatchFamily(watchFamily) }?.id }
                    .toSet()
                // If that narrowing leaves nothing, default-visible sendable tokens of the family
                // are tried next, and after them the first 10 sendable tokens of the family.
                if (plainStored.isNotEmpty()) return plainStored
                val defaults = TokenCatalog.getAll()
                    .filter { it.canSendReceive && it.matchesWatchFamily(watchFamily) && it.defaultVisible }
                    .map { it.id }
                    .toSet()
                if (defaults.isNotEmpty()) return defaults
                return TokenCatalog.getAll()
                    .filter { it.canSendReceive && it.matchesWatchFamily(watchFamily) }
                    .map { it.id }
                    .take(10)
                    .toSet()
            }
            // Full wallets keep their stored set as it is, with the defaults used only when it is
            // empty.
            return stored.ifEmpty { TokenCatalog.defaultVisibleIds() }
        }

    /**
     * The timestamp is saved together with the JSON so loadCatalogCache can report how old the
     * cache is.
     */
    fun saveCatalogCache(symbolsJson: String) {
        prefs.edit()
            .putString(KEY_CATALOG_JSON, symbolsJson)
            .putLong(KEY_CATALOG_TS, System.currentTimeMillis())
            .apply()
    }

    /**
     * The timestamp is 0 when the cache was never written.
     */
    fun loadCatalogCache(): Pair<String?, Long> = Pair(
        prefs.getString(KEY_CATALOG_JSON, null),
        prefs.getLong(KEY_CATALOG_TS, 0L),
    )

    fun savePriceCache(json: String) {
        prefs.edit()
            .putString(KEY_PRICE_CACHE, json)
            .putLong(KEY_PRICE_CACHE_TS, System.currentTimeMillis())
            .apply()
    }

    /**
     * The timestamp is 0 when no price cache was ever saved.
     */
    fun loadPriceCache(): Pair<String?, Long> = Pair(
        prefs.getString(KEY_PRICE_CACHE, null),
        prefs.getLong(KEY_PRICE_CACHE_TS, 0L),
    )

    /**
     * Gives one key per wallet and per kind, so backup flags stay separate for each wallet and
     * survive renames.
     */
    private fun backupKey(walletId: String, kind: String) = "backup_${walletId}_$kind"

    /**
     * A null walletId means the active wallet. With no wallets at all, both flags are false.
     */
    fun getBackupFlags(walletId: String?): BackupFlags {
        val id = walletId ?: activeWalletId ?: return BackupFlags()
        return BackupFlags(
            prefs.getBoolean(backupKey(id, "copied"), false),
            prefs.getBoolean(backupKey(id, "drive"), false),
        )
    }

    /**
     * With no explicit or active wallet this does nothing.
     */
    fun setBackupCopied(walletId: String?, saved: Boolean = true) {
        val id = walletId ?: activeWalletId ?: return
        prefs.edit().putBoolean(backupKey(id, "copied"), saved).apply()
    }

    fun setBackupDriveSaved(walletId: String?, saved: Boolean = true) {
        val id = walletId ?: activeWalletId ?: return
        prefs.edit().putBoolean(backupKey(id, "drive"), saved).apply()
    }

    fun isActiveWatchOnly(): Boolean = activeWallet?.isWatchOnlyWallet == true

    /**
     * Generates a random UUID once and returns the same value on later calls, until clear() wipes
     * the file.
     */
    fun getOrCreateDeviceId(): String {
        val existing = prefs.getString(KEY_DEVICE_ID, null)
        if (!existing.isNullOrBlank()) return existing
        val created = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_DEVICE_ID, created).apply()
        return created
    }

    /**
     * Two UUIDs joined with their hyphens stripped give a 64-character hex string, which is stored
     * once and reused.
     */
    fun getOrCreateDeviceSecret(): String {
        val existing = prefs.getString(KEY_DEVICE_SECRET, null)
        if (!existing.isNullOrBlank()) return existing
        val secret = UUID.randomUUID().toString().replace("-", "") +
            UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString(KEY_DEVICE_SECRET, secret).apply()
        return secret
    }

    /**
     * For a watch wallet, ids that are unknown to the catalog or outside the wallet's chain family
     * are dropped before saving. Only the active wallet's entry in the list is replaced.
     */
    fun setEnabledTokenIds(ids: Set<String>) {
        val walletId = activeWalletId ?: return
        val active = activeWallet
        val watchFamily = active?.watchChainFamily()
        val nextIds = if (watchFamily != null) {
            ids
                .filter { id -> TokenCatalog.byId(id)?.matchesWatchFamily(watchFamily) == true }
                .toSet()
        } else {
            ids
        }
        val wallets = listWallets().map { w ->
            if (w.id != walletId) w
            else w.copy(enabledTokenIds = nextIds.toList())
        }
        persistWallets(wallets)
    }

    /**
     * These setters use apply(), so the in-memory preferences change at once while the disk write
     * happens in the background.
     */
    fun setBiometricEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_BIOMETRIC, enabled).apply()
    }

    fun setBalanceHidden(hidden: Boolean) {
        prefs.edit().putBoolean(KEY_BALANCE_HIDDEN, hidden).apply()
    }

    fun setHideSmallBalances(hide: Boolean) {
        prefs.edit().putBoolean(KEY_HIDE_SMALL, hide).apply()
    }

    /**
     * Setting a language also marks it as chosen, so hasChosenLanguage no longer infers one.
     */
    fun setLanguageAr(ar: Boolean) {
        prefs.edit()
            .putBoolean(KEY_LANG_AR, ar)
            .putBoolean(KEY_LANG_CHOSEN, true)
            .apply()
    }

    /**
     * Each save draws a fresh 16-byte salt and derives a 256-bit PBKDF2-HMAC-SHA256 hash with
     * 120,000 iterations. verifyPin must use the same parameters to match it.
     */
    fun savePin(pin: String) {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val spec = PBEKeySpec(pin.toCharArray(), salt, 120_000, 256)
        val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        // In the same edit the plaintext PIN is removed and the failure count and lockout are
        // reset, so a new PIN starts unlocked.
        prefs.edit()
            .putString(KEY_PIN_HASH, Base64.getEncoder().encodeToString(hash))
            .putString(KEY_PIN_SALT, Base64.getEncoder().encodeToString(salt))
            .putInt(KEY_PIN_LENGTH, pin.length.coerceIn(4, 6))
            .remove(KEY_PIN)
            .putInt(KEY_PIN_FAILS, 0)
            .putLong(KEY_PIN_LOCK_UNTIL, 0L)
            .apply()
    }

    /**
     * When a hash already exists the leftover plaintext is just deleted; otherwise the plaintext
     * is hashed by savePin, which also removes it.
     */
    private fun migratePlainPinIfNeeded() {
        val legacy = prefs.getString(KEY_PIN, null) ?: return
        if (legacy.isBlank()) return
        val hasHash = !prefs.getString(KEY_PIN_HASH, null).isNullOrBlank()
        if (hasHash) {
            prefs.edit().remove(KEY_PIN).apply()
            return
        }
        savePin(legacy)
    }

    // Private keys are derived from the mnemonic when needed, so stored copies are dropped.
    private fun stripStoredPrivateKeys() {
        val wallets = listWallets()
        if (wallets.isEmpty()) return
        // Skips the write when no wallet holds key material, so most launches don't rewrite the
        // list.
        if (wallets.all { it.ethPrivateKeyHex.isNullOrBlank() && it.tronPrivateKeyHex.isNullOrBlank() }) return
        val stripped = wallets.map {
            it.copy(ethPrivateKeyHex = "", tronPrivateKeyHex = "")
        }
        persistWallets(stripped)
    }

    /**
     * An active lockout is checked before anything else, so no hashing is done and no failure is
     * counted while it lasts. Locked carries the milliseconds that remain.
     */
    fun verifyPin(pin: String): PinVerifyResult {
        val now = System.currentTimeMillis()
        val lockUntil = prefs.getLong(KEY_PIN_LOCK_UNTIL, 0L)
        if (now < lockUntil) return PinVerifyResult.Locked(lockUntil - now)

        // Migrating here covers a plaintext PIN written after construction, so the hash branch
        // below is normally taken.
        migratePlainPinIfNeeded()

        val storedHash = prefs.getString(KEY_PIN_HASH, null)
        val saltB64 = prefs.getString(KEY_PIN_SALT, null)
        val ok = if (!storedHash.isNullOrBlank() && !saltB64.isNullOrBlank()) {
            try {
                val salt = Base64.getDecoder().decode(saltB64)
                val expected = Base64.getDecoder().decode(storedHash)
                val spec = PBEKeySpec(pin.toCharArray(), salt, 120_000, 256)
                val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
                // Every byte is XOR-ed and OR-ed together instead of returning at the first
                // difference. A different length, or a decode or key-factory exception, counts as
                // a wrong PIN.
                hash.size == expected.size && hash.indices.fold(0) { acc, i -> acc or (hash[i].toInt() xor expected[i].toInt()) } == 0
            } catch (e: Exception) {
                false
            }
        } else {
            // This plaintext comparison is reached only when no hash or salt is stored.
            prefs.getString(KEY_PIN, null) == pin
        }

        // A correct PIN clears both the counter and any expired lock time.
        if (ok) {
            prefs.edit().putInt(KEY_PIN_FAILS, 0).putLong(KEY_PIN_LOCK_UNTIL, 0L).apply()
            return PinVerifyResult.Ok
        }
        // Failures 1 to 4 return Wrong. From the fifth failure on, each one sets a new lock: 30 s
        // after the fifth, 60 s after the sixth, and so on up to the cap. The counter is reset
        // only by a correct PIN or by savePin.
        val fails = prefs.getInt(KEY_PIN_FAILS, 0) + 1
        val editor = prefs.edit().putInt(KEY_PIN_FAILS, fails)
        if (fails >= MAX_PIN_FAILS) {
            val delay = lockDelayMs(fails)
            editor.putLong(KEY_PIN_LOCK_UNTIL, now + delay).apply()
            return PinVerifyResult.Locked(delay)
        }
        editor.apply()
        return PinVerifyResult.Wrong
    }

    fun listCustomTokens(): List<CustomToken> =
        CustomAssetsCodec.decodeTokens(prefs.getString(KEY_CUSTOM_TOKENS, null))

    fun listCustomEvmNetworks(): List<CustomEvmNetwork> =
        CustomAssetsCodec.decodeNetworks(prefs.getString(KEY_CUSTOM_EVM_NETWORKS, null))

    /**
     * Returns false and saves nothing when a token with the same id is already stored.
     */
    fun addCustomToken(token: CustomToken): Boolean {
        val current = listCustomTokens().toMutableList()
        if (current.any { it.id == token.id }) return false
        current.add(token)
        saveCustomTokens(current)
        return true
    }

    fun removeCustomToken(id: String) {
        saveCustomTokens(listCustomTokens().filter { it.id != id })
    }

    /**
     * Rejects a network whose chainId or id repeats a custom one, or whose chainId belongs to an
     * official network in NetworkRegistry.
     */
    fun addCustomEvmNetwork(network: CustomEvmNetwork): Boolean {
        val current = listCustomEvmNetworks().toMutableList()
        if (current.any { it.chainId == network.chainId || it.id == network.id }) return false
        val taken = NetworkRegistry.official.any { it.evmChainId == network.chainId }
        if (taken) return false
        current.add(network)
        saveCustomEvmNetworks(current)
        return true
    }

    fun removeCustomEvmNetwork(id: String) {
        saveCustomEvmNetworks(listCustomEvmNetworks().filter { it.id != id })
    }

    /**
     * The whole list is re-encoded and replaces the stored value. The add and remove helpers above
     * build their lists from the current contents first.
     */
    fun saveCustomTokens(list: List<CustomToken>) {
        prefs.edit()
            .putString(KEY_CUSTOM_TOKENS, CustomAssetsCodec.encodeTokens(list))
            .apply()
    }

    fun saveCustomEvmNetworks(list: List<CustomEvmNetwork>) {
        prefs.edit()
            .putString(KEY_CUSTOM_EVM_NETWORKS, CustomAssetsCodec.encodeNetworks(list))
            .apply()
    }

    /**
     * The wallet is named after the current count, so with two stored wallets it becomes "Wallet
     * 3", and it is made active.
     */
    fun saveWallet(
        mnemonic: String,
        ethAddress: String,
        tronAddress: String,
        ethPrivateKeyHex: String,
        tronPrivateKeyHex: String,
        btcAddress: String = "",
    ) {
        addWallet(
            name = "Wallet ${listWallets().size + 1}",
            mnemonic = mnemonic,
            ethAddress = ethAddress,
            tronAddress = tronAddress,
            btcAddress = btcAddress,
            makeActive = true,
        )
    }

    /**
     * Each wallet gets a new random UUID. A blank btcAddress is derived from the mnemonic, and it
     * becomes an empty string if derivation fails.
     */
    fun addWallet(
        name: String,
        mnemonic: String,
        ethAddress: String,
        tronAddress: String,
        btcAddress: String = "",
        ethPrivateKeyHex: String = "",
        tronPrivateKeyHex: String = "",
        makeActive: Boolean = true,
    ): StoredWallet {
        val wallets = listWallets().toMutableList()
        val id = UUID.randomUUID().toString()
        val resolvedBtc = btcAddress.ifBlank {
            runCatching { MnemonicWallet.deriveWallet(mnemonic).btcAddress }.getOrDefault("")
        }
        // New wallets start with the catalog's default visible tokens and are marked as not
        // watch-only.
        val wallet = StoredWallet(
            id = id,
            name = name.ifBlank { "Wallet ${wallets.size + 1}" },
            mnemonic = mnemonic,
            ethAddress = ethAddress,
            tronAddress = tronAddress,
            btcAddress = resolvedBtc,
            ethPrivateKeyHex = "",
            tronPrivateKeyHex = "",
            enabledTokenIds = TokenCatalog.defaultVisibleIds().toList(),
            watchOnly = false,
            watchNetwork = null,
        )
        wallets.add(wallet)
        persistWallets(wallets)
        // The new id replaces the active one when makeActive is true.
        if (makeActive || activeWalletId == null) {
            prefs.edit().putString(KEY_ACTIVE_WALLET, id).apply()
        }
        return wallet
    }

    /**
     * Validates the address for the chosen chain and stores only that chain's address field.
     * Invalid input throws IllegalArgumentException with a short message key, and a chain that is
     * not TRON, Bitcoin or EVM throws IllegalStateException.
     */
    fun addWatchWallet(
        name: String,
        chain: ChainId,
        address: String,
        makeActive: Boolean = true,
    ): StoredWallet {
        val wallets = listWallets().toMutableList()
        val id = UUID.randomUUID().toString()
        val trimmed = address.trim()
        val ethAddr: String
        val tronAddr: String
        val btcAddr: String
        val chainLabel: String
        when {
            chain == ChainId.TRON -> {
                // A TRON address must start with "T", be 33 to 36 characters long, and pass
                // Base58Check decoding to 21 bytes whose first byte equals 0x41.
                require(
                    trimmed.startsWith("T") &&
                        trimmed.length in 33..36 &&
                        runCatching { Base58.decodeChecked(trimmed) }.getOrNull()?.let { it.size == 21 && it[0] == 0x41.toByte() } == true
                ) { "invalid_tron" }
                ethAddr = ""
                tronAddr = trimmed
                btcAddr = ""
                chainLabel = "TRON"
            }
            chain == ChainId.BITCOIN -> {
                // bitcoinj parses the address against main-net parameters, and any parse failure
                // becomes "invalid_btc".
                runCatching {
                    Address.fromString(
                        MainNetParams.get(),
                        trimmed,
                    )
                }.getOrElse { throw IllegalArgumentException("invalid_btc") }
                ethAddr = ""
                tronAddr = ""
                btcAddr = trimmed
                chainLabel = "BITCOIN"
            }
            // Any EVM chain is stored in the ETH field in checksummed form and labelled
            // "ETHEREUM", so all EVM watch wallets share one family label.
            chain.isEvm() -> {
                require(WalletUtils.isValidAddress(trimmed)) { "invalid_evm" }
                ethAddr = Keys.toChecksumAddress(trimmed)
                tronAddr = ""
                btcAddr = ""
                chainLabel = "ETHEREUM"
            }
            else -> error("unsupported_chain")
        }
        // Collects sendable tokens on the watched chain, where any EVM chain counts as matching
        // any EVM token. The default visible ids are then kept only if they are in this set, and
        // the first 10 supported ids are used when none are.
        val supported = TokenCatalog.getAll()
            .filter { token ->
                token.canSendReceive && when (chain) {
                    ChainId.TRON -> token.chain == ChainId.TRON
                    ChainId.BITCOIN -> token.chain == ChainId.BITCOIN
                    else -> token.chain.isEvm()
                }
            }
            .map { it.id }
        val watchTokenIds = TokenCatalog.defaultVisibleIds()
            .filter { it in supported }
        // The default name counts only existing watch wallets, so the first one is "Watch 1" even
        // when full wallets exist.
        val wallet = StoredWallet(
            id = id,
            name = name.ifBlank { "Watch ${wallets.count { it.isWatchOnlyWallet } + 1}" },
            mnemonic = "",
            ethAddress = ethAddr,
            tronAddress = tronAddr,
            btcAddress = btcAddr,
            enabledTokenIds = watchTokenIds.ifEmpty { supported.take(10) },
            watchOnly = true,
            watchNetwork = chainLabel,
        )
        wallets.add(wallet)
        persistWallets(wallets)
        if (makeActive || activeWalletId == null) {
            prefs.edit().putString(KEY_ACTIVE_WALLET, id).apply()
        }
        return wallet
    }

    /**
     * Unknown ids are refused with false and leave the active wallet unchanged.
     */
    fun setActiveWallet(id: String): Boolean {
        if (listWallets().none { it.id == id }) return false
        prefs.edit().putString(KEY_ACTIVE_WALLET, id).apply()
        return true
    }

    /**
     * The name is trimmed, and a blank result keeps the old name.
     */
    fun renameWallet(id: String, name: String) {
        val wallets = listWallets().map { w ->
            if (w.id != id) w
            else w.copy(name = name.trim().ifBlank { w.name })
        }
        persistWallets(wallets)
    }

    /**
     * Removing the last wallet deletes the list key and the active id, and also clears the flat
     * legacy keys. Otherwise, if the deleted wallet was active, the last remaining wallet becomes
     * active. The result is true in every case, even when no wallet matched.
     */
    fun deleteWallet(id: String): Boolean {
        val wallets = listWallets().filterNot { it.id == id }
        if (wallets.isEmpty()) {
            prefs.edit().remove(KEY_WALLETS_JSON).remove(KEY_ACTIVE_WALLET).apply()
            clearLegacyFlatKeys()
            return true
        }
        persistWallets(wallets)
        if (activeWalletId == id) {
            prefs.edit().putString(KEY_ACTIVE_WALLET, wallets.last().id).apply()
        }
        return true
    }

    /**
     * Only the wallet entry is removed; the PIN and other settings stay.
     */
    fun wipeActiveWalletKeepPin() {
        val id = activeWalletId ?: return
        deleteWallet(id)
    }

    /**
     * Repairs stored wallets in one pass: full wallets get a missing BTC address derived from
     * their mnemonic, and an empty token list filled with defaults. The list is written back only
     * if something changed.
     */
    fun ensureDerivedAddresses() {
        var changed = false
        val defaultVisible = TokenCatalog.defaultVisibleIds()
        val updated = listWallets().map { w ->
            var next = w
            if (!w.isWatchOnlyWallet && w.btcAddress.isNullOrBlank() && !w.mnemonic.isNullOrBlank()) {
                val btc = runCatching { MnemonicWallet.deriveWallet(w.mnemonic).btcAddress }.getOrNull()
                if (!btc.isNullOrBlank()) {
                    next = next.copy(btcAddress = btc)
                    changed = true
                }
            }
            if (!w.isWatchOnlyWallet) {
                val current = next.enabledSet()
                // Defaults fill only an empty list, so a default token the user turned off stays
                // off.
                val merged = if (current.isEmpty()) defaultVisible else current
                if (merged != current) {
                    next = next.copy(enabledTokenIds = merged.toList())
                    changed = true
                }
            }
            next
        }
        if (changed) persistWallets(updated)
    }

    /**
     * Wipes every key, including the PIN hash, lockout state, device id and secret, and caches.
     */
    fun clear() {
        prefs.edit().clear().apply()
    }

    /** Remove all wallets but keep PIN / language / biometric auth flags. */
    fun wipeWalletsKeepAuth() {
        prefs.edit()
            .remove(KEY_WALLETS_JSON)
            .remove(KEY_ACTIVE_WALLET)
            .apply()
        clearLegacyFlatKeys()
    }

    /**
     * Serializes the whole list with Gson and replaces the stored JSON, so the last writer wins.
     */
    private fun persistWallets(wallets: List<StoredWallet>) {
        prefs.edit().putString(KEY_WALLETS_JSON, gson.toJson(wallets)).apply()
    }

    /**
     * Runs only when no wallet list exists and the flat mnemonic, ETH and TRON keys are all
     * present. It turns them into one active "Wallet 1" that keeps the comma-separated token list,
     * or the defaults, and then removes the flat keys.
     */
    private fun migrateLegacyIfNeeded() {
        if (listWallets().isNotEmpty()) return
        val mn = prefs.getString(KEY_MNEMONIC, null) ?: return
        val eth = prefs.getString(KEY_ETH_ADDRESS, null) ?: return
        val tron = prefs.getString(KEY_TRON_ADDRESS, null) ?: return
        val enabled = prefs.getString(KEY_ENABLED_TOKENS, null)
            ?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
            ?: TokenCatalog.defaultVisibleIds()
        val id = UUID.randomUUID().toString()
        val wallet = StoredWallet(
            id = id,
            name = "Wallet 1",
            mnemonic = mn,
            ethAddress = eth,
            tronAddress = tron,
            ethPrivateKeyHex = "",
            tronPrivateKeyHex = "",
            enabledTokenIds = enabled.toList(),
        )
        persistWallets(listOf(wallet))
        prefs.edit().putString(KEY_ACTIVE_WALLET, wallet.id).apply()
        clearLegacyFlatKeys()
    }

    /**
     * These flat keys belong to the single-wallet layout that migrateLegacyIfNeeded reads.
     */
    private fun clearLegacyFlatKeys() {
        prefs.edit()
            .remove(KEY_MNEMONIC)
            .remove(KEY_ETH_ADDRESS)
            .remove(KEY_TRON_ADDRESS)
            .remove(KEY_ETH_PRIV)
            .remove(KEY_TRON_PRIV)
            .remove(KEY_ENABLED_TOKENS)
            .apply()
    }

    /**
     * Preference key names are part of the stored format, so renaming one leaves older data under
     * a key that is no longer read.
     */
    companion object {
        private const val KEY_WALLETS_JSON = "wallets_json"
        private const val KEY_ACTIVE_WALLET = "active_wallet_id"
        private const val KEY_MNEMONIC = "mnemonic"
        private const val KEY_ETH_ADDRESS = "eth_address"
        private const val KEY_TRON_ADDRESS = "tron_address"
        private const val KEY_ETH_PRIV = "eth_priv"
        private const val KEY_TRON_PRIV = "tron_priv"
        private const val KEY_ENABLED_TOKENS = "enabled_tokens"
        private const val KEY_BIOMETRIC = "biometric_enabled"
        private const val KEY_PIN = "pin"
        private const val KEY_PIN_HASH = "pin_hash"
        private const val KEY_PIN_SALT = "pin_salt"
        private const val KEY_PIN_LENGTH = "pin_length"
        private const val KEY_PIN_FAILS = "pin_fails"
        private const val KEY_PIN_LOCK_UNTIL = "pin_lock_until"
        /**
         * The failure count at which verifyPin starts locking.
         */
        private const val MAX_PIN_FAILS = 5
        private const val KEY_LANG_AR = "language_ar"
        private const val KEY_LANG_CHOSEN = "language_chosen"
        private const val KEY_CATALOG_JSON = "catalog_json"
        private const val KEY_CATALOG_TS = "catalog_ts"
        private const val KEY_PRICE_CACHE = "price_cache_json"
        private const val KEY_PRICE_CACHE_TS = "price_cache_ts"
        private const val KEY_BALANCE_HIDDEN = "balance_hidden"
        private const val KEY_HIDE_SMALL = "hide_small_balances"
        private const val KEY_CUSTOM_TOKENS = "custom_tokens_json"
        private const val KEY_CUSTOM_EVM_NETWORKS = "custom_evm_networks_json"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_DEVICE_SECRET = "device_secret"
        private const val KEY_AUTO_LOCK = "auto_lock_enabled"
        private const val KEY_AUTO_LOCK_SECONDS = "auto_lock_seconds"
    }
}
