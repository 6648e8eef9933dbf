/*
 * Checks small standalone helpers, one test each, by calling them directly and asserting on return
 * values or recorded calls. Inputs are built with lambdas, anonymous objects or
 * java.lang.reflect.Proxy stubs that answer by method name or argument. State only outlasts a test
 * where a singleton or shared preferences hold it, as with VersionRegistry.getInstance and the
 * preferences file named leftovers.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.location.Location
import android.view.View
import android.widget.FrameLayout
import androidx.core.location.LocationListenerCompat
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.or
import com.kwai.network.a.sm
import io.bidmachine.internal.utils.LogSafeRunnable
import io.bidmachine.nativead.NativeAdObject
import io.bidmachine.rendering.internal.s
import io.bidmachine.util.Executable
import io.bidmachine.utils.data.DataRetriever
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.google.common.collect.Ordering
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LeftoversTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun predicatesCombineAsAndroidxPredicateDefaultsDo() {
        // ObjectPredicate.INSTANCE matches null, as the assertions below show.
        val isA = EqualsPredicate("a")
        val isNull = ObjectPredicate.INSTANCE

        assertTrue(isA.test("a"))
        assertFalse(isA.test("b"))
        assertTrue(isNull.test(null))
        assertFalse(isA.negate().test("a"))
        assertTrue(isA.negate().test("b"))
        // No value can be both "a" and null, so the and-combination fails here.
        assertFalse(isA.and(isNull).test("a"))
        // null fails isA but passes isNull, so the or-combination accepts it.
        assertTrue(isA.or(isNull).test(null))
        assertFalse(isA.or(isNull).test("b"))

        val component = ComponentName("p", "p.C")
        // Component names compare by package and class, so a fresh but equal instance matches.
        assertTrue(ComponentNamePredicate(component).test(ComponentName("p", "p.C")))
        assertFalse(ComponentNamePredicate(component).test(ComponentName("p", "p.D")))
    }

    @Test
    fun errorArgsListNameDescriptionStackAndCode() {
        // The lambda supplies the error code 7.
        val args = ErrorReporter.buildErrorArgs(IllegalStateException("boom")) { 7 }

        // There are four name-value pairs (name, description, stack trace and code), which makes 8
        // entries.
        assertEquals(8, args.size)
        assertArrayEquals(
            arrayOf("exception_name", "IllegalStateException", "description", "boom"),
            args.copyOfRange(0, 4)
        )
        assertEquals("stack_trace", args[4])
        // A stack trace string begins with the Throwable's toString: the class name, a colon and
        // the message.
        assertTrue((args[5] as String).startsWith("java.lang.IllegalStateException: boom"))
        assertArrayEquals(arrayOf("error_code", 7), args.copyOfRange(6, 8))
        // A null code supplier drops the error_code pair, leaving 8 - 2 = 6 entries.
        assertEquals(6, ErrorReporter.buildErrorArgs(RuntimeException(), null).size)
    }

    @Test
    fun lazySetAsksItsProvidersOnFirstReadAndLaterOnesAtOnce() {
        var asked = 0
        // Each provider counts when it is asked; building the set asks none of them.
        val set = LazySet<String>(listOf(Provider { asked++; "a" }, Provider { asked++; "b" }))
        assertEquals(0, asked)

        // The added provider does not bump asked, so a count of 2 after two reads shows the first
        // two providers were each asked only once.
        assertEquals(setOf("a", "b"), set.get())
        set.addProvider { "c" }
        assertEquals(setOf("a", "b", "c"), set.get())
        assertEquals(2, asked)
    }

    @Test
    fun dailyCheckReportsANewDayOnceAndKeepsItsStampUnderTheHiddenKey() {
        val prefs = context.getSharedPreferences("leftovers", Context.MODE_PRIVATE)

        // Null preferences yield false instead of throwing.
        assertFalse(DailyCheck.isNewDay(null))
        // This result is not checked, because it depends on whether a stamp was already stored.
        DailyCheck.isNewDay(prefs)
        // the stamp is now today's, so the same day is not new again
        assertFalse(DailyCheck.isNewDay(prefs))
        // its key is hidden (empty): the one hashed key of ""
        assertEquals(setOf(PackageKeyHasher.hashKey("")), prefs.all.keys)
    }

    @Test
    fun locationsAreHandedToTheListenerInOrder() {
        val seen = mutableListOf<String>()
        // The provider name given to the Location constructor is kept, so !! holds.
        val listener = LocationListenerCompat { seen += it.provider!! }

        LocationListenerNotifier.notifyLocations(listener, listOf(Location("gps"), Location("network")))

        assertEquals(listOf("gps", "network"), seen)
    }

    @Test
    fun registrationStateMovesThroughItsStatuses() {
        // DEFAULT is marked for migration and still needs a registration attempt.
        val start = RegistrationState.DEFAULT
        assertTrue(start.isAttemptMigration)
        assertTrue(start.needsRegistrationAttempt())

        // The arguments are fid, refresh token, expiry in seconds, auth token and a last value
        // that is not asserted here.
        val registered = start.withRegistration("fid", "refresh", 3600, "auth", 10)
        assertTrue(registered.isRegistered)
        assertFalse(registered.needsRegistrationAttempt())
        assertEquals("fid", registered.fid)
        assertEquals(3600, registered.expiresInSecs)
        assertEquals(null, registered.clearAuthToken().authToken)

        assertTrue(registered.withRegisterError("denied").isRegisterError)
        assertTrue(registered.withUnregistered("fid").isUnregistered)
        // Going back to not-generated calls for a new registration attempt.
        assertTrue(registered.withNotGenerated().needsRegistrationAttempt())
    }

    @Test
    fun userAgentJoinsTheDeclaredPairsThenTheRegisteredOnes() {
        // linkedSetOf keeps insertion order, which fixes the order of the space-separated
        // name/version pairs.
        val declared = linkedSetOf(StringPair.of("core", "1.0"), StringPair.of("ads", "2.1"))

        assertEquals("core/1.0 ads/2.1", UserAgentProvider(declared, VersionRegistry.getInstance()).userAgent)

        // The registry is a process-wide singleton, so this added pair also shows up in every
        // later provider in the same run.
        VersionRegistry.getInstance().pairs.add(StringPair.of("game", "3"))
        assertEquals("core/1.0 ads/2.1 game/3", UserAgentProvider(declared, VersionRegistry.getInstance()).userAgent)
    }

    @Test
    fun safeRunnersHandAThrowToOnThrowsAndSwallowWhatItThrows() {
        val handed = mutableListOf<Any?>()
        // execute records its argument and then throws; the next assertion can only be reached if
        // run does not let that throw escape.
        val executable = object : Executable {
            override fun execute(argument: Any?) {
                handed += argument
                throw IllegalStateException("in execute")
            }
            override fun executeSafely(argument: Any?) = false
        }
        ExecutableTask(executable, "arg").run()
        assertEquals(listOf<Any?>("arg"), handed)

        val caught = mutableListOf<Throwable>()
        // onThrows rethrows what it was given, and runSafely still returns normally. A single
        // caught entry shows onRun failed once and onThrows ran once.
        SafeRunner.runSafely(object : LogSafeRunnable {
            override fun run() = SafeRunner.runSafely(this)
            override fun onRun() = throw IllegalStateException("in onRun")
            override fun onThrows(throwable: Throwable) {
                caught += throwable
                throw throwable
            }
        })
        assertEquals("in onRun", caught.single().message)
    }

    @Test
    fun safeExecutionTellsWhetherTheExecutableRanWithoutAThrow() {
        var finished = 0
        // finished counts calls to f, so a count of 1 shows one safe run called it exactly once.
        val state = object : s {
            override fun f() {
                finished++
            }
        }

        assertTrue(FinishExecutor.INSTANCE.executeSafely(state))
        assertEquals(1, finished)
        // An argument of another type makes executeSafely report false.
        assertFalse(FinishExecutor.INSTANCE.executeSafely("not a view state"))
        // a SafeExecutable hands its own throw (a String is no Boolean) to onThrows, so it ran safely
        assertTrue(NativeAdExecutable(NativeAdObject()).executeSafely("not a boolean"))
    }

    @Test
    fun schedulingHelpersConvertTheDelayToTheManagersUnit() {
        val delays = mutableListOf<Long>()
        // The manager stub records each delay it receives.
        val manager = io.bidmachine.util.taskmanager.TaskManager { _, delay -> delays += delay }
        val task = Runnable { }

        scheduleNow(manager, task)
        scheduleDelayed(manager, task, 2, TimeUnit.SECONDS)
        // scheduleNow passes 0, and 2 seconds arrives as 2000, which is the manager's unit.
        assertEquals(listOf(0L, 2000L), delays)

        var unit: TimeUnit? = null
        // This overload hands a three-argument scheduler the delay unchanged (5), together with
        // MILLISECONDS.
        TaskScheduling.scheduleDelayed({ _, delay, u -> delays += delay; unit = u }, task, 5)
        assertEquals(5L, delays.last())
        assertEquals(TimeUnit.MILLISECONDS, unit)
    }

    @Test
    fun dataRetrieverHelperTransformsAFoundValueAndFallsBackOnAFailure() {
        val values = mapOf("n" to "12")
        // In the proxy, args[0] is the key and args[1] the fallback, which is returned when the
        // key is absent.
        val retriever = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DataRetriever::class.java)) { _, _, args ->
            values[args[0]] ?: args[1]
        } as DataRetriever

        // The stored "12" is parsed to 12 by the transform.
        assertEquals(12, DataRetrieverHelper.getAndTransform(retriever, "n", null) { (it as String).toInt() })
        assertEquals(null, DataRetrieverHelper.getAndTransform(retriever, "missing", null) { it })
        // A transform that throws makes the helper return the given default of -1.
        assertEquals(-1, DataRetrieverHelper.getAndTransform(retriever, "n", -1) { throw IllegalArgumentException("bad value") })
    }

    @Test
    fun requireOrThrowMakesItsErrorOnlyWhenTheConditionFails() {
        var made = 0
        // The error comes from a lambda so that it is built only when the condition fails, which
        // leaves made at 0.
        ErrorThrower.requireOrThrow(null, true) { made++; IronSourceError() }
        assertEquals(0, made)

        val error = IronSourceError()
        val thrown = runCatching { ErrorThrower.requireOrThrow(null, false) { error } }.exceptionOrNull()
        assertSame(error, (thrown as or).error)
    }

    @Test
    fun feedCanvasTakesOnlyAViewThatHasNoParentYet() {
        val canvas = FrameLayout(context)
        val adView = sm(canvas)
        val free = View(context)
        // This view already has a FrameLayout parent, so the helper must not add it again.
        val placed = View(context).also { FrameLayout(context).addView(it) }

        FeedAdCanvasHelper.addToCanvas(adView, free)
        FeedAdCanvasHelper.addToCanvas(adView, placed)
        // Only the view without a parent was added.
        assertEquals(listOf(free), (0 until canvas.childCount).map { canvas.getChildAt(it) })

        // Clearing removes every child from the canvas.
        FeedAdCanvasHelper.clearCanvas(adView)
        assertEquals(0, canvas.childCount)
    }

    @Test
    fun aRequestPairClearsItsSecondRequestAlsoOnceThatHasCompleted() {
        val cleared = ArrayList<String>()
        // In the proxy, clear records its request's name, isComplete and isResourceSet answer
        // true, and any other method answers false.
        fun request(name: String) = Proxy.newProxyInstance(Request::class.java.classLoader, arrayOf(Request::class.java)) { _, method, _ ->
            when (method.name) {
                "clear" -> cleared.add(name).let { null }
                "isComplete", "isResourceSet" -> true
                else -> false
            }
        } as Request
        val pair = RequestPair(null)
        pair.setRequests(request("first"), request("second"))

        // Both requests report complete, yet clear still reaches both of them, first and then
        // second.
        pair.clear()

        assertEquals(listOf("first", "second"), cleared)
    }

    @Test
    fun theNanoClockAnswersElapsedTimeInMilliseconds() {
        val before = NanoClock.INSTANCE.timeMillis
        Thread.sleep(20)

        // The upper bound of 2000 ms leaves room for a slow machine; the lower bound of 20 ms
        // follows from the sleep.
        assertTrue(NanoClock.INSTANCE.timeMillis - before in 20L..2000L)
    }

    @Test
    fun screenWidthIsTheDefaultDisplaysWidth() {
        assertEquals(context.resources.displayMetrics.widthPixels, ScreenUtils.getScreenWidth())
    }

    @Test
    fun guavaCopiesOrderJoinAndIterate() {
        @Suppress("UNCHECKED_CAST")
        val reversed = NaturalReverseOrdering.INSTANCE as Comparator<Int>
        assertEquals(listOf(3, 2, 1), listOf(1, 3, 2).sortedWith(reversed))
        // Strings are ordered by the natural order of their lengths: 1, 2, 3.
        val byLength = OnResultOfOrdering<String, Int>({ it.length }, Ordering.natural())
        assertEquals(listOf("a", "bb", "ccc"), listOf("ccc", "a", "bb").sortedWith(byLength))
        // Each element is joined by its string form, so the Int 3 prints as 3.
        assertEquals("a, b, 3", Joiner.on(", ").join(listOf("a", "b", 3)))
        val countdown = object : AbstractIterator<Int>() {
            var n = 3
            // n-- yields the value before decrementing, so this gives 3, 2, 1; endOfData then ends
            // the iteration.
            override fun computeNext(): Int? = if (n > 0) n-- else endOfData()
        }
        assertEquals(listOf(3, 2, 1), countdown.asSequence().toList())
    }
}
