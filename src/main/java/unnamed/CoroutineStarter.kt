@file:JvmName("CoroutineStarter")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/** Starts a created coroutine through its dispatcher; a failure while starting completes [completion]. */
fun start(continuation: Continuation<Unit>, completion: Continuation<*>) {
    try {
        Dispatcher.dispatch(continuation.intercepted(), Unit)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}

fun <R, T> (suspend R.() -> T).start(receiver: R, completion: Continuation<T>) =
    start(createCoroutineUnintercepted(receiver, completion), completion)
