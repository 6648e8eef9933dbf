/*
 * Static facade over the flow helpers: every method forwards its arguments unchanged to one method
 * of another class and returns that result, with no logic of its own. The public names do not
 * always match the targets, so the call inside each method decides behaviour; shareFlow, for
 * example, calls DistinctKt.distinct and launchIn calls FlowUtilsKt2.awaitIn. Methods taking a
 * Continuation follow the Kotlin suspend calling convention: the caller passes its own
 * continuation and gets back, as the Object result, whatever the target returns. Several methods
 * cast a wildcard flow to SuspendFlow<T>; the cast is unchecked and, because of erasure, has no
 * runtime effect.
 */
package unnamed;

import kotlin.BuilderInference;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmName;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FlowOperatorsKt {
    /**
     * Passes the flow and the collector block to SharedFlowKt.shareInScope and returns a
     * TypedFlow, not a SuspendFlow.
     */
    public static final <T> TypedFlow<T> shareInScope(TypedFlow<? extends T> typedFlow, Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2) {
        return SharedFlowKt.shareInScope(typedFlow, function2);
    }

    public static final <T> SuspendFlow<T> transformFlow(SuspendFlow<? extends T> suspendFlow, Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> function2) {
        // The cast only narrows the wildcard type so that TransformFlowKt.transform accepts it.
        return TransformFlowKt.transform((SuspendFlow<T>) suspendFlow, function2);
    }

    /**
     * Despite the name, this drains a ReceiveChannel into the collector through EmitAllKt.emitAll.
     */
    public static final <T> Object emitValue(FlowCollector<? super T> flowCollector, ReceiveChannel<? extends T> channel, Continuation<? super Unit> continuation) {
        return EmitAllKt.emitAll(flowCollector, channel, continuation);
    }

    public static final <T> Object collectEach(SuspendFlow<? extends T> suspendFlow, Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> function2, Continuation<? super Unit> continuation) {
        return FlowUtilsKt2.collectEach(suspendFlow, function2, continuation);
    }

    public static final <T, R> SuspendFlow<R> transformWithEmitter(SuspendFlow<? extends T> suspendFlow, @BuilderInference Function3<? super FlowCollector<? super R>, ? super T, ? super Continuation<? super Unit>, ? extends Object> function3) {
        return FlowTransformKt.transformWithEmitter(suspendFlow, function3);
    }

    /**
     * Named launchIn, but it delegates to FlowUtilsKt2.awaitIn and returns the Job that call
     * yields.
     */
    public static final <T> Job launchIn(SuspendFlow<? extends T> suspendFlow, CoroutineScope coroutineScope) {
        return FlowUtilsKt2.awaitIn(suspendFlow, coroutineScope);
    }

    /**
     * Its continuation takes a Throwable, so the suspended result is typed as Throwable, matching
     * what FlowCatchKt.collectCatching returns.
     */
    public static final <T> Object collectCatching(SuspendFlow<? extends T> suspendFlow, FlowCollector<? super T> flowCollector, Continuation<? super Throwable> continuation) {
        return FlowCatchKt.collectCatching(suspendFlow, flowCollector, continuation);
    }

    public static final <T> SuspendFlow<T> shareFlow(SuspendFlow<? extends T> suspendFlow) {
        // Named shareFlow, but it returns the result of DistinctKt.distinct.
        return DistinctKt.distinct((SuspendFlow<T>) suspendFlow);
    }

    public static final <T> Object firstValue(SuspendFlow<? extends T> suspendFlow, Continuation<? super T> continuation) {
        return FlowFirstKt.firstValue(suspendFlow, continuation);
    }

    public static final <T> SuspendFlow<T> filterFlow(SuspendFlow<? extends T> suspendFlow, Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> function2) {
        return FlowFilterKt.filterFlow(suspendFlow, function2);
    }

    /**
     * Takes a flow of any element type and forwards it to FlowUtilsKt2.collectDiscard.
     */
    public static final Object awaitCompletion(SuspendFlow<?> suspendFlow, Continuation<? super Unit> continuation) {
        return FlowUtilsKt2.collectDiscard(suspendFlow, continuation);
    }

    public static final <T> SuspendFlow<T> flowBuilder(@BuilderInference Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2) {
        return FlowCreateKt.flowBuilder(function2);
    }

    /**
     * Combines two flows through FlowZipKt.combine; the block receives one value from each flow
     * and produces an R.
     */
    @JvmName(name = "flowCombine")
    public static final <T1, T2, R> SuspendFlow<R> combine(SuspendFlow<? extends T1> suspendFlow, SuspendFlow<? extends T2> suspendFlow2, Function3<? super T1, ? super T2, ? super Continuation<? super R>, ? extends Object> function3) {
        return FlowZipKt.combine(suspendFlow, suspendFlow2, function3);
    }

    /**
     * Passes the scope, the overflow policy and the int i unchanged to SharedFlowKt.bufferedShare.
     */
    public static final <T> TypedFlow<T> bufferedShare(SuspendFlow<? extends T> suspendFlow, CoroutineScope coroutineScope, OverflowPolicy overflowPolicy, int i) {
        return SharedFlowKt.bufferedShare(suspendFlow, coroutineScope, overflowPolicy, i);
    }

    /**
     * Named emitAll, but it takes a SuspendFlow and forwards to FlowUtilsKt2.collectInto;
     * emitValue is the overload for channels.
     */
    public static final <T> Object emitAll(FlowCollector<? super T> flowCollector, SuspendFlow<? extends T> suspendFlow, Continuation<? super Unit> continuation) {
        return FlowUtilsKt2.collectInto(flowCollector, suspendFlow, continuation);
    }

    public static final <T> SuspendFlow<T> catchFlow(SuspendFlow<? extends T> suspendFlow, Function3<? super FlowCollector<? super T>, ? super Throwable, ? super Continuation<? super Unit>, ? extends Object> function3) {
        // catchFlow and onErrorResume take the same block shape but reach different targets; this
        // one calls FlowUtilsKt.catchFlow.
        return FlowUtilsKt.catchFlow((SuspendFlow<T>) suspendFlow, function3);
    }

    /**
     * Named channelFlow, but it wraps a MutableStateFlow as a ValueHolder through
     * SharedFlowKt.valueHolderOf.
     */
    public static final <T> ValueHolder<T> channelFlow(MutableStateFlow<T> channelProvider) {
        return SharedFlowKt.valueHolderOf(channelProvider);
    }

    public static final <T> SuspendFlow<T> flowOfValue(T t) {
        return FlowCreateKt.flowOfValue(t);
    }

    public static final <T> SuspendFlow<T> onErrorResume(SuspendFlow<? extends T> suspendFlow, Function3<? super FlowCollector<? super T>, ? super Throwable, ? super Continuation<? super Unit>, ? extends Object> function3) {
        return FlowCatchKt.onErrorResume(suspendFlow, function3);
    }

    public static final <T> TypedFlow<T> asSharedFlow(MutableSharedFlow<T> mutableSharedFlow) {
        return SharedFlowKt.asSharedFlow(mutableSharedFlow);
    }

    /**
     * Named onEachFlow, but it forwards to FlowUtilsKt.onCompletionFlow.
     */
    public static final <T> SuspendFlow<T> onEachFlow(SuspendFlow<? extends T> suspendFlow, Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2) {
        return FlowUtilsKt.onCompletionFlow((SuspendFlow<T>) suspendFlow, function2);
    }

    public static final <T> Object lastValue(SuspendFlow<? extends T> suspendFlow, Continuation<? super T> continuation) {
        return FlowFirstKt.lastValue(suspendFlow, continuation);
    }

    public static final <T> SuspendFlow<T> channelFlowBuilder(@BuilderInference Function2<? super ChannelLike<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2) {
        return FlowCreateKt.channelFlowBuilder(function2);
    }

    /**
     * Returns a single T through the continuation, not a flow, as FlowFirstKt.takeWhileSuspend
     * does.
     */
    public static final <T> Object takeWhileSuspend(SuspendFlow<? extends T> suspendFlow, Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> function2, Continuation<? super T> continuation) {
        return FlowFirstKt.takeWhileSuspend(suspendFlow, function2, continuation);
    }

    /**
     * Raw-typed entry that passes i2 and obj through untouched to
     * ChannelBuilder.bufferWithDefaults, alongside i and bufferOverflow.
     */
    public static SuspendFlow buffer$default(SuspendFlow suspendFlow, int i, BufferOverflow bufferOverflow, int i2, Object obj) {
        return ChannelBuilder.bufferWithDefaults(suspendFlow, i, bufferOverflow, i2, obj);
    }

    public static final <T> SuspendFlow<T> takeFlow(SuspendFlow<? extends T> suspendFlow, int i) {
        return FlowFilterKt.takeFlow(suspendFlow, i);
    }

    public static final <T, R> SuspendFlow<R> transformWhile(SuspendFlow<? extends T> suspendFlow, @BuilderInference Function3<? super FlowCollector<? super R>, ? super T, ? super Continuation<? super Boolean>, ? extends Object> function3) {
        return FlowFilterKt.transformWhile(suspendFlow, function3);
    }

    public static final <T, R> SuspendFlow<R> flatMapLatest(SuspendFlow<? extends T> suspendFlow, @BuilderInference Function2<? super T, ? super Continuation<? super R>, ? extends Object> function2) {
        return FlowTransformKt.flatMapLatest(suspendFlow, function2);
    }

    /**
     * flowFromBlock and channelFlowBuilder accept the same block shape but call different
     * FlowCreateKt methods.
     */
    public static final <T> SuspendFlow<T> flowFromBlock(@BuilderInference Function2<? super ChannelLike<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2) {
        return FlowCreateKt.flowFromBlock(function2);
    }

    public static final void closeCollector(FlowCollector<?> flowCollector) {
        // Despite the name, this calls FlowUtilsKt.checkClosed and returns nothing.
        FlowUtilsKt.checkClosed(flowCollector);
    }

    public static final <T> SuspendFlow<T> bufferFlow(SuspendFlow<? extends T> suspendFlow, int i, BufferOverflow bufferOverflow) {
        // Typed counterpart of buffer$default, forwarding to ChannelBuilder.buffer.
        return ChannelBuilder.buffer(suspendFlow, i, bufferOverflow);
    }
}
