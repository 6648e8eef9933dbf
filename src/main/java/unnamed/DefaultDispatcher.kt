package unnamed

import kotlin.coroutines.CoroutineContext

/** Context marker (key and element at once) of a coroutine that runs undispatched in place. */
object DefaultDispatcher : CoroutineContext.Element, CoroutineContext.Key<DefaultDispatcher> {
    override val key: CoroutineContext.Key<*> get() = this
}
