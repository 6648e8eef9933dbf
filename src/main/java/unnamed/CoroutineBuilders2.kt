package unnamed

import kotlin.BuilderInference
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// Runs the block in a new scope bound to the caller's continuation.
suspend fun <R> runBuilder(@BuilderInference block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val scopeJob = ChildCancelAwareJob(continuation.context, continuation)
        scopeJob.runUndispatched(scopeJob, block)
    }
