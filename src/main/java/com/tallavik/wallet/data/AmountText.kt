/*
 * Formats amount strings for display: plain normalizes the number, and line adds a sign and a
 * symbol.
 */
package com.tallavik.wallet.data

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

object AmountText {
    /**
     * Strips any sign left by plain so only the caller's sign shows; the leading U+200E mark is
     * left-to-right.
     */
    fun line(sign: String, amount: String, symbol: String): String =
        "\u200E$sign${plain(amount).removePrefix("-").removePrefix("+")} $symbol"

    /**
     * Human-readable amount: thousands separators stripped, rounded to six
     * decimals, scientific notation expanded, and trailing zeros trimmed.
     * Unparseable input is returned unchanged.
     */
    fun plain(raw: String): String {
        val value = raw.trim().replace(",", "")
        if (value.isEmpty()) return "0"
        // Any text BigDecimal rejects, such as "1.2.3", is returned untouched.
        val parsed = runCatching { BigDecimal(value) }.getOrNull() ?: return raw
        if (parsed.signum() == 0) return "0"

        val sign = parsed.signum()
        val magnitude = parsed.abs().setScale(6, RoundingMode.HALF_UP)
        val cleaned =
            if (magnitude.signum() == 0) BigDecimal(BigInteger.ZERO, 0)
            else magnitude.stripTrailingZeros()
        if (cleaned.compareTo(BigDecimal.ZERO) == 0) {
            // Nonzero values under 0.0000005, such as 0.0000004, round to zero and show as a
            // bound.
            return if (sign < 0) ">-0.000001" else "<0.000001"
        }
        val text = cleaned.toPlainString()
        return if (sign < 0) "-$text" else text
    }
}
