package app.wallet.ui3

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.wallet.biometric.showBiometricPrompt
import com.tallavik.wallet.data.AddressBookStore
import com.tallavik.wallet.data.PinVerifyResult
import com.tallavik.wallet.data.SecureWalletStore
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.data.TxHistoryRepository
import com.tallavik.wallet.notify.ActivityFeedStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
        )
    )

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

    private fun unlocked(s: WalletUiState) = s.copy(pinBusy = false, gate = RestoreStep.MAIN, sessionUnlocked = true)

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
        foregroundJob = viewModelScope.launch(Dispatchers.IO) { refreshActivity() }
    }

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
}
