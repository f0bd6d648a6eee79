package app.wallet.ui3

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bitcoin.MempoolApi
import app.bitcoin.TronClient
import app.wallet.biometric.showBiometricPrompt
import com.tallavik.wallet.api.ApiCommunityPost
import com.tallavik.wallet.api.ApiOtcOrder
import com.tallavik.wallet.api.ApiPaymentRequest
import com.tallavik.wallet.api.TallavikApi
import com.tallavik.wallet.data.AddressBookStore
import com.tallavik.wallet.data.BinanceCatalogRepository
import app.bitcoin.SendValidation
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.CustomToken
import com.tallavik.wallet.data.NetworkRegistry
import com.tallavik.wallet.data.PinVerifyResult
import com.tallavik.wallet.data.PriceRepository
import com.tallavik.wallet.data.SecureWalletStore
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.data.TxHistoryRepository
import com.tallavik.wallet.notify.ActivityFeedStore
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bitcoinj.core.Address
import org.bitcoinj.core.Base58
import org.bitcoinj.params.MainNetParams
import org.web3j.crypto.WalletUtils
import org.bitcoinj.crypto.MnemonicCode
import org.web3j.utils.Numeric
import wallet.MnemonicWallet

/** The app's state and the stores behind it. Members come in with the jobs that use them. */
class WalletViewModel(application: Application) : AndroidViewModel(application) {
    val walletStore = SecureWalletStore(application)
    val notifications = ActivityFeedStore(application)

    // The gate is worked out first: for users from before the language choice, hasChosenLanguage
    // stores Arabic.
    @JvmField
    val uiState = MutableStateFlow(
        WalletUiState(
            gate = if (walletStore.hasChosenLanguage()) nextGate() else RestoreStep.LANGUAGE,
            languageAr = walletStore.isLanguageAr,
            balanceHidden = walletStore.isBalanceHidden,
            hideSmallBalances = walletStore.hideSmallBalances(),
        )
    )

    init { loadWallet() }

    var autoLockJob: Job? = null
    var foregroundJob: Job? = null

    fun isArabic(): Boolean = uiState.value.languageAr

    // The PIN comes before the wallet, so a missing PIN leads to CREATE_PIN even with no wallet.
    private fun nextGate(): RestoreStep = when {
        !walletStore.hasPin() -> RestoreStep.CREATE_PIN
        !walletStore.hasWallet() -> RestoreStep.ONBOARDING
        else -> RestoreStep.UNLOCK
    }

    fun chooseLanguage(ar: Boolean) {
        walletStore.setLanguageAr(ar)
        uiState.update { it.copy(gate = nextGate(), languageAr = ar) }
    }

    // The PIN just confirmed opens the session; with no wallet yet the wallet set-up comes next.
    fun savePin(pin: String) {
        uiState.update { it.copy(pinBusy = true, message = null) }
        viewModelScope.launch {
            withContext(Dispatchers.IO) { walletStore.savePin(pin) }
            val gate = if (walletStore.hasWallet()) RestoreStep.MAIN else RestoreStep.ONBOARDING
            uiState.update { it.copy(pinBusy = false, gate = gate, sessionUnlocked = true) }
        }
    }

    // A lock that fired on the backup or quiz screen goes back to it; the unlock's message is spent.
    private fun unlocked(s: WalletUiState) = s.copy(
        pinBusy = false, gate = if (s.gate == RestoreStep.SEED_BACKUP || s.gate == RestoreStep.SEED_QUIZ) s.gate else RestoreStep.MAIN,
        sessionUnlocked = true, message = null,
    )

    suspend fun unlockWithPin(pin: String) {
        val result = withContext(Dispatchers.IO) { walletStore.verifyPin(pin) }
        val ar = isArabic()
        uiState.update {
            when (result) {
                PinVerifyResult.Ok -> unlocked(it)
                PinVerifyResult.Wrong -> it.copy(pinBusy = false, message = LocalizedText.pick("PIN غير صحيح", "Incorrect PIN", ar))
                is PinVerifyResult.Locked -> {
                    // Whole seconds, rounded down but never below 1.
                    val s = (result.retryAfterMs / 1000).coerceAtLeast(1L)
                    it.copy(pinBusy = false, message = LocalizedText.pick("محاولات كثيرة — انتظر ${s}ث", "Too many attempts — wait ${s}s", ar))
                }
            }
        }
        if (result == PinVerifyResult.Ok) onForeground()
    }

