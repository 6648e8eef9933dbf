/*
 * Builds and controls CoroutineScope values. scopeOf and createScope wrap a context in ScopeImpl,
 * and scopeOf adds a Job when the context has none so that cancelScope can act on the scope later.
 * withScope runs a block in place, in a coroutine tied to the caller's continuation. cancelScope,
 * ensureActive and isActive all work through the scope's Job.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A Job already in the context is kept. Otherwise one from createHandle(null) is added.
 */
fun scopeOf(context: CoroutineContext): CoroutineScope =
    ScopeImpl(if (context[Job] == null) context + CoroutineJobKt.createHandle(null) else context)

/**
 * Elements of context replace elements with the same key in the scope's context.
 */
fun plusContext(scope: CoroutineScope, context: CoroutineContext): CoroutineScope =
    ScopeImpl(scope.coroutineContext + context)

suspend fun <R> withScope(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        // Runs the block in place inside a coroutine bound to the caller's context.
        val coroutine = ResumableContinuation(continuation.context, continuation)
        // Whatever runUndispatched returns goes straight back to
        // suspendCoroutineUninterceptedOrReturn as the result or as the suspension marker.
        coroutine.runUndispatched(coroutine, block)
    }

fun createScope(): CoroutineScope =
    ScopeImpl(WrapperFactory.create(null) + DispatcherProvider.defaultDispatcher())

fun cancelScope(scope: CoroutineScope, cause: CancellationException? = null) {
    // kotlin.error throws IllegalStateException for a scope that has no Job. The cause may be
    // null.
    val job = scope.coroutineContext[Job] ?: kotlin.error("Scope cannot be cancelled because it does not have a job: $scope")
    job.cancel(cause)
}

fun ensureActive(scope: CoroutineScope) {
    CoroutineJobKt.ensureActive(scope.coroutineContext)
}

/**
 * A scope without a Job counts as active.
 */
val CoroutineScope.isActive: Boolean
    get() = coroutineContext[Job]?.isActive ?: true
