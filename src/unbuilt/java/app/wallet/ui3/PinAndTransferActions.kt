/*
 * Runs one of several wallet actions chosen by kind, reading and writing three shared state
 * holders. Kind 0 checks the PIN held in firstState and, when it passes, hands the mnemonic and
 * the PIN on to secondState and thirdState. The other kinds pass firstState as the asset and the
 * other two states as strings to viewModel.transfer or viewModel.transferAsset.
 */
package app.wallet.ui3

import com.tallavik.wallet.data.PinVerifyResult
import com.tallavik.wallet.data.TokenAsset
import kotlinx.coroutines.flow.update

class PinAndTransferActions(
    val viewModel: WalletViewModel,
    val firstState: z0.V_2<Any?>,
    val secondState: z0.V_2<Any?>,
    val thirdState: z0.V_2<Any?>,
    val kind: Int,
) : n5.a_2 {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
        val enteredPin = firstState.value as String

            val result = viewModel.walletStore.verifyPin(enteredPin)
            // Only PinVerifyResult.Ok reads the mnemonic; Wrong and Locked post a localized
            // message and leave mnemonic null.
            val mnemonic = if (result is PinVerifyResult.Ok) {
                viewModel.walletStore.getMnemonic()
            } else {
                when (result) {
                    is PinVerifyResult.Wrong -> viewModel.uiState.update {
                        it.copy(
                            message = LocalizedText.select(
                                "PIN غير صحيح",
                                "Incorrect PIN",
                                viewModel.isArabic()
                            )
                        )
                    }

                    is PinVerifyResult.Locked -> {
                        // Whole seconds left, never under 1: retryAfterMs 2500 shows 2, while 400
                        // would give 0 and is raised to 1.
                        val secs = (result.retryAfterMs / 1000).coerceAtLeast(1L)
                        viewModel.uiState.update {
                            it.copy(
                                message = LocalizedText.select(
                                    "محاولات كثيرة — انتظر ${secs}ث",
                                    "Too many attempts — wait ${secs}s",
                                    viewModel.isArabic(),
                                ),
                            )
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                null
            }
            if (mnemonic != null) {
                secondState.value = mnemonic
                // Copies the PIN before firstState is cleared; doing the two steps in the other
                // order would store an empty string in thirdState.
                thirdState.value = firstState.value
                firstState.value = ""
            } else {
                // A failed check also empties the field, so the next attempt starts from a blank
                // PIN.
                firstState.value = ""
            }

            return Unit
            }

            1 -> {
        // Kinds 1 and 3 make identical TRX calls. The two String casts fail on null, while
        // firstState may hold null.
        viewModel.transfer(
            firstState.value as TokenAsset?,
            "TRX",
            secondState.value as String,
            thirdState.value as String,
        )
            }

            2 -> {
        viewModel.transfer(
            firstState.value as TokenAsset?,
            "USDT",
            secondState.value as String,
            thirdState.value as String,
        )
            }

            3 -> {
        viewModel.transfer(
            firstState.value as TokenAsset?,
            "TRX",
            secondState.value as String,
            thirdState.value as String,
        )
            }

            else -> {
        viewModel.transferAsset(
            firstState.value as TokenAsset?,
            secondState.value as String,
            thirdState.value as String,
        )
            }

        }
        return Unit
    }
}
