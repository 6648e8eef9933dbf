package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

/** The coroutine of a lazily started `async`: its body starts on the first start, join or await. */
internal class StandaloneCoroutine<T>(parentContext: CoroutineContext, block: suspend CoroutineScope.() -> T) :
    ValueCoroutine<T>(parentContext, false) {
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() = start(continuation, this)
}
