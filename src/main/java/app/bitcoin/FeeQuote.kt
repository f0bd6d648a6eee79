/*
 * Holds one fee quote as an immutable value. Only available and feeSymbol must be given. A bare
 * quote otherwise defaults to a zero raw fee, a dash as its formatted text, TRX as pay method and
 * null for every other detail. The companion builds a TRX-paying copy of any quote.
 */
package app.bitcoin

import java.math.BigInteger

data class FeeQuote(
    val available: Boolean,
    val feeRaw: BigInteger = BigInteger.ZERO,
    val feeFormatted: String = "—",
    val feeSymbol: String,
    val gasLimit: BigInteger? = null,
    val gasPrice: BigInteger? = null,
    val error: String? = null,
    val payMethod: String = "TRX",
    val usdtFeeHuman: String? = null,
    val usdtTotalDebitHuman: String? = null,
    val energyQuoteId: String? = null,
    val energyToRent: Int? = null,
    val savingsTrxHint: String? = null,
    val trxFeeHintHuman: String? = null,
    val noticeAr: String? = null,
    val noticeEn: String? = null,
    val expiresAtEpochMs: Long? = null,
    val source: String? = null
) {
    companion object {
        /**
         * Returns a new quote equal to the given one in every field except payMethod, which
         * becomes TRX whatever it was before; the passed quote itself is left unchanged.
         */
        fun copyWithTrxPayMethod(quote: FeeQuote): FeeQuote {
            return FeeQuote(
                available = quote.available,
                feeRaw = quote.feeRaw,
                feeFormatted = quote.feeFormatted,
                feeSymbol = quote.feeSymbol,
                gasLimit = quote.gasLimit,
                gasPrice = quote.gasPrice,
                error = quote.error,
                payMethod = "TRX",
                usdtFeeHuman = quote.usdtFeeHuman,
                usdtTotalDebitHuman = quote.usdtTotalDebitHuman,
                energyQuoteId = quote.energyQuoteId,
                energyToRent = quote.energyToRent,
                savingsTrxHint = quote.savingsTrxHint,
                trxFeeHintHuman = quote.trxFeeHintHuman,
                noticeAr = quote.noticeAr,
                noticeEn = quote.noticeEn,
                expiresAtEpochMs = quote.expiresAtEpochMs,
                source = quote.source
            )
        }
    }
}