    // A cancelled or failed prompt leaves the PIN keypad in place.
    fun authenticateWithBiometrics(activity: FragmentActivity, title: String, subtitle: String, negativeText: String) {
        showBiometricPrompt(activity, title, subtitle, negativeText, {
            uiState.update { unlocked(it) }
            onForeground()
        }, {})
    }

    fun showMessage(text: String) = uiState.update { it.copy(message = text) }

    // Called once the snackbar has shown text; a newer message stays.
    fun clearMessage(text: String) = uiState.update { if (it.message == text) it.copy(message = null) else it }

    fun refreshActivity() = uiState.update {
        it.copy(activityFeed = notifications.list(), activityUnread = notifications.unreadCount())
    }

    // pendingFeedId names the transaction; the feed is loaded so that it can be found there, and
    // the main scaffold opens the notifications route for it (after unlock if the session is locked).
    fun openTxActivity() = refreshActivity()

    // The work that runs while the app is in the foreground; MainActivity cancels it on ON_STOP.
    fun onForeground() {
        foregroundJob?.cancel()
        foregroundJob = viewModelScope.launch(Dispatchers.IO) {
            refreshActivity()
            pollCatalogRefresh()
        }
    }

    // The active wallet and its addresses, and the list the switcher shows.
    fun loadWallet() {
        val w = walletStore.activeWallet
        uiState.update {
            it.copy(
                wallets = walletStore.listWallets(), activeWalletId = w?.id, isWatchOnly = w?.isWatchOnlyWallet == true,
                ethAddress = w?.ethAddress?.ifBlank { null }, tronAddress = w?.tronAddress?.ifBlank { null },
                btcAddress = w?.btcAddress?.ifBlank { null },
            )
        }
    }

    // The session stays as it is: a locked one asks for the PIN on MAIN.
    private fun toMain() {
        loadWallet()
        uiState.update { it.copy(gate = RestoreStep.MAIN, seedImport = false, seedQuiz = null, pendingMnemonic = null) }
        onForeground()
    }

