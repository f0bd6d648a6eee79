/*
 * Runs as a two-step coroutine body: invoke builds a fresh SwapAmountUpdater around the given
 * completion and starts invokeSuspend. At label 0, invokeSuspend returns early for a cleared
 * amount, and otherwise sets label 1 and waits on w5.y.g. Whether the wait returns at once or
 * resumes later, control reaches the same checks, which read both token states and the amount
 * after the wait. Each outcome either launches SwapFetch or writes a new WalletUiState into
 * model.uiState through a retry loop, and a watch-only wallet leaves both untouched.
 */
package app.wallet.ui3

import com.tallavik.wallet.data.TokenAsset

import java.math.BigDecimal

// Waits briefly after the amount changes, then checks the token pair and amount and either starts
// a SwapFetch or resets the swap fields of the UI state.
class SwapAmountUpdater(
    val viewModel: WalletViewModel,
    val amountState: z0.V_2,
    val fromState: z0.V_2,
    val toState: z0.V_2,
    completion: e5.d_2?,
) : g5.j(2, completion), n5.e_2 {
    /**
     * 0 before the first step and 1 once the wait has been requested; any other value makes
     * invokeSuspend throw.
     */
    var label = 0

    /**
     * create copies the four captured references and ignores value, so each run starts at label 0.
     */
    override fun create(value: Any?, completion: e5.d_2): e5.d_2 =
        SwapAmountUpdater(viewModel, amountState, fromState, toState, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as e5.d_2) as SwapAmountUpdater).invokeSuspend(a5.p_2.a)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = f5.a_2.COROUTINE_SUSPENDED
        val unit = a5.p_2.a
        val model = viewModel
        when (label) {
            0 -> {
                p5.a_2.W(result)
                // When v5.h_2.D0 returns true for the amount, onSwapAmountCleared runs and neither
                // the wait nor any fetch happens.
                if (v5.h_2.D0(amountState.value as String)) {
                    model.onSwapAmountCleared()
                    return unit
                }
                // label is set before the wait so that a later resume enters branch 1 and skips
                // the amount check.
                label = 1
                // Debounce before checking the amount.
                if (w5.y.g(450L, this) === suspended) {
                    return suspended
                }
            }
            1 -> p5.a_2.W(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // These casts require both token states to hold non-null TokenAsset values and the amount
        // state a String.
        val dVar = fromState.value as TokenAsset
        val dVar9 = toState.value as TokenAsset
        val arr5 = amountState.value as String
        if (model.walletStore.isActiveWatchOnly()) return a5.p_2.a
        val stateFlow: z5.U_2 = model.uiState
        // Chains are compared by reference, so two equal but distinct chain objects still take
        // this branch.
        if (dVar.chain !== dVar9.chain) {
            // Each pass reads the current state, builds a copy with WalletUiState.a that passes
            // the existing swapQuote back in its slot, and repeats until stateFlow.i returns true
            // for that pair.
            do {
                val current = stateFlow.value
                val uiState = current as WalletUiState
            } while (!stateFlow.i(current, WalletUiState.a(uiState, null, null, null, null, null, null, null, null, false, null, 0.0, false, false, uiState.swapQuote, null, null, null, null, null, null, false, null, null, false, null, null, null, false, 0, false, 0, null, false, null, null, null, null, false, null, false, false, false, null, null, null, null, false, false, false, null, null, 0, false, null, null, 0, 0, false, false, null, 0, null, null, null, null, null, 0, -8193, -193, 15)))
        } else {
            if (!dVar.chain.supportsSwap) {
                // Same update as for mismatched chains, taken when the shared chain has
                // supportsSwap false.
                do {
                    val current2 = stateFlow.value
                    val uiState2 = current2 as WalletUiState
                } while (!stateFlow.i(current2, WalletUiState.a(uiState2, null, null, null, null, null, null, null, null, false, null, 0.0, false, false, uiState2.swapQuote, null, null, null, null, null, null, false, null, null, false, null, null, null, false, 0, false, 0, null, false, null, null, null, null, false, null, false, false, false, null, null, null, null, false, false, false, null, null, 0, false, null, null, 0, 0, false, false, null, 0, null, null, null, null, null, 0, -8193, -193, 15)))
            } else {
                if (dVar.id == dVar9.id) {
                    // Same update again when both sides carry the same token id.
                    do {
                        val current3 = stateFlow.value
                        val uiState3 = current3 as WalletUiState
                    } while (!stateFlow.i(current3, WalletUiState.a(uiState3, null, null, null, null, null, null, null, null, false, null, 0.0, false, false, uiState3.swapQuote, null, null, null, null, null, null, false, null, null, false, null, null, null, false, 0, false, 0, null, false, null, null, null, null, false, null, false, false, false, null, null, null, null, false, false, false, null, null, 0, false, null, null, 0, 0, false, false, null, 0, null, null, null, null, null, 0, -8193, -193, 15)))
                } else {
                    // Example: "0.5" parses to a positive value and starts a fetch; "0", "-1" or
                    // text for which v5.g_2.a.b returns false fall through to the update below.
                    val trimmed = v5.h_2.Y0(arr5).toString()
                    if (trimmed.length != 0) {
                        val num: BigDecimal? = try {
                            if (v5.g_2.a.b(trimmed)) BigDecimal(trimmed) else null
                        } catch (unused: NumberFormatException) {
                            null
                        }
                        if (num != null && BigDecimal(trimmed).compareTo(BigDecimal.ZERO) > 0) {
                            // The fetch runs as a separate job through w5.y.s with the model, both
                            // tokens and the amount text, and this method returns at once without
                            // changing uiState.
                            w5.y.s(androidx.lifecycle.S_2.i(model), null, null, SwapFetch(model, dVar, dVar9, trimmed, null), 3)
                            return a5.p_2.a
                        }
                    }
                    // Unlike the three branches above, this update passes null where they pass the
                    // current swapQuote.
                    do {
                        val current4 = stateFlow.value
                        val uiState4 = current4 as WalletUiState
                    } while (!stateFlow.i(current4, WalletUiState.a(uiState4, null, null, null, null, null, null, null, null, false, null, 0.0, false, false, null, null, null, null, null, null, null, false, null, null, false, null, null, null, false, 0, false, 0, null, false, null, null, null, null, false, null, false, false, false, null, null, null, null, false, false, false, null, null, 0, false, null, null, 0, 0, false, false, null, 0, null, null, null, null, null, 0, -8193, -193, 15)))
                }
            }
        }
        return a5.p_2.a
    }
}
