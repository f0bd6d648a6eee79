package app.wallet.ui3

/** Appends an entered digit while the input is shorter than [maxLength] and submits once it is full. */
class DigitAppendHandler(
    @JvmField val maxLength: Int,
    @JvmField val wallet: WalletViewModel,
    @JvmField val text: z0.V_2,
    @JvmField val submitState: z0.V_2,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val digit = p1 as String
        val input = text
        val length = (input.value as String).length
        val max = maxLength
        // Input already at maxLength ignores further digits. With maxLength 6, the sixth digit
        // triggers submitPin exactly once.
        if (length < max) {
            val updated = (input.value as String) + digit
            input.value = updated
            if (updated.length == max) {
                WalletScreens.submitPin(max, wallet, submitState, input, updated)
            }
        }
        return Unit
    }
}
