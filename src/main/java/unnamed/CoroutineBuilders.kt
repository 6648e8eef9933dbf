/*
 * Provides async, launch and withContext builders that build a context, pick a coroutine object
 * and start the block on it. async and launch get their context from ContextUpdater.updatedContext
 * on the scope and pick the coroutine type from the start mode. withContext merges the caller's
 * context with the given one and takes one of three paths: run in place when the merged context is
 * the caller's own, run undispatched with thread-context elements swapped in when only the
 * interceptor matches, or otherwise start the block dispatched and wait on it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart as CoroutineStartMode
import kotlinx.coroutines.Job

public fun <T> async(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    startMode: CoroutineStartMode = CoroutineStartMode.DEFAULT,
    function: suspend CoroutineScope.() -> T
): SuspendProvider<T> {
    val newContext = ContextUpdater.updatedContext(scope, context)
    // Lazy modes get a coroutine built around the block itself, so it can run the block when first
    // started; eager modes get a ValueCoroutine created with true.
    val coroutine = if (startMode.isLazy) {
        StandaloneCoroutine(newContext, function)
    } else {
        ValueCoroutine<T>(newContext, true)
    }
    coroutine.start(startMode, coroutine, function)
    return coroutine
}

suspend fun <T> withContext(
    context: CoroutineContext,
    function: suspend CoroutineScope.() -> T
): T = suspendCoroutineUninterceptedOrReturn sc@ { uCont ->
    val cc = uCont.context
    val newContext = ContextUpdater.mergedContext(cc, context)
    // The merged context is checked before any path runs, so this check happens even when the
    // block would run in place.
    CoroutineJobKt.ensureActive(newContext)
    // Same context: no dispatch needed
    if (newContext === cc) {
        val coroutine = ResumableContinuation<T>(newContext, uCont)
        return@sc coroutine.runUndispatched(coroutine, function)
    }
    // Same interceptor: run undispatched with the new thread context applied
    if (newContext[ContinuationInterceptor] == cc[ContinuationInterceptor]) {
        val coroutine = ScopeCoroutineContext(newContext, uCont)
        val scopeContext = coroutine.context
        // updateThreadContext hands back the previous values, and the finally block restores them,
        // so the caller's thread state comes back even if the block throws.
        val oldValue = ThreadContext.updateThreadContext(scopeContext, null)
        try {
            return@sc coroutine.runUndispatched(coroutine, function)
        } finally {
            ThreadContext.restoreThreadContext(scopeContext, oldValue)
        }
    }

    // Different interceptor: dispatch and wait for the result
    val coroutine = BlockingCoroutine<T>(newContext, uCont)
    function.start(coroutine, coroutine)
    // The value of joinBlocking becomes the lambda's result, and
    // suspendCoroutineUninterceptedOrReturn either returns it directly or suspends if it is the
    // suspension marker.
    coroutine.joinBlocking()
}

fun launch(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    startMode: CoroutineStartMode = CoroutineStartMode.DEFAULT,
    function: suspend CoroutineScope.() -> Unit
): Job {
    val newContext = ContextUpdater.updatedContext(scope, context)
    // As in async, a lazy start keeps the block in the coroutine, while an eager start uses an
    // AbstractCoroutine created with true.
    val coroutine = if (startMode.isLazy)
        BlockCoroutine(newContext, function as (CoroutineScope, Continuation<Unit>) -> Any?) else
        AbstractCoroutine(newContext, true)
    coroutine.start(startMode, coroutine, function)
    return coroutine
}
