package app.wallet.ui3

import androidx.compose.runtime.MutableState
import java.util.Locale

/** Derives the converted (target) amount from the editable source amount for the converter:
 *  token→fiat multiplies by the rate; fiat→token divides by it. Non-numeric input, or a non-positive rate when dividing → blank. */
private fun convert(s: String, rate: Double, inputState: MutableState<String>, resultState: MutableState<String>, mode: ConverterMode) {
    inputState.value = s
    // Commas are dropped as thousands separators, so "1,250.5" parses as 1250.5; at rate 0.25,
    // TAC_TO_EGP yields "312.63".
    val v = s.replace(",", "").toDoubleOrNull()
    resultState.value = when (mode) {
        // Locale.US keeps a dot decimal separator whatever the device locale.
        ConverterMode.USD_TO_TAC -> if (v != null && rate > 0.0) "%.2f".format(Locale.US, v / rate) else ""
        ConverterMode.EGP_TO_TAC -> if (v != null && rate > 0.0) "%.2f".format(Locale.US, v / rate) else ""
        ConverterMode.TAC_TO_EGP -> if (v == null) "" else "%.2f".format(Locale.US, v * rate)
        else -> if (v == null) "" else "%.2f".format(Locale.US, v * rate)
    }
}
