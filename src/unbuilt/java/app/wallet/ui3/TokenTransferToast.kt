package app.wallet.ui3

import android.content.Context
import android.widget.Toast
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TokenAsset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the token transfer off the main thread, then shows [successText] or [failureText] as a Toast.
 */
suspend fun TokenTransferToast(
    context: Context,
    successText: String,
    failureText: String,
    activity: TokenActivity,
    toAddress: String,
    amount: String,
    memo: String,
    asset: TokenAsset,
    useFee: Boolean
) {
    // sendTokenTransfer runs on Dispatchers.Default, so the caller is not blocked, and its Boolean
    // result picks the message.
    val success = withContext(Dispatchers.Default) {
        sendTokenTransfer(activity, toAddress, amount, memo, asset, context, useFee)
    }

    // This runs back on the caller's dispatcher after withContext returns, and Toast needs a
    // Looper thread, normally main.
    Toast.makeText(context, if (success) successText else failureText, Toast.LENGTH_SHORT).show()
}
