package unnamed

import kotlin.BuilderInference
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Runs the block in a new scope bound to the caller's continuation.
suspend fun <R> runBuilder(@BuilderInference block: suspend E8.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val scopeJob = ChildCancelAwareJob(continuation.context, continuation)
        runUndispatched(scopeJob, scopeJob, block)
    }
