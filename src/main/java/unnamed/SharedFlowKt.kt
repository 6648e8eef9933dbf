/*
 * Adapts the module's own flow types to kotlinx.coroutines sharing. bufferedShare turns the source
 * into a runtime flow, shares it in the scope with shareIn, then turns the shared result back into
 * a module flow. shareInScope wraps a flow and its action in a MapFlow. valueHolderOf and
 * asSharedFlow wrap the runtime's mutable state and shared flows.
 */
@file:JvmName("SharedFlowKt")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn

/** [flow] with [action] run for each new subscriber. */
fun <T> shareInScope(flow: TypedFlow<out T>, action: suspend FlowCollector<in T>.() -> Unit): TypedFlow<T> =
    MapFlow(flow as TypedFlow<T>, action)

/** [flow] run once in [scope] for all its subscribers, started as [started] says, replaying [replay] values. */
fun <T> bufferedShare(flow: SuspendFlow<out T>, scope: CoroutineScope, started: OverflowPolicy, replay: Int): TypedFlow<T> =
    flow.asRuntimeFlow().shareIn(scope, started.asSharingStarted(), replay).asCopyFlow()

fun <T> valueHolderOf(state: MutableStateFlow<T>): ValueHolder<T> = FusedFlow(state.asValueHolder(), null)

fun <T> asSharedFlow(shared: MutableSharedFlow<T>): TypedFlow<T> = FlowWrapper(shared.asCopyFlow(), null)

/**
 * Lets shareIn follow an OverflowPolicy. shareIn's subscription count goes to the policy as a
 * value holder, and the policy's commands come back as a runtime flow. toString passes through so
 * the policy's own text appears.
 */
private fun OverflowPolicy.asSharingStarted(): SharingStarted = object : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
        this@asSharingStarted.command(subscriptionCount.asValueHolder()).asRuntimeFlow()

    override fun toString(): String = this@asSharingStarted.toString()
}
