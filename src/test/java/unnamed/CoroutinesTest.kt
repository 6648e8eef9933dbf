/*
 * Exercises the program's own coroutine and flow building blocks: launch, async and withContext on
 * its dispatchers, a main-looper dispatcher, uncaught-failure routing, flow operators, channels
 * and actors, and sharing strategies. Most tests pass their body to runOnCopy, which launches it
 * on DefaultDispatcher2 and blocks the JUnit thread on a CompletableFuture. runOnCopy then
 * rethrows the body's own exception, so assertThrows and assertSame see the original object.
 * Robolectric matters only for the main-dispatcher test, where launched work and delays advance
 * only when the test idles the shadow looper.
 */
package unnamed

import android.os.Looper
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.SharingCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoroutinesTest {

    /** Runs [block] in a coroutine the copy launches on its default dispatcher and waits for its value. */
    private fun <T> runOnCopy(block: suspend CoroutineScope.() -> T): T {
        // Bridges the coroutine to the blocking test thread; it is completed once, with either the
        // value or the failure.
        val result = CompletableFuture<T>()
        launch(EmptyScope.INSTANCE, DefaultDispatcher2.INSTANCE) {
            try {
                result.complete(block())
            } catch (e: Throwable) {
                result.completeExceptionally(e)
            }
        }
        return try {
            // The five-second limit turns a hung or deadlocked coroutine into a TimeoutException
            // instead of a stuck test run.
            result.get(5, SECONDS)
        } catch (e: ExecutionException) {
            // Unwraps the ExecutionException so callers receive the exact exception instance the
            // block threw.
            throw e.cause!!
        }
    }

    /**
     * A minimal cold flow that emits the given values in order, once per collect call.
     */
    private fun <T> flowOf(vararg values: T) = object : SuspendFlow<T> {
        override suspend fun collect(collector: FlowCollector<in T>) {
            for (value in values) collector.emit(value)
        }
    }

    @Test
    fun launchAsyncAndWithContextRunOnTheCopysDispatchers() {
        // Destructures a three-element list: the outer thread's name, the doubled async value as
        // text, and the name seen inside withContext.
        val (thread, value, name) = runOnCopy {
            val outer = Thread.currentThread().name
            // The async body suspends in delay and yield before returning 21, which the outer
            // coroutine awaits and doubles to "42".
            val value = async(this, IoDispatcher.INSTANCE) {
                delay(20)
                yield()
                21
            }
            // withContext adds CoroutineName to the current context, so the lookup inside the
            // block finds "inner".
            val name = withContext(CoroutineName("inner")) { coroutineContext[CoroutineName]!!.name }
            listOf(outer, "${value.await() * 2}", name)
        }

        // Passes the thread name as the assertion message so a failure shows which thread actually
        // ran the body.
        assertTrue(thread, thread.startsWith("DefaultDispatcher-worker-"))
        assertEquals("42", value)
        assertEquals("inner", name)
    }

    @Test
    fun withContextOnAnotherDispatcherHandsBackTheValueOrTheFailure() {
        val (other, failure) = runOnCopy {
            val caller = Thread.currentThread()
            // Reports whether the IoDispatcher block ran on a different thread from the caller;
            // the test expects true.
            val other = withContext(IoDispatcher.INSTANCE) { Thread.currentThread() !== caller }
            val failure = try {
                // An exception thrown inside withContext comes back out of withContext in the
                // caller, where it is caught and its message kept.
                withContext(IoDispatcher.INSTANCE) { throw IllegalStateException("inner failed") }
            } catch (e: IllegalStateException) {
                e.message
            }
            listOf("$other", "$failure")
        }

        assertEquals("true", other)
        assertEquals("inner failed", failure)
    }

    @Test
    fun withContextSuspendsItsCallerSoTheInnerBlockCanComeBackToTheCallersOnlyThread() {
        // Only one thread backs this dispatcher, so the inner withContext(single) can run only if
        // the outer coroutine suspended in withContext(IoDispatcher) rather than blocking that
        // thread. Blocking would deadlock, and the get below would time out.
        val single = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        val result = CompletableFuture<Boolean>()
        launch(EmptyScope.INSTANCE, single) {
            val caller = Thread.currentThread()
            result.complete(withContext(IoDispatcher.INSTANCE) { withContext(single) { Thread.currentThread() === caller } })
        }
        try {
            assertTrue(result.get(5, SECONDS))
        } finally {
            // Closing the dispatcher shuts down its executor so the thread does not outlive the
            // test.
            single.close()
        }
    }

    @Test
    fun lazyAsyncStartsOnlyWhenAwaited() {
        val started = AtomicInteger()
        val (before, value) = runOnCopy {
            // With LAZY the body does not run until await. The 50 ms delay leaves time for an
            // eager start, so a count of 0 shows laziness, and await then runs the body and
            // returns 7.
            val lazy = async(this, DefaultDispatcher2.INSTANCE, CoroutineStart.LAZY) { started.incrementAndGet(); 7 }
            delay(50)
            listOf(started.get(), lazy.await())
        }

        assertEquals(0, before)
        assertEquals(7, value)
    }

    @Test
    fun mainDispatcherRunsLaunchAndDelayOnTheMainLooper() {
        // Builds the main-looper dispatcher; the empty list is the factory's argument list.
        val main = AndroidDispatcherFactory().createInstance(emptyList())
        val steps = mutableListOf<String>()
        launch(EmptyScope.INSTANCE, main) {
            steps.add("start")
            delay(1_000)
            steps.add("after delay")
        }

        // Nothing has run yet, because dispatch goes through the main looper, which Robolectric
        // holds until the test idles it.
        assertEquals(emptyList<String>(), steps)
        // Idling runs the body up to its delay, which leaves a task scheduled one second ahead.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("start"), steps)
        // Advancing the looper clock by a second runs the resumed body.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("start", "after delay"), steps)
    }

    @Test
    fun uncaughtFailureGoesToTheContextsHandler() {
        val handled = CompletableFuture<Throwable>()
        // The handler returns CoroutineExceptionHandler.KEY as its key so a context lookup finds
        // it; adding it with + puts it into the launch context next to the dispatcher.
        val handler = object : CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                handled.complete(exception)
            }

            override val key: CoroutineContext.Key<*> get() = CoroutineExceptionHandler.KEY
        }
        val failure = IllegalStateException("launch failed")
        launch(EmptyScope.INSTANCE, DefaultDispatcher2.INSTANCE + handler) { throw failure }

        // assertSame checks that the handler received the thrown instance itself, not a wrapper.
        assertSame(failure, handled.get(5, SECONDS))
    }

    @Test
    fun uncaughtFailureWithoutHandlerReachesTheThreadsUncaughtHandler() {
        val reported = CompletableFuture<Throwable>()
        // The default uncaught handler is process-wide, so it is saved here and restored in
        // finally to keep later tests unaffected.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> reported.complete(e) }
        try {
            val failure = IllegalStateException("launch failed")
            launch(EmptyScope.INSTANCE, DefaultDispatcher2.INSTANCE) { throw failure }

            assertSame(failure, reported.get(5, SECONDS))
            // the reporter adds the coroutine's context to the failure
            assertEquals(1, failure.suppressed.size)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun copysFlowOperatorsOnASmallFlow() {
        val each = mutableListOf<Int>()
        // Reads inside out: transform runs the action for each value and passes it on, and
        // distinct drops repeats in a row. On normal completion catchFlow's handler emits 99, and
        // onCompletionFlow's block emits 0.
        val flow = onCompletionFlow(
            catchFlow(distinct(transform(flowOf(1, 1, 2, 2, 3)) { each.add(it) })) { cause ->
                if (cause == null) emit(99)
            }
        ) { emit(0) }

        val collected = runOnCopy {
            val out = mutableListOf<Int>()
            flow.collect { out.add(it) }
            out
        }

        // each still holds the duplicates, showing that transform sits upstream of distinct.
        assertEquals(listOf(1, 1, 2, 2, 3), each)
        // onCompletionFlow emits before the upstream, catchFlow's handler after it (cause null)
        assertEquals(listOf(0, 1, 2, 3, 99), collected)
    }

    @Test
    fun catchFlowHandsTheFailureToItsHandlerAndRethrowsIt() {
        val failure = IllegalStateException("upstream failed")
        // This upstream emits 1 and then fails, so the collector sees 1 before the handler runs.
        val upstream = object : SuspendFlow<Int> {
            override suspend fun collect(collector: FlowCollector<in Int>) {
                collector.emit(1)
                throw failure
            }
        }
        val causes = mutableListOf<Throwable?>()
        val collected = mutableListOf<Int>()

        val thrown = assertThrows(IllegalStateException::class.java) {
            runOnCopy {
                catchFlow(upstream) { cause ->
                    causes.add(cause)
                    // the handler's collector rethrows the failure instead of emitting
                    val rethrown = try { emit(2); null } catch (e: Throwable) { e }
                    causes.add(rethrown)
                }.collect { collected.add(it) }
            }
        }

        assertSame(failure, thrown)
        // The failure appears twice: once as the handler's argument and once as what emit(2)
        // threw. Since emit(2) never reached the collector, collected holds only 1.
        assertEquals(listOf<Throwable?>(failure, failure), causes)
        assertEquals(listOf(1), collected)
    }

    @Test
    fun onErrorResumeRethrowsTheCollectorsFailureWhenTheUpstreamThenEndsCancelled() {
        val failure = IllegalStateException("collector failed")
        // When emit throws the collector's failure, this upstream replaces it with a
        // CancellationException.
        val upstream = object : SuspendFlow<Int> {
            override suspend fun collect(collector: FlowCollector<in Int>) {
                try {
                    collector.emit(1)
                } catch (e: IllegalStateException) {
                    throw java.util.concurrent.CancellationException("upstream gave up")
                }
            }
        }

        val thrown = assertThrows(IllegalStateException::class.java) {
            // The fallback emit(0) would go to the same throwing collector. assertSame shows that
            // the collector's original exception, not the cancellation, escapes collect.
            runOnCopy { onErrorResume(upstream) { emit(0) }.collect { throw failure } }
        }

        assertSame(failure, thrown)
    }

    @Test
    fun distinctDropsOnlyRepeatsInARowAndKeepsALeadingNull() {
        val collected = runOnCopy {
            val out = mutableListOf<String?>()
            // For the input null, null, "a", "a", null the result is null, "a", null. The leading
            // null is kept because nothing precedes it, and the last null differs from the "a"
            // before it.
            distinct(flowOf(null, null, "a", "a", null)).collect { out.add(it) }
            out
        }

        assertEquals(listOf(null, "a", null), collected)
    }

    @Test
    fun channelSendAndReceiveGiveTheirResultValues() {
        val results = runOnCopy {
            // A capacity of 2 buffers two sends without a receiver, so a third trySend fails
            // without closing the channel.
            val actor = ActorCoroutine(coroutineContext, Channel<Int>(2))
            val sent = listOf(sendResult(actor, 1), sendResult(actor, 2))
            // Wraps trySend's raw result in ChannelResult so isSuccess and isClosed can be
            // checked.
            val full = ChannelResult<Unit>(actor.trySend(3))
            val first = actor.receiveCatching()
            val second = actor.receive()
            // the actor's body ends at once: on completion it closes its channel
            actor.start(CoroutineStart.DEFAULT, actor) {}
            // join waits for the body to finish and the channel to close, so the receiveCatching
            // that follows reports closed and isClosedForSend is true.
            actor.join()
            listOf(sent, full, first, second, actor.receiveCatching(), actor.isClosedForSend)
        }

        // The indexes follow the list built above: 0 holds the two sends, 1 the full trySend, 2
        // and 3 the two receives, 4 the receive after close, and 5 isClosedForSend.
        assertEquals(listOf(ChannelResult.success(Unit), ChannelResult.success(Unit)), results[0])
        assertTrue((results[1] as ChannelResult<*>).run { !isSuccess && !isClosed })
        assertEquals(ChannelResult.success(1), results[2])
        assertEquals(2, results[3])
        assertTrue((results[4] as ChannelResult<*>).isClosed)
        assertEquals(true, results[5])
    }

    @Test
    fun aFailedActorClosesItsChannelWithTheFailure() {
        val failure = IllegalStateException("actor failed")
        val closedWith = runOnCopy {
            val actor = ActorCoroutine(EmptyCoroutineContext, Channel<Int>(1))
            actor.start(CoroutineStart.DEFAULT, actor) { throw failure }
            // join waits until the failing body has closed the channel, so receiveCatching then
            // yields a closed result carrying that same exception.
            actor.join()
            actor.receiveCatching().exceptionOrNull()
        }

        assertSame(failure, closedWith)
    }

    @Test
    fun emitAllEmitsEveryElementOfAClosedChannel() {
        // A capacity of 3 holds all three sends with no receiver. close(null) is a normal close,
        // so emitAll ends after the last element instead of throwing.
        val channel = Channel<Int>(3)
        val collected = runOnCopy {
            listOf(1, 2, 3).forEach { channel.send(it) }
            channel.close(null)
            val out = mutableListOf<Int>()
            object : FlowCollector<Int> {
                override suspend fun emit(value: Int) {
                    out.add(value)
                }
            }.emitAll(channel)
            out
        }

        assertEquals(listOf(1, 2, 3), collected)
    }

    @Test
    fun emitAllCancelsTheChannelWhenTheCollectorFails() {
        val channel = Channel<Int>(3)
        val failure = IllegalStateException("collector failed")
        val thrown = assertThrows(IllegalStateException::class.java) {
            runOnCopy {
                listOf(1, 2, 3).forEach { channel.send(it) }
                object : FlowCollector<Int> {
                    override suspend fun emit(value: Int) {
                        // The collector fails on the second element; the channel is left open
                        // here, so any closing seen afterwards comes from emitAll.
                        if (value == 2) throw failure
                    }
                }.emitAll(channel)
            }
        }

        assertSame(failure, thrown)
        // cancelled: the element left over is dropped and the channel is closed
        assertTrue(channel.isClosedForSend)
        assertEquals(null, channel.poll())
    }

    @Test
    fun sharingStrategiesCommandAStartEagerlyOrAtTheFirstSubscriber() {
        // A ValueHolder over fixed values: getValue gives the last one and collect emits them all,
        // and the strategies read these values as subscriber counts.
        fun counts(vararg values: Int) = object : ValueHolder<Int> {
            override fun getValue(): Int = values.last()

            override suspend fun collect(collector: FlowCollector<in Int>) {
                for (value in values) collector.emit(value)
            }
        }
        val commands = runOnCopy {
            // EagerSharingStrategy commands START even at a count of 0. LazilyStarted emits
            // nothing for 0, 0, and for 0, 2, 1, 3 it emits a single START at the first count
            // above zero and nothing at later counts.
            listOf(EagerSharingStrategy().command(counts(0)), LazilyStarted().command(counts(0, 0)),
                LazilyStarted().command(counts(0, 2, 1, 3))).map { flow ->
                val out = mutableListOf<SharingCommand>()
                flow.collect { out.add(it) }
                out
            }
        }

        assertEquals(listOf(listOf(SharingCommand.START), emptyList(), listOf(SharingCommand.START)), commands)
    }

    @Test
    fun aLazilySharedFlowRunsItsUpstreamOnlyOnceSubscribed() {
        val runs = AtomicInteger()
        // The upstream counts its runs, so the test can see whether sharing has started it.
        val upstream = flowBuilder<Int> { runs.incrementAndGet(); it.emit(5) }
        val scope = createScope()
        try {
            val shared = bufferedShare(upstream, scope, LazilyStarted(), 1)
            // Waits long enough for an eager start to happen; a count still at 0 shows the lazy
            // strategy started nothing without a subscriber.
            Thread.sleep(100)
            assertEquals(0, runs.get())

            // firstValue subscribes, which starts the upstream once and returns its 5.
            assertEquals(5, runOnCopy { firstValue(shared) })
            assertEquals(1, runs.get())
        } finally {
            // Cancelling the scope in finally stops the sharing coroutine so it does not run past
            // the test.
            cancelScope(scope)
        }
    }

    @Test
    fun channelFlowAndBufferHandValuesOnFromAProducerCoroutine() {
        val collected = runOnCopy {
            val out = mutableListOf<Int>()
            // The producer block sends from its own coroutine, and the values arrive in send
            // order.
            channelFlowBuilder<Int> { it.send(1); it.send(2) }.collect { out.add(it) }
            // bufferFlow is given capacity 1 with SUSPEND, so the producer waits when the slot is
            // full instead of dropping values, and both 3 and 4 arrive in order.
            FlowOperatorsKt.bufferFlow(flowOf(3, 4), 1, BufferOverflow.SUSPEND).collect { out.add(it) }
            out
        }

        assertEquals(listOf(1, 2, 3, 4), collected)
    }

    @Test
    fun aCallbackFlowMustWaitForItsChannelToClose() {
        val thrown = assertThrows(IllegalStateException::class.java) {
            // The block sends and returns without waiting for its channel to close. The flow
            // refuses this with an IllegalStateException, and only the start of its message is
            // checked.
            runOnCopy { flowFromBlock<Int> { it.send(1) }.collect { } }
        }

        assertTrue(thrown.message!!.startsWith("'awaitClose"))
    }
}
