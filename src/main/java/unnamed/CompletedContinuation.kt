package unnamed

/**
 * Completed continuation state: the [result], the optional cancellation handlers
 * and the [cancelCause] once it has been cancelled.
 */
internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    val isCancelled: Boolean get() = cancelCause != null

    fun cancel(dispatcher: CancellableContinuationImpl<*>, cause: Throwable) {
        cancelHandler?.let { dispatcher.callCancelHandler(it, cause) }
        onCancellation?.let { dispatcher.callOnCancellation(it, cause) }
    }
}
