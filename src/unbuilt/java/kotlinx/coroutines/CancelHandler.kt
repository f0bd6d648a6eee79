package kotlinx.coroutines

/**
 * Cancellation handler.
 *
 * @suppress **This is unstable API and it is subject to change.**
 */
@InternalCoroutinesApi
public fun interface CancelHandler : NotCompleted {
    public operator fun invoke(cause: Throwable?)

    /**
     * User-supplied cancel handler represented by its [handler] code.
     */
    public class UserSupplied(private val handler: (Throwable?) -> Unit) : CancelHandler {
        // The cause is forwarded unchanged, including null.
        override fun invoke(cause: Throwable?) = handler.invoke(cause)
        // The hex address distinguishes wrapper instances around the same handler class.
        override fun toString(): String = "CancelHandler.UserSupplied[${handler.classSimpleName}@$hexAddress]"
    }
}
