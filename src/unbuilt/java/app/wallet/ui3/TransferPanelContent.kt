/*
 * Draws one of two parts of the send screen, chosen by which constructor ran: the one taking four
 * callbacks sets caseIndex 0 for a row of four quick actions, and the one taking a network string
 * and state holders sets 1 for a summary of destination, amount, network and fee. The network,
 * amount, token and quote fields are untyped because they hold the Send, Receive, Swap and Local
 * buy callbacks in case 0 but the network name, amount state, token state and UI state in case 1.
 * Both cases open a layout node with the same setup sequence, emit their children into it and end
 * with composer.p(true).
 */
package app.wallet.ui3

import app.wallet.components.ActionButtons
import com.tallavik.wallet.data.TokenAsset

/**
 * Send screen content chosen by [caseIndex]: the quick action row (0) and the transfer summary card (1).
 */
class TransferPanelContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Assigned only in the constructors and declared val, so one instance draws the same case on
     * every call.
     */
    @JvmField val caseIndex: Int
    @JvmField val wallet: WalletViewModel
    /**
     * Holds the network name String in case 1 and the Send callback in case 0; invoke casts it to
     * match caseIndex.
     */
    @JvmField val network: Any?
    @JvmField val addressState: z0.V_2
    /**
     * amount, token and quote follow the same pattern: state holders in case 1, and the Receive,
     * Swap and Local buy callbacks in case 0.
     */
    @JvmField val amount: Any?
    @JvmField val token: Any?
    @JvmField val quote: Any?

    constructor(
        wallet: WalletViewModel,
        network: String,
        addressState: z0.V_2,
        amount: z0.V_2,
        token: z0.V_2,
        quote: z0.V_2,
    ) {
        caseIndex = 1
        this.wallet = wallet
        this.network = network
        this.addressState = addressState
        this.amount = amount
        this.token = token
        this.quote = quote
    }

    constructor(
        addressState: z0.V_2,
        wallet: WalletViewModel,
        network: Function0<*>,
        amount: Function0<*>,
        token: Function0<*>,
        quote: Function0<*>,
    ) {
        caseIndex = 0
        this.addressState = addressState
        this.wallet = wallet
        this.network = network
        this.amount = amount
        this.token = token
        this.quote = quote
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                p1 as e0.b_2
                val composer = p2 as z0.p_2
                val changed = (p3 as Number).toInt()
                // A skip is only possible when p3 masked with 0x11 equals 16, for example 16; with
                // 17 or 0 the row is drawn.
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    val companion = L0.n_2.a
                    d0.e_2.a(androidx.compose.foundation.layout.c_2.f(companion, 16.0f), composer)
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(companion, 1.0f)
                    val measurePolicy = d0.S_2.a(d0.l_2.h(10.0f), L0.b_2.g0, composer, 6)
                    // composer.P and composer.m() are read before composer.a0(), so the values
                    // applied and compared below are the ones taken before the node opens.
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = L0.a_2.d(rowModifier, composer)
                    val factory = k1.i_2.b
                    composer.a0()
                    // composer.O selects between composer.l with the k1.i_2.b factory and
                    // composer.j0(); the same flag later forces the key-hash update.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.j0()
                    }
                    z0.d_2.V(measurePolicy, k1.i_2.e, composer)
                    z0.d_2.V(localMap, k1.i_2.d, composer)
                    val setKeyHash = k1.i_2.f
                    // The key hash goes through A.u_2.q when composer.O is true or the stored
                    // value differs from it, so an unchanged hash is not applied again.
                    if (composer.O || composer.M() != keyHash) {
                        A.u_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    z0.d_2.V(materialized, k1.i_2.c, composer)

                    val sendLabel = localized("\u0625\u0631\u0633\u0627\u0644", "Send", composer)
                    val sendIcon = N2.f_2.d0()
                    val sendModifier = d0.U_2.b(1.0f)
                    composer.W(-619356739)
                    // The Send wrapper is rebuilt when the address state, the wallet or the onSend
                    // lambda reports a change, and is otherwise reused from composer.M().
                    val stateChanged = composer.f(addressState)
                    val walletChanged = stateChanged or composer.h(wallet)
                    val onSend = network as () -> Unit
                    val sendInvalid = walletChanged or composer.f(onSend)
                    var rememberedSend = composer.M()
                    val empty = z0.m_2.a
                    if (sendInvalid || rememberedSend === empty) {
                        // WalletAction tags 0 and 1 separate the Send and Swap wrappers, which
                        // both capture the wallet, their callback and addressState.
                        rememberedSend = WalletAction(wallet, onSend, addressState, 0)
                        composer.g0(rememberedSend)
                    }
                    val sendClick = rememberedSend as () -> Unit
                    composer.p(false)
                    // Only the Send button passes true as the last argument; the other three pass
                    // false.
                    ActionButtons.quickAction(384, sendModifier, sendIcon, sendLabel, sendClick, composer, true)

                    val receiveLabel = localized("\u0627\u0633\u062a\u0642\u0628\u0627\u0644", "Receive", composer)
                    val receiveIcon = a.a_2.z()
                    // Receive passes the amount field straight through as its callback, with no
                    // stored wrapper, and Local buy does the same with quote.
                    ActionButtons.quickAction(384, d0.U_2.b(1.0f), receiveIcon, receiveLabel, amount as () -> Unit, composer, false)

                    val swapLabel = localized("\u062a\u0628\u062f\u064a\u0644", "Swap", composer)
                    val swapIcon = app.ui.util.V_2.o()
                    val swapModifier = d0.U_2.b(1.0f)
                    composer.W(-619332611)
                    val swapStateChanged = composer.f(addressState) or composer.h(wallet)
                    val onSwap = token as () -> Unit
                    val swapInvalid = swapStateChanged or composer.f(onSwap)
                    var rememberedSwap = composer.M()
                    if (swapInvalid || rememberedSwap === empty) {
                        rememberedSwap = WalletAction(wallet, onSwap, addressState, 1)
                        composer.g0(rememberedSwap)
                    }
                    val swapClick = rememberedSwap as () -> Unit
                    composer.p(false)
                    ActionButtons.quickAction(384, swapModifier, swapIcon, swapLabel, swapClick, composer, false)

                    val localBuyLabel = localized("\u0634\u0631\u0627\u0621 \u0645\u062d\u0644\u064a", "Local buy", composer)
                    val localBuyIcon = k7.h_2.y()
                    ActionButtons.quickAction(384, d0.U_2.b(1.0f), localBuyIcon, localBuyLabel, quote as () -> Unit, composer, false)
                    // Called once after the four actions, matching the single composer.a0() of
                    // this branch.
                    composer.p(true)
                }
            }
            else -> {
                p1 as d0.w_2
                val composer = p2 as z0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    val columnModifier = androidx.compose.foundation.layout.a_2.h(L0.n_2.a, 14.0f)
                    val measurePolicy = d0.t_2.a(d0.l_2.h(10.0f), L0.b_2.j0, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = L0.a_2.d(columnModifier, composer)
                    val factory = k1.i_2.b
                    composer.a0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.j0()
                    }
                    z0.d_2.V(measurePolicy, k1.i_2.e, composer)
                    z0.d_2.V(localMap, k1.i_2.d, composer)
                    val setKeyHash = k1.i_2.f
                    if (composer.O || composer.M() != keyHash) {
                        A.u_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    z0.d_2.V(materialized, k1.i_2.c, composer)

                    val toLabel = localized("\u0625\u0644\u0649", "To", composer)
                    val address = addressState.value as String
                    // displayName is looked up with the full address, while the text shown uses
                    // the shortened form below.
                    val contactName = wallet.addressBook.displayName(address)
                    // Long addresses are shortened to their first 10 and last 8 characters
                    val shortAddress = if ((addressState.value as String).length <= 16) {
                        // Addresses of 16 characters or fewer are shown whole; a 34-character
                        // address becomes 10 characters, an ellipsis and 8 characters, 19 in all.
                        addressState.value as String
                    } else {
                        "${(addressState.value as String).take(10)}\u2026${(addressState.value as String).takeLast(8)}"
                    }
                    // With a contact name the row reads the name, a middle dot, then the short
                    // address; without one it is only the short address.
                    val destination = if (contactName != null) "$contactName \u00b7 $shortAddress" else shortAddress
                    SendContent.detailRow(toLabel, destination, composer, 0)
                    // The amount row joins the amount state's text and the selected token's symbol
                    // with one space, so 25 and USDT give 25 USDT.
                    SendContent.detailRow(localized("\u0627\u0644\u0645\u0628\u0644\u063a", "Amount", composer),
                        "${(amount as z0.V_2).value as String?} ${((token as z0.V_2).value as TokenAsset).symbol}",
                        composer, 0)
                    SendContent.detailRow(localized("\u0627\u0644\u0634\u0628\u0643\u0629", "Network", composer),
                        network as String, composer, 0)
                    w0.G0_2.e(null, 0.0f, S0.K_2.d(4293519844L), composer, 384, 3)

                    val uiState = quote as z0.V_2
                    val fee = (uiState.value as WalletUiState).sendFee
                    var totalDebit: String? = null
                    // The Energy rows are used only when the fee's token symbol is exactly USDT
                    // and the fee is available; an unavailable USDT fee goes to the network-fee
                    // branch, which then shows the loading or unavailable text.
                    if (fee?.tokenSymbol == "USDT" && (uiState.value as WalletUiState).sendFee?.available == true) {
                        composer.W(-1462611230)
                        val energyLabel = localized("\u062a\u0643\u0644\u0641\u0629 Energy", "Energy cost", composer)
                        // When energyCost is null the fee amount is shown in its place, still
                        // followed by USDT.
                        var energyCost = (uiState.value as WalletUiState).sendFee!!.energyCost
                        if (energyCost == null) {
                            energyCost = (uiState.value as WalletUiState).sendFee!!.amount
                        }
                        SendContent.detailRow(energyLabel, "$energyCost USDT", composer, 0)
                        // sendFee is read again from the state, and the Total debit row appears
                        // only when that fee and its totalDebit are both non-null.
                        val latestFee = (uiState.value as WalletUiState).sendFee
                        if (latestFee != null) {
                            totalDebit = latestFee.totalDebit
                        }
                        if (totalDebit != null) {
                            SendContent.detailRow(localized("\u0627\u0644\u0625\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u062e\u0635\u0648\u0645",
                                "Total debit", composer), "$totalDebit USDT", composer, 0)
                        }
                        composer.p(false)
                    } else {
                        composer.W(-1462100133)
                        val feeLabel = localized("\u0631\u0633\u0648\u0645 \u0627\u0644\u0634\u0628\u0643\u0629 \u0627\u0644\u062d\u0627\u0644\u064a\u0629",
                            "Current network fee", composer)
                        val currentFee = (uiState.value as WalletUiState).sendFee
                        val feeText: String
                        // The order of checks sets the text: an available fee shows its amount and
                        // unit joined by a space, otherwise a true sendFeeLoading shows the
                        // updating text, otherwise the unavailable text.
                        if (currentFee != null && currentFee.available) {
                            // Each of the three fee texts sits in its own composer.W group with a
                            // distinct key, closed before the row is drawn.
                            composer.W(-1461913172)
                            composer.p(false)
                            feeText = "${(uiState.value as WalletUiState).sendFee!!.amount} ${(uiState.value as WalletUiState).sendFee!!.unit}"
                        } else if ((uiState.value as WalletUiState).sendFeeLoading) {
                            composer.W(-1461741525)
                            feeText = localized("\u062c\u0627\u0631\u064d \u0627\u0644\u062a\u062d\u062f\u064a\u062b\u2026",
                                "Updating\u2026", composer)
                            composer.p(false)
                        } else {
                            composer.W(-1461625492)
                            feeText = localized("\u063a\u064a\u0631 \u0645\u062a\u0648\u0641\u0631\u0629", "Unavailable", composer)
                            composer.p(false)
                        }
                        SendContent.detailRow(feeLabel, feeText, composer, 0)
                        composer.p(false)
                    }
                    composer.p(true)
                }
            }
        }
        return Unit
    }
}
