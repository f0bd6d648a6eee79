package app.wallet.ui3

import android.content.Context
import android.widget.Toast
import com.tallavik.wallet.data.TxConfirmStatus
import com.tallavik.wallet.data.TxResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Processes the transaction result off the main thread, then shows [successText] or [failureText] as a Toast.
 */
suspend fun TxResultToast(
    context: Context,
    successText: String,
    failureText: String,
    result: TxResult,
    status: TxConfirmStatus,
    forceRefresh: Boolean
) {
    // ShowTxResultCoroutine runs on Dispatchers.Default, and the Boolean it returns picks the
    // message.
    val success = withContext(Dispatchers.Default) {
        ShowTxResultCoroutine(context, result, status, forceRefresh)
    }

    // The Toast is shown after control returns to the caller's dispatcher, which must have a
    // Looper.
    Toast.makeText(context, if (success) successText else failureText, Toast.LENGTH_SHORT).show()
}
