/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine and doubles as a one-argument
 * callback whose effect depends on kind. When registered with Call.enqueue, onResponse and
 * onFailure hand the outcome to the CancellableContinuation held in payload. When invoked as a
 * function, kind 0 launches the comment deletion job on the view model's scope, and any other kind
 * cancels the Call held in receiver.
 */
package app.wallet.ui3

import com.tallavik.wallet.api.ApiCommunityComment
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

/**
 * Shared callback: as an OkHttp callback it resumes the waiting continuation;
 * as a function it either starts the comment job (kind 0) or cancels the call.
 */
class HttpCallbackAdapter(private val kind: Int, receiverValue: Any?, payloadValue: Any?) :
    Callback,
    (Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, exception: IOException) {
        // Failures seen after the call has been cancelled are dropped, so cancelling through
        // invoke does not also resume the continuation with an error.
        if (!call.isCanceled()) {
            resume(Result.failure(exception))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        resume(Result.success(response))
    }

    @Suppress("UNCHECKED_CAST")
    private fun resume(value: Result<Response>) {
        // For the OkHttp path, payload must be the waiting continuation; any other object makes
        // this cast throw ClassCastException.
        val continuation = payload as CancellableContinuation<Response>
        continuation.resumeWith(value)
    }

    override fun invoke(cause: Any?): Any {
        when (kind) {
            0 -> {
                val post = cause as String
                val comment = payload as ApiCommunityComment
                val vm = receiver as WalletViewModel
                // The job runs in viewModelScope, so it ends when the view model is cleared.
                vm.viewModelScope.launch { deleteCommentJob(vm, comment.id, post) }
            }

            else -> {
                // Any throwable from cancel is swallowed, so invoke always completes and returns
                // Unit.
                try {
                    (receiver as Call).cancel()
                } catch (_: Throwable) {
                }
            }
        }
        return Unit
    }

    /**
     * These fields are declared below the methods but are assigned during construction, before any
     * method can run.
     */
    private val receiver = receiverValue
    private val payload = payloadValue
}
