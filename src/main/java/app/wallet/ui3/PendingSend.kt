package app.wallet.ui3

import com.tallavik.wallet.data.TokenAsset

/** A send waiting for the PIN. */
data class PendingSend(val asset: TokenAsset, val to: String, val amount: String, val feePayMethod: String)
