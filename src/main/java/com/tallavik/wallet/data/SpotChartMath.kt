/*
 * Computes chart indicators and volume labels from price series. Each indicator returns a list the
 * same length as its input, with null wherever its window is not yet full. macd calls ema for the
 * fast and slow lines, then calls ema again over the MACD line for the signal. rsi seeds its
 * averages over the first period and then smooths them with a weight of (period-1)/period.
 */
package com.tallavik.wallet.data

import java.util.Locale

object SpotChartMath {
    fun sma(values: List<Double>, period: Int): List<Double?> {
        // A non-positive period gives all nulls of the same length instead of throwing.
        if (period <= 0) return values.map { null }
        // Each entry averages the window that ends at i, so with period 3 the first two entries
        // are null and index 2 averages values 0 to 2.
        return values.indices.map { i ->
            if (i + 1 < period) null else values.subList(i - period + 1, i + 1).average()
        }
    }

    fun ema(values: List<Double>, period: Int): List<Double?> {
        if (period <= 0 || values.isEmpty()) return values.map { null }
        // This is the smoothing factor; a period of 9 gives k = 0.2.
        val k = 2.0 / (period + 1)
        var prev: Double? = null
        return values.mapIndexed { i, v ->
            val next = when {
                i + 1 < period -> null
                // The first full window is seeded with its simple average. If period exceeds the
                // list size, every entry stays null and subList is never reached.
                prev == null -> values.subList(0, period).average()
                else -> prev!! + k * (v - prev!!)
            }
            if (next != null) prev = next
            next
        }
    }

    data class MacdPoint(val macd: Double?, val signal: Double?, val hist: Double?)

    fun macd(
        closes: List<Double>,
        fast: Int = 12,
        slow: Int = 26,
        signalPeriod: Int = 9,
    ): List<MacdPoint> {
        val emaFast = ema(closes, fast)
        val emaSlow = ema(closes, slow)
        val macdLine = closes.indices.map { i ->
            val f = emaFast[i]
            val s = emaSlow[i]
            if (f == null || s == null) null else f - s
        }
        /**
         * Nulls become NaN only to keep the list dense; the suffix from start holds no NaN,
         * because both EMAs have values from index max(fast, slow) - 1 onward.
         */
        val denseMacd = macdLine.map { it ?: Double.NaN }
        /**
         * start is the first index with a MACD value, or the list size when there is none, which
         * makes the signal input empty.
         */
        val start = macdLine.indexOfFirst { it != null }.let { if (it < 0) macdLine.size else it }
        // signal has no value where the MACD line itself has none
        val signalLine = (List<Double?>(start) { null } + ema(denseMacd.drop(start), signalPeriod))
            .mapIndexed { i, s -> if (macdLine[i] == null) null else s }
        return macdLine.indices.map { i ->
            val m = macdLine[i]
            val s = signalLine[i]
            val h = if (m == null || s == null) null else m - s
            MacdPoint(m, s, h)
        }
    }

    fun rsi(closes: List<Double>, period: Int = 14): List<Double?> {
        // At least period + 1 closes are needed, because the seed averages use period differences.
        if (closes.size < period + 1 || period <= 0) return closes.map { null }
        val out = mutableListOf<Double?>()
        // The first RSI value therefore lands at index period.
        repeat(period) { out.add(null) }
        var gains = 0.0
        var losses = 0.0
        for (i in 1..period) {
            val d = closes[i] - closes[i - 1]
            if (d >= 0) gains += d else losses -= d
        }
        var avgGain = gains / period
        var avgLoss = losses / period
        out.add(rsiValue(avgGain, avgLoss))
        for (i in period + 1 until closes.size) {
            val d = closes[i] - closes[i - 1]
            val gain = if (d > 0) d else 0.0
            val loss = if (d < 0) -d else 0.0
            // Each step keeps (period-1)/period of the old average and adds 1/period of the new
            // change.
            avgGain = (avgGain * (period - 1) + gain) / period
            avgLoss = (avgLoss * (period - 1) + loss) / period
            out.add(rsiValue(avgGain, avgLoss))
        }
        return out
    }

    private fun rsiValue(avgGain: Double, avgLoss: Double): Double {
        // With no losses the RSI is 100, which also covers flat prices and avoids dividing by
        // zero.
        if (avgLoss == 0.0) return 100.0
        val rs = avgGain / avgLoss
        return 100.0 - (100.0 / (1.0 + rs))
    }

    fun formatVolume(value: Double): String {
        val absV = kotlin.math.abs(value)
        return when {
            // The thresholds test the absolute value so negatives keep their sign; 2_500_000
            // formats as 2.5M.
            absV >= 1_000_000_000 -> String.format(Locale.US, "%.1fB", value / 1_000_000_000)
            absV >= 1_000_000 -> String.format(Locale.US, "%.1fM", value / 1_000_000)
            absV >= 1_000 -> String.format(Locale.US, "%.1fK", value / 1_000)
            else -> String.format(Locale.US, "%.0f", value)
        }
    }
}
