/*
 * Writes one callback value into a shared state, and the mode fixed at construction decides how.
 * Some modes store the value as given, some refuse text over 40 or 80 characters, and some keep
 * only digits, or digits and dots. Other modes pass the text through v5.h_2 helpers first, and a
 * few store a Boolean or a payment request. Every call returns Unit, and a value of the wrong type
 * fails at the cast.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import com.tallavik.wallet.api.ApiPaymentRequest

class InputFieldSetter(
    val state: MutableState<Any?>,
    val mode: Int
) : n5.c_2 {
    /**
     * One class serves many fields through mode; any mode not listed falls to the last branch,
     * which uses an 80-character limit.
     */
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val v = p1 as String
                // Overlong text is refused rather than trimmed: a 41-character paste leaves the
                // previous value unchanged.
                if (v.length <= 40) state.value = v
            }
            1 -> {
                val v = p1 as String
                state.value = v
            }
            2 -> {
                val v = p1 as String
                val sb = StringBuilder()
                // Every non-digit is stripped before the helper call, so "12-34 ab" becomes
                // "1234".
                for (c in v) if (Character.isDigit(c)) sb.append(c)
                state.value = v5.h_2.W0(8, sb.toString())
            }
            3 -> {
                val v = p1 as String
                val sb = StringBuilder()
                for (c in v) if (Character.isDigit(c)) sb.append(c)
                state.value = v5.h_2.W0(8, sb.toString())
            }
            4 -> {
                val v = p1 as String
                state.value = v5.h_2.W0(40, v)
            }
            // The same W0 helper is used with 8, 40 and 4000 as its first argument across these
            // modes.
            5 -> state.value = v5.h_2.W0(4000, p1 as String)
            6 -> state.value = p1 as String
            7 -> { val v = p1 as String; if (v.length <= 40) state.value = v }
            8 -> { val v = p1 as String; if (v.length <= 40) state.value = v }
            9 -> { val v = p1 as Boolean; state.value = v }
            10 -> state.value = v5.h_2.Y0(p1 as String).toString()
            11 -> state.value = p1 as String
            12 -> state.value = v5.h_2.Y0(p1 as String).toString()
            13 -> state.value = v5.h_2.Y0(p1 as String).toString()
            14 -> state.value = p1 as String
            15 -> state.value = p1 as String
            16 -> state.value = p1 as String
            17 -> state.value = p1 as String
            18 -> state.value = v5.h_2.Y0(p1 as String).toString()
            19 -> state.value = p1 as String
            20 -> state.value = p1 as String
            21 -> state.value = v5.h_2.Y0(p1 as String).toString()
            22 -> state.value = v5.h_2.Y0(p1 as String).toString()
            23 -> state.value = p1 as Boolean
            24 -> state.value = v5.h_2.Y0(p1 as String).toString()
            25 -> state.value = p1 as String
            26 -> {
                // The nullable cast lets null through, and a null request leaves the stored value
                // untouched.
                val request = p1 as ApiPaymentRequest?
                if (request != null) state.value = request
            }
            27 -> { val v = p1 as Boolean; state.value = v }
            28 -> {
                val v = p1 as String
                val sb = StringBuilder()
                // Digits and every dot are kept, so "1,234.5x" becomes "1234.5".
                for (c in v) if (c.isDigit() || c == '.') sb.append(c)
                state.value = sb.toString()
            }
            else -> { val v = p1 as String; if (v.length <= 80) state.value = v }
        }
        return kotlin.Unit
    }
}
