package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun scopeOf(context: CoroutineContext): BuilderScope =
    ScopeImpl(if (context[ScopeJob] == null) context + ContextCheck.createJob() else context)

fun plusContext(scope: BuilderScope, context: CoroutineContext): BuilderScope =
    ScopeImpl(scope.coroutineContext + context)

suspend fun <R> withScope(block: suspend BuilderScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        // Runs the block in place inside a coroutine bound to the caller's context.
        val coroutine = ScopeBodyCoroutine(continuation.context, continuation)
        coroutine.startInPlaceOrReturn(coroutine, block)
    }

fun createScope(): BuilderScope =
    ScopeImpl(WrapperFactory.createJob() + DispatcherProvider.defaultDispatcher())

fun cancelScope(scope: BuilderScope, cause: CancellationException? = null) {
    val job = scope.coroutineContext[ScopeJob] ?: error("Scope cannot be cancelled because it does not have a job: $scope")
    job.cancel(cause)
}

fun ensureActive(scope: BuilderScope) {
    ContextCheck.ensureActive(scope.coroutineContext)
}

val BuilderScope.isActive: Boolean
    get() = coroutineContext[ScopeJob]?.isActive ?: true
