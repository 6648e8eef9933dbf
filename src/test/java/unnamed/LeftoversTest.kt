package unnamed

import android.content.ComponentName
import android.content.Context
import android.location.Location
import androidx.core.location.LocationListenerCompat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LeftoversTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun predicatesCombineAsAndroidxPredicateDefaultsDo() {
        val isA = EqualsPredicate("a")
        val isNull = ObjectPredicate.INSTANCE

        assertTrue(isA.test("a"))
        assertFalse(isA.test("b"))
        assertTrue(isNull.test(null))
        assertFalse(isA.negate().test("a"))
        assertTrue(isA.negate().test("b"))
        assertFalse(isA.and(isNull).test("a"))
        assertTrue(isA.or(isNull).test(null))
        assertFalse(isA.or(isNull).test("b"))

        val component = ComponentName("p", "p.C")
        assertTrue(ComponentNamePredicate(component).test(ComponentName("p", "p.C")))
        assertFalse(ComponentNamePredicate(component).test(ComponentName("p", "p.D")))
    }

    @Test
    fun errorArgsListNameDescriptionStackAndCode() {
        val args = ErrorReporter.buildErrorArgs(IllegalStateException("boom")) { 7 }

        assertEquals(8, args.size)
        assertArrayEquals(
            arrayOf("exception_name", "IllegalStateException", "description", "boom"),
            args.copyOfRange(0, 4)
        )
        assertEquals("stack_trace", args[4])
        assertTrue((args[5] as String).startsWith("java.lang.IllegalStateException: boom"))
        assertArrayEquals(arrayOf("error_code", 7), args.copyOfRange(6, 8))
        assertEquals(6, ErrorReporter.buildErrorArgs(RuntimeException(), null).size)
    }

    @Test
    fun lazySetAsksItsProvidersOnFirstReadAndLaterOnesAtOnce() {
        var asked = 0
        val set = LazySet<String>(listOf(Provider { asked++; "a" }, Provider { asked++; "b" }))
        assertEquals(0, asked)

        assertEquals(setOf("a", "b"), set.get())
        set.addProvider { "c" }
        assertEquals(setOf("a", "b", "c"), set.get())
        assertEquals(2, asked)
    }

    @Test
    fun dailyCheckReportsANewDayOnceAndKeepsItsStampUnderTheHiddenKey() {
        val prefs = context.getSharedPreferences("leftovers", Context.MODE_PRIVATE)

        assertFalse(DailyCheck.isNewDay(null))
        DailyCheck.isNewDay(prefs)
        // the stamp is now today's, so the same day is not new again
        assertFalse(DailyCheck.isNewDay(prefs))
        // its key is hidden (empty): the one hashed key of ""
        assertEquals(setOf(PackageKeyHasher.hashKey("")), prefs.all.keys)
    }

    @Test
    fun locationsAreHandedToTheListenerInOrder() {
        val seen = mutableListOf<String>()
        val listener = LocationListenerCompat { seen += it.provider!! }

        LocationListenerNotifier.notifyLocations(listener, listOf(Location("gps"), Location("network")))

        assertEquals(listOf("gps", "network"), seen)
    }

    @Test
    fun registrationStateMovesThroughItsStatuses() {
        val start = RegistrationState.DEFAULT
        assertTrue(start.isAttemptMigration)
        assertTrue(start.needsRegistrationAttempt())

        val registered = start.withRegistration("fid", "refresh", 3600, "auth", 10)
        assertTrue(registered.isRegistered)
        assertFalse(registered.needsRegistrationAttempt())
        assertEquals("fid", registered.fid)
        assertEquals(3600, registered.expiresInSecs)
        assertEquals(null, registered.clearAuthToken().authToken)

        assertTrue(registered.withRegisterError("denied").isRegisterError)
        assertTrue(registered.withUnregistered("fid").isUnregistered)
        assertTrue(registered.withNotGenerated().needsRegistrationAttempt())
    }

    @Test
    fun userAgentJoinsTheDeclaredPairsThenTheRegisteredOnes() {
        val declared = linkedSetOf(StringPair.of("core", "1.0"), StringPair.of("ads", "2.1"))

        assertEquals("core/1.0 ads/2.1", UserAgentProvider(declared, VersionRegistry.getInstance()).userAgent)

        VersionRegistry.getInstance().pairs.add(StringPair.of("game", "3"))
        assertEquals("core/1.0 ads/2.1 game/3", UserAgentProvider(declared, VersionRegistry.getInstance()).userAgent)
    }
}