    // Derivation runs off the main thread; the wallet becomes the active one.
    private fun addMnemonicWallet(name: String, mnemonic: String, then: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val d = MnemonicWallet.deriveWallet(mnemonic)
                walletStore.addWallet(name, mnemonic, d.ethAddress, d.tronAddress, d.btcAddress)
            }
            then()
        }
    }

    // A new phrase is stored at once and shown for backup.
    fun createWallet(name: String = "") {
        val mnemonic = MnemonicWallet.generateMnemonic()
        addMnemonicWallet(name, mnemonic) {
            loadWallet()
            uiState.update { it.copy(gate = RestoreStep.SEED_BACKUP, pendingMnemonic = mnemonic, seedImport = false) }
        }
    }

    fun restoreMnemonic(mnemonic: String) {
        if (!MnemonicWallet.isValidMnemonic(mnemonic)) {
            showMessage(LocalizedText.pick("عبارة الاسترداد غير صالحة", "Invalid recovery phrase", isArabic()))
            return
        }
        addMnemonicWallet("", MnemonicWallet.normalizeMnemonic(mnemonic)) { toMain() }
    }

    // The onboarding screen opens on the phrase entry.
    fun beginSeedImport() = uiState.update { it.copy(gate = RestoreStep.ONBOARDING, seedImport = true) }

    // The store rejects an address that is not valid for the chain (invalid_tron / invalid_btc / invalid_evm).
    fun addWatchWallet(name: String, chain: ChainId, address: String) {
        runCatching { walletStore.addWatchWallet(name, chain, address) }
            .onSuccess { toMain() }
            .onFailure { showMessage(LocalizedText.pick("عنوان غير صالح", "Invalid address", isArabic())) }
    }

    /** Three words of the phrase being backed up, each shown with three words from outside it; null without a phrase. */
    fun buildSeedQuiz(): List<SeedQuizItem>? {
        val words = (uiState.value.pendingMnemonic ?: walletStore.mnemonic)?.split(" ") ?: return null
        val others = MnemonicCode.INSTANCE.wordList.filter { it !in words }
        return words.indices.shuffled().take(3).sorted().map { i ->
            SeedQuizItem(i, words[i], (others.shuffled().take(3) + words[i]).shuffled())
        }
    }

    // A wrong word is refused; the last right one opens the wallet.
    fun answerSeedQuiz(word: String) {
        val quiz = uiState.value.seedQuiz ?: return
        when {
            quiz.items[quiz.current].correct != word -> showMessage(LocalizedText.pick("كلمة خاطئة، حاول مرة أخرى", "Wrong word, try again", isArabic()))
            quiz.current + 1 < quiz.items.size -> uiState.update { it.copy(seedQuiz = quiz.copy(current = quiz.current + 1)) }
            else -> toMain()
        }
    }

    fun switchWallet(id: String) {
        if (walletStore.setActiveWallet(id)) loadWallet()
    }

    fun renameWallet(id: String, name: String) {
        walletStore.renameWallet(id, name)
        loadWallet()
    }

    // With no wallet left the set-up comes back.
    fun removeWallet(id: String) {
        walletStore.deleteWallet(id)
        loadWallet()
        if (!walletStore.hasWallet()) uiState.update { it.copy(gate = RestoreStep.ONBOARDING) }
    }

    /** Deletes the active wallet when the PIN is right; a wrong PIN counts towards the lock-out. */
    fun deleteWalletWithPin(pin: String): Boolean {
        if (walletStore.verifyPin(pin) != PinVerifyResult.Ok) return false
        walletStore.activeWalletId?.let { removeWallet(it) }
        return true
    }

    // OTC and payment requests
    val api = TallavikApi()

    fun loadOtc() {
        viewModelScope.launch { loadWalletSettings() }
    }

    fun selectOtcCountry(code: String) = uiState.update { it.copy(selectedCountryCode = code) }

    fun createOtcBuyOrder(methodId: String?, fiatText: String, usdtText: String, receiveToWallet: Boolean, externalAddress: String) {
        val code = uiState.value.selectedCountryCode ?: return
        val method = methodId ?: return
        val job = CreateBuyOrderCoroutine(this, receiveToWallet, externalAddress, code, method, fiatText.toDoubleOrNull(), usdtText.toDoubleOrNull())
        viewModelScope.launch { with(job) { invoke() } }
    }

    fun createOtcSellOrder(usdtText: String, methodId: String?, account: String, holder: String) {
        val code = uiState.value.selectedCountryCode ?: return
        viewModelScope.launch { createSellOrderJob(this@WalletViewModel, code, methodId.orEmpty(), usdtText.toDoubleOrNull() ?: 0.0, account, holder) }
    }

    fun markOtcOrderPaid(order: ApiOtcOrder) {
        viewModelScope.launch { confirmPayment(this@WalletViewModel, order.id, "") }
    }

    fun createPaymentRequest(chain: String, amount: String, label: String, memo: String, toAddress: String, onCreated: (ApiPaymentRequest?) -> Unit) {
        viewModelScope.launch { app.wallet.ui3.createPaymentRequest(this@WalletViewModel, chain, amount, toAddress, memo, label, onCreated) }
    }

    // The send screen takes the prefill; its transfer then marks the request paid.
    fun selectPaymentRequest(request: ApiPaymentRequest) {
        val tokenId = supportedChains.firstOrNull { it.apiChain.equals(request.chain, ignoreCase = true) }?.tokenId ?: return
        uiState.update {
            it.copy(pendingPayPrefill = PaySendPrefill(tokenId, request.toAddress, request.amountHuman, request.id), activePayRequestId = request.id)
        }
    }

    // <settings, backup, custom assets>

    init {
        TokenCatalog.mergeCustomTokens(walletStore.listCustomTokens())
        uiState.update { it.copy(balanceHidden = walletStore.isBalanceHidden, biometricEnabled = walletStore.isBiometricEnabled) }
    }

    // From the settings: unlike chooseLanguage the gate stays where it is.
    fun setLanguage(ar: Boolean) {
        walletStore.setLanguageAr(ar)
        uiState.update { it.copy(languageAr = ar) }
    }

    fun setBalanceHidden(hidden: Boolean) {
        walletStore.setBalanceHidden(hidden)
        uiState.update { it.copy(balanceHidden = hidden) }
    }

    fun setBiometricEnabled(enabled: Boolean) {
        walletStore.setBiometricEnabled(enabled)
        uiState.update { it.copy(biometricEnabled = enabled) }
    }

    /** False when the token is already there. A new token is shown at once (enabled). */
    fun addCustomToken(chain: ChainId, contract: String, name: String, symbol: String, decimals: Int): Boolean {
        val token = CustomToken(
            "custom_${chain.name.lowercase()}_${contract.lowercase()}", NetworkRegistry.byChain(chain)?.id ?: chain.name.lowercase(),
            chain.name, contract, symbol, name, decimals,
        )
        if (!walletStore.addCustomToken(token)) return false
        customAssetsChanged(walletStore.enabledTokenIds + token.id)
        return true
    }

    // The deleted token leaves the enabled set too, so no enabled id points to a removed token.
    fun removeCustomToken(id: String) {
        walletStore.removeCustomToken(id)
        customAssetsChanged(walletStore.enabledTokenIds - id)
    }

    fun removeCustomEvmNetwork(id: String) {
        walletStore.removeCustomEvmNetwork(id)
        customAssetsChanged(walletStore.enabledTokenIds)
    }

    // The catalog is merged before the enabled set is stored: a watch-only wallet keeps only ids
    // the catalog knows. The epoch bump tells observers that custom assets changed.
    private fun customAssetsChanged(enabled: Set<String>) {
        TokenCatalog.mergeCustomTokens(walletStore.listCustomTokens())
        walletStore.setEnabledTokenIds(enabled)
        uiState.update { it.copy(enabledTokenIds = walletStore.enabledTokenIds, customAssetsEpoch = it.customAssetsEpoch + 1) }
    }

    // home
    val priceRepository = PriceRepository(store = walletStore)
    val catalogRepository = BinanceCatalogRepository(store = walletStore)
    val mempoolApi = MempoolApi()
    val tronClient = TronClient()

    // Balances and prices of the active wallet.
    private fun balanceRefresher() =
        walletStore.activeWallet?.let { BalanceRefresher(this, it.ethAddress, it.tronAddress, it.btcAddress.ifBlank { null }) }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) { balanceRefresher()?.refresh() }
    }

    // The catalog, then the prices of every asset in it with the balances.
    suspend fun refreshCatalog() {
        syncTokenCatalog(this, true)
        balanceRefresher()?.refresh()
    }

    fun selectTab(tab: String) = uiState.update { it.copy(homeTab = tab) }

    fun toggleBalanceHidden() = setBalanceHidden(!walletStore.isBalanceHidden)

    fun setHideSmallBalances(hide: Boolean) {
        walletStore.setHideSmallBalances(hide)
        uiState.update { it.copy(hideSmallBalances = hide) }
    }

    // A coin switched on is fetched with the next refresh; the refresher switches held coins back on.
    fun setTokenEnabled(id: String, enabled: Boolean) {
        val ids = walletStore.enabledTokenIds
        walletStore.setEnabledTokenIds(if (enabled) ids + id else ids - id)
        uiState.update { it.copy(enabledTokenIds = walletStore.enabledTokenIds) }
        if (enabled) refresh()
    }

    // community / news
    /** Loads the feed (with profile and notifications); refresh starts again at the first page. */
    fun loadCommunity(refresh: Boolean) {
        viewModelScope.launch { LoadCommunityFeedJob(this@WalletViewModel, null, refresh).run() }
    }

    fun loadComments(postId: String) {
        viewModelScope.launch { loadCommentsCoroutine(postId) }
    }

    fun removeLocalComment(id: String) = uiState.update { s -> s.copy(communityComments = s.communityComments.filter { it.id != id }) }

    fun likePost(post: ApiCommunityPost) {
        viewModelScope.launch { toggleCommunityLike(this@WalletViewModel, post.id) }
    }

    fun sendComment(post: ApiCommunityPost, replyText: MutableState<String>) = CommentSubmitAction(this, post, replyText, 0).invoke()

    suspend fun submitComment(postId: String, body: String) = AddCommentJob(this, postId, body).invoke(viewModelScope)

    fun deletePost(post: ApiCommunityPost) {
        viewModelScope.launch { deletePostSuspend(post.id) }
    }

    fun reportPost(post: ApiCommunityPost) {
        viewModelScope.launch { SubmitReportCoroutine(this@WalletViewModel, post.id).run() }
    }

    // The server's error (an empty text, another's post) is the message; the feed reloads with the new text.
    fun editPost(post: ApiCommunityPost, text: String) {
        viewModelScope.launch {
            try {
                api.editCommunityPost(walletStore.getOrCreateDeviceId(), walletStore.getOrCreateDeviceSecret(), post.id, text)
                loadCommunity(true)
                showMessage(LocalizedText.pick("تم تعديل المنشور", "Post updated", isArabic()))
            } catch (e: Exception) {
                showMessage(e.message ?: LocalizedText.pick("تعذر التعديل", "Could not edit", isArabic()))
            }
        }
    }

    fun setProfileSaved(saved: Boolean) {
        if (saved) showMessage(LocalizedText.pick("تم حفظ الاسم", "Nickname saved", isArabic()))
    }

    // swap
    /** A quote's wei value, decimal or 0x-hex. */
    fun parseValue(value: String): BigInteger =
        if (value.startsWith("0x")) Numeric.decodeQuantity(value) else value.ifBlank { "0" }.toBigInteger()

    // Drops whatever waited for the PIN.
    fun clearPending() = uiState.update { it.copy(pendingSend = null, pendingSwap = null, requirePinConfirm = false) }

    // history, contacts, activity feed
    val txHistory = TxHistoryRepository()
    val addressBook = AddressBookStore(application)

    class SendPrefill(val asset: TokenAsset, val address: String, val amount: String)

    // Held until the send screen collects it, so a prefill made before navigating is not lost.
    private val prefills = Channel<SendPrefill>(Channel.CONFLATED)
    val sendPrefill = prefills.receiveAsFlow()

    fun prefillSend(tokenId: String, address: String, amount: String?) {
        val asset = TokenCatalog.byId(tokenId) ?: return
        prefills.trySend(SendPrefill(asset, address, amount.orEmpty()))
    }

    // contactsEpoch tells the screens that show contact names to read the address book again.
    fun contactsChanged(ar: String, en: String) = uiState.update {
        it.copy(contactsEpoch = it.contactsEpoch + 1, message = LocalizedText.pick(ar, en, it.languageAr))
    }

    fun saveContact(address: String, name: String, chain: String, tokenId: String) {
        if (addressBook.saveName(address, name, chain, lastTokenId = tokenId) != null) contactsChanged("تم حفظ جهة الاتصال", "Contact saved")
    }

    // send
    var pendingTransferJob: Job? = null
    private var feeJob: Job? = null

    /** The recipient must be an address of the asset's chain and the amount a positive number. */
    fun validateSend(asset: TokenAsset, to: String, amount: String): SendValidation {
        val a = to.trim()
        val addressOk = when {
            asset.chain == ChainId.TRON -> a.startsWith("T") &&
                runCatching { Base58.decodeChecked(a) }.getOrNull()?.let { it.size == 21 && it[0] == 0x41.toByte() } == true
            asset.chain == ChainId.BITCOIN -> runCatching { Address.fromString(MainNetParams.get(), a) }.isSuccess
            else -> asset.chain.isEvm() && WalletUtils.isValidAddress(a)
        }
        val value = amount.trim().replace(",", "").toBigDecimalOrNull()
        return when {
            !addressOk -> SendValidation(false, "invalid_address", "عنوان المستلم غير صالح", "Invalid recipient address")
            value == null || value.signum() <= 0 -> SendValidation(false, "invalid_amount", "مبلغ غير صالح", "Invalid amount")
            else -> SendValidation(true, null, null, null)
        }
    }

    /** The form's check: as above, and not more than the balance the state holds for the asset. */
    fun validateSend(asset: TokenAsset, to: String, amount: String, state: WalletUiState): String? {
        val v = validateSend(asset, to, amount)
        if (!v.ok) return if (state.languageAr) v.errorMessageAr else v.errorMessageEn
        val balance = state.balances.firstOrNull { it.asset.id == asset.id } ?: return null
        val over = balance.balanceRaw.toBigDecimal().movePointLeft(asset.decimals) < amount.trim().replace(",", "").toBigDecimal()
        return if (over) LocalizedText.pick("الرصيد غير كافٍ", "Insufficient balance", state.languageAr) else null
    }

    /** Fee quote for the form; a newer request replaces one still running. */
    fun estimateFee(asset: TokenAsset, address: String, amount: String) {
        feeJob?.cancel()
        feeJob = viewModelScope.launch { EnergyQuoteAction(this@WalletViewModel, asset, address, amount)() }
    }

    /** USDT on TRON can pay its fee in USDT (energy rental); the quote follows the choice. */
    fun setFeePayMethod(method: String) = uiState.update { it.copy(sendFeePayMethod = method) }

    // As SendSwapAction kind 1: the send waits in pendingSend until the PIN confirms it.
    fun send(asset: TokenAsset, to: String, amount: String) {
        val ar = isArabic()
        if (walletStore.isActiveWatchOnly())
            return showMessage(LocalizedText.pick("محفظة مشاهدة — لا يمكن الإرسال أو التبديل", "Watch-only wallet — send and swap are disabled", ar))
        val v = validateSend(asset, to, amount)
        if (!v.ok) return showMessage((if (ar) v.errorMessageAr else v.errorMessageEn) ?: LocalizedText.pick("فشل الإرسال", "Send failed", ar))
        val usdtFee = asset.chain == ChainId.TRON && asset.contract != null && asset.symbol.endsWith("USDT", true) &&
            uiState.value.sendFee?.payMethod == "USDT"
        uiState.update {
            it.copy(message = LocalizedText.pick("أدخل PIN للتأكيد", "Enter PIN to confirm", ar),
                pendingSend = PendingSend(asset, to, amount, if (usdtFee) "USDT" else "TRX"), requirePinConfirm = true)
        }
    }

    fun submitPin(pin: String) {
        uiState.update { it.copy(pinBusy = true) }
        viewModelScope.launch { with(PinVerifyCoroutine(this@WalletViewModel, pin)) { invoke() } }
    }

    fun clearTxResult() = uiState.update { it.copy(lastTx = null) }

    // The form leaves: nothing of this send is kept, nor the pay request it was for, nor its save-recipient prompt.
    fun clearSendState() {
        feeJob?.cancel()
        uiState.update {
            it.copy(sendError = null, sendFee = null, sendFeeLoading = false, sendFeePayMethod = "TRX", energyStepLabel = null,
                requirePinConfirm = false, pendingSend = null, activePayRequestId = null, pendingContactPrompt = null)
        }
    }

    fun resetAfterSend() = uiState.update { it.copy(activePayRequestId = null, sendFee = null, sendFeePayMethod = "TRX", energyStepLabel = null) }

    /** The asset sent from stays in the wallet's token list. */
    fun markAssetSent(assetId: String) {
        if (assetId !in walletStore.enabledTokenIds) walletStore.setEnabledTokenIds(walletStore.enabledTokenIds + assetId)
    }

    // The balances moved and the outgoing notification went into the activity feed.
    fun refreshAfterSend() {
        refresh()
        refreshActivity()
    }
}
