/*
 * Holds the token, recipient, amount and optional payment-request id used to prefill a send.
 */
package app.wallet.ui3

data class PaySendPrefill(
    val tokenId: String,
    val to: String,
    val amount: String,
    val paymentRequestId: String?
)
