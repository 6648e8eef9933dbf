package unnamed

/**
 * Restores the saved state when invoked, unless no state was saved.
 */
internal class CancelHandler(
    private val savedState: Any?,
    private val cancelState: CancelState,
    private val holder: ContinuationHolder
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (savedState !== emptyStateMarker()) {
            restoreContext(
                cancelState.delegate,
                savedState,
                holder.context
            )
        }
    }
}
