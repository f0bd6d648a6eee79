/*
 * Bundles six unrelated UI actions behind one zero-argument function object, with an integer kind
 * fixed by whichever public constructor is used. Each constructor fills the same untyped owner,
 * payload, flag and target slots, and invoke casts them back according to kind, so a slot's
 * meaning changes with kind. Kinds 0 to 4 take a WalletViewModel as owner and report through its
 * showMessage; kind 5 works only on Compose MutableState values.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.tallavik.wallet.api.ApiPaymentMethod
import com.tallavik.wallet.data.DriveBackup
import com.tallavik.wallet.data.StoredWallet
import kotlinx.coroutines.flow.update

/**
 * Only the public constructors below can set kind, so each kind arrives with the slot types its
 * branch casts to; any other pairing would make the casts in invoke throw ClassCastException.
 */
class WalletActionCallback private constructor(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any?,
    private val flag: Boolean,
    private val target: Any
) : () -> Unit {

    // kind 1: restore from a backup file
    constructor(owner: WalletViewModel, flag: Boolean, payload: MutableState<String?>, target: MutableState<String>) : this(
        kind = 1,
        owner = owner,
        payload = payload,
        flag = flag,
        target = target
    )

    // kind 3: copy receive account
    constructor(payload: ApiPaymentMethod, target: ClipboardManager, owner: WalletViewModel, flag: Boolean) : this(
        kind = 3,
        owner = owner,
        payload = payload,
        flag = flag,
        target = target
    )

    // kind 0: copy recovery phrase
    constructor(target: ClipboardManager, owner: WalletViewModel, flag: Boolean, payload: MutableState<String?>) : this(
        kind = 0,
        owner = owner,
        payload = payload,
        flag = flag,
        target = target
    )

    // kind 4: copy address
    constructor(target: ClipboardManager, payload: String, owner: WalletViewModel, flag: Boolean) : this(
        kind = 4,
        owner = owner,
        payload = payload,
        flag = flag,
        target = target
    )

    // kind 2: remove wallet unless flagged, then close the dialog
    constructor(flag: Boolean, owner: WalletViewModel, target: StoredWallet, payload: MutableState<Boolean>) : this(
        kind = 2,
        owner = owner,
        payload = payload,
        flag = flag,
        target = target
    )

    // kind 5: update the field selected by the step state
    constructor(flag: Boolean, payload: MutableState<Int>, target: MutableState<String>, owner: MutableState<String>) : this(
        kind = 5,
        owner = owner,
        payload = payload,
        flag = flag,
        target = target
    )

    /**
     * Type arguments of MutableState are erased at runtime, so these casts check only the outer
     * MutableState type; the constructors are what keep the element types right.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val text = (payload as MutableState<String?>).value
                (target as ClipboardManager).setText(AnnotatedString(text ?: ""))
                val vm = owner as WalletViewModel
                val store = vm.walletStore
                // Marks the active wallet's backup as copied, then raises backupRevision by one so
                // the uiState flow emits a changed value for each copy.
                store.setBackupCopied(store.activeWalletId)
                vm.uiState.update { it.copy(backupRevision = it.backupRevision + 1) }
                vm.showMessage(LocalizedText.pick("تم نسخ العبارة", "Phrase copied", flag))
            }
            1 -> {
                val text = (payload as MutableState<String?>).value
                val target1 = target as MutableState<String>
                // The backup text and the PIN held in target go to DriveBackup.parseMnemonic; a
                // null text becomes an empty string, and a null result is reported as a wrong PIN
                // or corrupt file.
                val parsed = DriveBackup.parseMnemonic(text ?: "", target1.value)
                // The loaded file text is cleared before the result is checked, so it is dropped
                // whether parsing succeeded or failed.
                payload.value = null
                val vm = (owner as WalletViewModel)
                if (parsed == null) {
                    vm.showMessage(LocalizedText.pick("PIN غير صحيح أو ملف تالف", "Wrong PIN or corrupt file", flag))
                } else {
                    vm.restoreMnemonic(parsed)
                    vm.showMessage(LocalizedText.pick("تم الاسترداد من الملف", "Recovered from backup file", flag))
                }
            }
            2 -> {
                // Here flag true means skip removal; the dialog state in payload is set to false
                // in both cases, so the dialog closes whether or not the wallet was removed.
                if (!flag) {
                    (owner as WalletViewModel).removeWallet((target as StoredWallet).id)
                }
                (payload as MutableState<Boolean>).value = false
            }
            3 -> {
                val receiveAccount = (payload as ApiPaymentMethod).receiveAccount
                // A payment method with no receiveAccount does nothing at all: no copy and no
                // message.
                if (receiveAccount != null) {
                    (target as ClipboardManager).setText(AnnotatedString(receiveAccount))
                    // Unlike kinds 0 and 1, the message is chosen inline, with flag true selecting
                    // the Arabic text; kind 4 does the same.
                    val localizedMsg = if (flag) "تم نسخ رقم التحويل" else "Account copied"
                    (owner as WalletViewModel).showMessage(localizedMsg)
                }
            }
            4 -> {
                val payletter = payload as String
                val clipboardManager = target as ClipboardManager
                clipboardManager.setText(AnnotatedString(payletter))
                (owner as WalletViewModel).showMessage(if (flag) "تم نسخ العنوان" else "Address copied")
            }
            else -> {
                // With flag false, drops the last character of target when the step in payload is
                // 0 and of owner for any other step; for example step 0 with target "123" leaves
                // "12", and an empty string stays empty.
                if (!flag) {
                    if ((payload as MutableState<Int>).value == 0) {
                        (target as MutableState<String>).value = target.value.dropLast(1)
                    } else {
                        (owner as MutableState<String>).value = owner.value.dropLast(1)
                    }
                }
            }
        }
    }
}
