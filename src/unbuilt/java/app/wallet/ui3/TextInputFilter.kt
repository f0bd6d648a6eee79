/*
 * Filters text before it reaches next. Mode 0 forwards input only when it has at most 16
 * characters, all of them digits, dots or commas, so "12,50" passes and "1e5" is dropped. Any
 * other mode forwards the text lowercased.
 */
package app.wallet.ui3

internal class TextInputFilter(
    private val mode: Int,
    private val next: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(raw: String) {
        when (mode) {
            0 -> {
                // Only short numeric input with decimal separators is passed on.
                if (raw.length <= 16 && raw.all { char -> char.isDigit() || char == '.' || char == ',' }) {
                    next(raw)
                }
            }

            else -> {
                val value = raw.lowercase()
                next(value)
            }
        }
    }
}
