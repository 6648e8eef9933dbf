/*
 * Checks local-state and platform helpers against Robolectric's application context. Several of
 * them are process-wide singletons, such as PrefsCache, JsBridge and NetworkStateMonitor, so the
 * @Before step resets the default store and a test that needs a key gone removes it itself. Work
 * posted to the main looper runs only when a test idles the shadow looper, which is why several
 * tests idle before asserting. Worker threads are waited on with a five-second timeout, so a stuck
 * call fails the test instead of hanging it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocalStateTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** PrefsCache keeps its stores across tests, and the hidden (empty) key is everyone's. */
    @Before
    fun clearSharedStore() {
        // The store is cleared and then committed, so the empty state is in place before any test
        // body runs.
        PrefsCache.getDefaultInstance(context).apply { clear(); commit() }
    }

    @Test
    fun preferencesAreReadBackPerStoreName() {
        // The store name picks the backing file, so stores a and b never share keys.
        PrefsCache.getInstance(context, "local-state-a").putString("k", "v")

        assertEquals("v", PrefsCache.getInstance(context, "local-state-a").getString("k", ""))
        assertEquals("-", PrefsCache.getInstance(context, "local-state-b").getString("k", "-"))

        PrefsCache.getInstance(context, "local-state-a").clear()
        // Reading the platform SharedPreferences of the same name directly shows that clear
        // reached the file.
        assertEquals("-", context.getSharedPreferences("local-state-a", Context.MODE_PRIVATE).getString("k", "-"))
    }

    @Test
    fun bundledConfigCannotBeReadWhileTheTextEncodingNameIsHidden() {
        // FileUtils.readStream decodes with a hidden charset name, so the raw config, the raw
        // resource looked up by name and the asset all read as nothing.
        assertNull(ConfigLoader.getConfig(context))
        // With no config read, the code falls back to 0 and the id to an empty string.
        assertEquals(0, ConfigLoader.getCode(context))
        assertEquals("", ConfigLoader.getId(context))
    }

    @Test
    fun installIdIsCreatedOnceAndReadBackTheSame() {
        val first = DeviceIdProvider.getOrCreateId(context)
        val second = DeviceIdProvider.getOrCreateId(context)

        // A round trip through UUID.fromString shows the id is a UUID in canonical form.
        assertEquals(first, UUID.fromString(first).toString())
        assertEquals(first, second)
    }

    @Test
    fun advertisingIdComesFromTheClientOffTheMainThreadOnly() {
        val background = Executors.newSingleThreadExecutor()
        // The call runs on a worker thread, because the id is read only off the main thread.
        val id = background.submit<String> { DeviceIdProvider.getDeviceId(context) }.get(5, TimeUnit.SECONDS)
        background.shutdown()

        assertEquals("00000000-0000-0000-0000-000000000000", id)
        // The fetched id is kept, so getCachedId returns it without reading it again.
        assertEquals(id, DeviceIdProvider.getCachedId(context))

        // asked on the main thread with no id kept, the provider reads it on a worker thread
        PrefsCache.getDefaultInstance(context).remove("")
        val fetched = CompletableFuture<String>()
        // The callback completes the future; idling the main looper lets any delivery posted there
        // run before get waits.
        DeviceIdProvider.fetchDeviceId(context) { fetched.complete(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("00000000-0000-0000-0000-000000000000", fetched.get(5, TimeUnit.SECONDS))
    }

    @Test
    fun connectivityChecksReportNoNetworkWhileTheServiceNameIsHidden() {
        // Without a network service, each check gives false and the type name falls back to
        // unknown; a null context also gives false.
        assertFalse(NetworkUtils.isNetworkAvailable(context))
        assertFalse(NetworkUtils2.isNetworkAvailable(null))
        assertFalse(NetworkUtils.isNetworkConnected(context))
        assertEquals(NetworkUtils.NETWORK_TYPE_UNKNOWN, NetworkUtils.getNetworkTypeName(context))
    }

    @Test
    fun networkChangeBroadcastReachesTheListeners() {
        val heard = mutableListOf<Boolean>()
        // init returns the monitor, so the listener can be added in the same chain; the listener
        // ignores its second argument.
        NetworkStateMonitor.instance.init(context).addListener(LogCallback { connected, _ -> heard.add(connected) })

        // Delivery happens on the main looper, so the test idles it before the assertion.
        context.sendBroadcast(Intent(""))
        shadowOf(Looper.getMainLooper()).idle()

        // One broadcast produces one call, which reports not connected.
        assertEquals(listOf(false), heard)
    }

    @Test
    fun postedWorkRunsOnTheMainThread() {
        var ranOnMain: Boolean? = null
        val background = Executors.newSingleThreadExecutor()
        // post is called from a worker thread, and get waits only until it has been queued; idling
        // then runs the block on the main thread.
        background.submit { MainThreads.post { ranOnMain = MainThreads.isMainThread() } }.get(5, TimeUnit.SECONDS)
        background.shutdown()

        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, ranOnMain)
    }

    @Test
    fun unknownAdFormatNameFallsBackToTheDefaultType() {
        // A null name maps to typeSeven, and === checks that it is that very enum constant.
        assertTrue(NetworkType.fromString(null) === NetworkType.typeSeven)
        assertEquals(-11003, SdkError.noFill().getErrorCode())
    }

    @Test
    fun jsonConvertsToNestedBundles() {
        // Nested objects become Bundles, string arrays become string lists, and the number 2 is
        // stored as the string "2".
        val bundle = JsonBundles.toBundle(org.json.JSONObject("""{"a":{"b":true},"c":["x","y"],"d":2}"""))

        assertTrue(bundle.getBundle("a")!!.getBoolean("b"))
        assertEquals(arrayListOf("x", "y"), bundle.getStringArrayList("c"))
        assertEquals("2", bundle.getString("d"))
        assertEquals(mapOf("k" to "v"), JsonMapper.parseMap("""{"k":"v"}"""))
        // Text that is not JSON yields an empty map instead of throwing.
        assertTrue(JsonMapper.parseMap("not json").isEmpty())
    }

    @Test
    fun bridgeCallsReachTheRegisteredPluginsAndEmptyKeysStopAtTheBridge() {
        val heard = mutableListOf<String>()
        // The plugin is registered on a static bridge, so it stays in place for the rest of the
        // process.
        JsBridge.registerPlugin(object : JsPlugin {
            override fun getString(key: String?, code: Int, extra: String?) = if (key == "name") "engine:$extra" else null
            override fun jump(key: String?, extra: String?, id: Int) = if (key == "store") true else null
            override fun put(key: String?, code: Int, extra: String?) { heard.add("put $key $extra") }
            override fun set(key: String?, code: Int, flag: Boolean, value: String?, target: Any?) { heard.add("set $key $value") }
        })

        assertEquals("engine:x", JsBridge.getString("name", 1, "x"))
        // A null answer from the plugin comes back from the bridge as an empty string.
        assertEquals("", JsBridge.getString("other", 1, "x"))
        // getInt gives -1 here.
        assertEquals(-1, JsBridge.getInt("level", 1, null))
        assertTrue(JsBridge.jump("store", null, 2))
        JsBridge.put("score", 1, "10")
        JsBridge.set("volume", 1, true, "0.5", null)
        // The empty key never reaches the plugin, which is why heard holds only two entries below.
        JsBridge.put("", 1, "ignored")

        assertEquals(listOf("put score 10", "set volume 0.5"), heard)
        assertEquals("", JsBridge.getString("", 1, "x"))
    }

    @Test
    fun installAgeCountsTheFirstDayAndHourAsOne() {
        val now = System.currentTimeMillis()

        // The counts start at 1 for the install day and hour, so an age of 0 is never reported.
        assertEquals(1, UsageCounter.getDays(context, now))
        assertEquals(1, UsageCounter.getHours(context, now))
    }

    @Test
    fun numberSwitchesStayOffWhileTheirGateSwitchIsHidden() {
        // The store is set up before the lookup reads it.
        PrefsStore.init(context)

        // the gate's name is hidden (empty), and every switch file holds the hidden separator: no switch is on
        assertNull(NumberLookup.lookupNumber("floor"))
    }
}
