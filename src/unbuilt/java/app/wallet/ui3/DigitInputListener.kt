/*
 * Appends each digit to a shared text state until it reaches maxLength characters, then asks the
 * view model to check the complete code and empties the field if checkCode rejects it.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState

class DigitInputListener(
    val maxLength: Int,
    val validator: WalletViewModel,
    val state: MutableState<String>
) : n5.c_2 {
    override fun invoke(p1: Any?): Any {
        val digit = p1 as String
        val current = state.value
        // Once the state is full, further digits are ignored, so a full code stays in place until
        // something else changes it.
        if (current.length < maxLength) {
            val next = current + digit
            state.value = next
            if (next.length == maxLength) {
                // A rejected code clears the input
                if (next.length >= maxLength && !validator.checkCode(next)) {
                    state.value = ""
                }
            }
        }
        return Unit
    }
}
