/*
 * Holds pure rules for a spot trade: the fee and net amount in raw integer units, price impact in
 * basis points, parsing of the typed amount, and a gate that maps readiness flags to a
 * SpotPreflight state.
 */
package com.tallavik.wallet.data

import java.math.BigDecimal
import java.math.BigInteger

object SpotLogic {
    const val MAX_IMPACT_BPS = 300

    fun feeFromUsdt(usdtRaw: BigInteger, bps: Int): BigInteger {
        // bps is clamped to 0..10000 and the division truncates, so 1000 raw at 30 bps gives a fee
        // of 3.
        val b = bps.coerceIn(0, 10_000).toBigInteger()
        return usdtRaw.multiply(b).divide(BigInteger.valueOf(10_000))
    }

    fun remainingAfterFee(usdtRaw: BigInteger, bps: Int): BigInteger {
        val fee = feeFromUsdt(usdtRaw, bps)
        val remaining = usdtRaw.subtract(fee)
        // Throws IllegalArgumentException when the fee takes the whole amount, or when the input
        // is zero or negative.
        require(remaining.signum() > 0) { "amount_too_small_for_fee" }
        return remaining
    }

    fun impactBps(expected: Double, actual: Double): Int? {
        if (expected <= 0 || actual <= 0 || expected.isInfinite() || expected.isNaN() ||
            actual.isInfinite() || actual.isNaN()
        ) {
            return null
        }
        // The result is positive when actual is below expected; expected 100 and actual 98 give
        // 200, and toInt truncates toward zero.
        return (((expected - actual) / expected) * 10_000).toInt()
    }

    fun parseHuman(amount: String): BigDecimal? {
        val v = amount.trim().toBigDecimalOrNull() ?: return null
        // Zero, negative or unparsable input gives null.
        return v.takeIf { it > BigDecimal.ZERO }
    }

    fun liquidEnough(impact: Int?) = impact != null && impact <= MAX_IMPACT_BPS

    fun gateReady(
        amountOk: Boolean,
        quoteOk: Boolean,
        impactOk: Boolean,
        simulated: Boolean,
        feesShown: Boolean,
        treasuryOk: Boolean,
        watchOnly: Boolean,
    ): SpotPreflight = when {
        watchOnly -> SpotPreflight.Blocked
        !amountOk -> SpotPreflight.Idle
        !quoteOk || !feesShown -> SpotPreflight.Checking
        // The checks run in order: watch-only blocks first, a bad amount idles, and a missing
        // quote or fees keeps checking before any hard failure blocks.
        !impactOk || !simulated || !treasuryOk -> SpotPreflight.Blocked
        else -> SpotPreflight.Ready
    }
}
