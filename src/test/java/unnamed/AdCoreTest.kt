package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdCoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** The slot's pipeline callbacks, as the slot's controller gets them. */
    private class Events : AdLoader.Listener() {
        val seen = ArrayList<String>()
        var tier: AdEvent? = null

        override fun onAdLoaded(instanceId: String, data: Bundle?, id: AdRequestInfo) { seen.add("loaded") }
        override fun onAdViewed(instanceId: String, data: Bundle?, id: AdRequestInfo) { seen.add("ready") }
        override fun onAdShown(instanceId: String, data: Bundle?, id: AdRequestInfo, tier: AdEvent?) {
            seen.add("shown"); this.tier = tier
        }
        override fun onAdDismissed(instanceId: String, data: Bundle?, id: AdRequestInfo) { seen.add("dismissed") }
        override fun onAdError(instanceId: String, data: Bundle?, id: AdRequestInfo, err: AdError3) {
            seen.add("error ${err.getErrorCode()}")
        }
    }

    /** PrefsCache keeps its stores across tests, and the hidden (empty) key is everyone's. */
    @Before
    fun startSdk() {
        PrefsCache.getDefaultInstance(context).apply { clear(); commit() }
        ActivityResolver.getInstance(context).initializer().init(context, "app-key")
    }

    /** A slot's config as the server gives it: one network's bids, each under the hidden key. */
    private fun slotConfig(vararg prices: Double): AdConfig {
        val token = JSONObject().put("network", "").put("format", "").put("params", JSONObject())
            .put("bids", JSONArray(prices.map { JSONObject().put("", it) }))
        return AdConfig("slot", "", "", "", "", 1, "", "", "", "", "", listOf(mapOf("bid" to token.toString())),
            AdConfig.AdSettings(depth = 1))
    }

    private fun slot(format: NetworkType, config: AdConfig?): AdRequestInfo = AdRequestInfo().apply {
        setAdUnitId("slot")
        setAdFormat(format)
        setAdResponse(config)
    }

    private fun loader(request: AdRequestInfo) = AdLoadManager(
        request, ActivityResolver.getInstance(context).initializer(),
        object : AdLoader2 {
            override fun onLoad(key: String, format: NetworkType, context: Context, callback: BrowserServiceCallbacks, mode: Int) {}
        })

    @Test
    fun theAdSdkStartsFromTheSettingAndStopsAtItsHiddenRequestKeys() {
        System.setProperty(ActivityResolver.APP_KEY_SETTING, "app-key")

        // AdSdkInitializer.load adds its request parameters under StringTable's names, which throw
        val error = assertThrows(ExceptionInInitializerError::class.java) { AppContextHolder.init(context) }

        assertTrue(error.cause is StringIndexOutOfBoundsException)
        assertEquals("app-key", ActivityResolver.getInstance(context).initializer().getAppKey())
        assertEquals("app-key", AdConfig2.instance.appKey)
    }

    @Test
    fun aSlotLoadsItsBidThroughTheNetworkAdapterIntoThePoolAndShowsIt() {
        AdCacheManager.setDouble("slot", 0.5)
        val request = slot(NetworkType.splashType, slotConfig(2.0))
        val events = Events()
        val loader = loader(request)

        loader.refresh(context, events, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("ready", "loaded"), events.seen)
        assertTrue(loader.hasAds())
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        assertTrue(loader.tryShow(activity, events, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ready", "loaded", "shown", "dismissed"), events.seen)
        assertTrue(!loader.hasAds())
    }

    @Test
    fun noFillWithoutAFloorOrWithoutBids() {
        for (config in listOf(slotConfig(2.0), slotConfig())) {
            val events = Events()
            loader(slot(NetworkType.splashType, config)).refresh(context, events, 0)
            assertEquals(listOf("error ${SdkError.noFill().getErrorCode()}"), events.seen)
        }
    }

    @Test
    fun thePoolShowsTheBestAdAtTheSecondPriceAndTellsTheLoser() {
        val request = slot(NetworkType.splashType, slotConfig())
        val adapter = BasicAdManager.create(ActivityResolver.getInstance(context))!!
        fun pooled(key: String, price: Double): BidAdLoader {
            val ad = AdData("slot", "", NetworkType.splashType, "", key, "", price, JSONObject().put("", key))
            val loaded = BidAdLoader(ad, adapter, ad.buildRequest())
            AdCacheManager2.cacheAd(key, price, price, request, loaded)
            return loaded
        }
        val cheap = pooled("cheap", 1.0)
        val best = pooled("best", 3.0)

        val tier = AdCacheManager2.selectBest("slot")!!

        assertSame(best, tier.unit)
        assertEquals(3.0, tier.basePrice, 0.0)
        assertSame(cheap, tier.fallbackUnit)
        assertEquals(1.0, tier.discount, 0.0)
    }

    @Test
    fun aBidThatDoesNotAnswerTimesOutAndItsAnalyticsEventStopsAtTheHiddenNames() {
        val request = slot(NetworkType.splashType, slotConfig())
        val ad = AdData("slot", "", NetworkType.splashType, "", "late", "", 1.0, JSONObject().put("", "late"))
        request.putBidder("late", AdRequestInfo.BidInfo("late"))
        val loader = loader(request)

        loader.scheduleCacheLoad("late", ad, request, Events())

        assertTrue(loader.isLoading())
        assertThrows(ExceptionInInitializerError::class.java) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ConfigStore.timeoutMillis)) }
    }

    @Test
    fun aPooledAdExpiresAfterItsLifetime() {
        val request = slot(NetworkType.splashType, null)
        val adapter = BasicAdManager.create(ActivityResolver.getInstance(context))!!
        val ad = AdData("slot", "", NetworkType.splashType, "", "old", "", 1.0, JSONObject().put("", "old"))
        val loaded = BidAdLoader(ad, adapter, ad.buildRequest())
        AdCacheManager2.cacheAd("old", 1.0, 1.0, request, loaded)

        assertSame(loaded, AdCacheManager2.pollAd("slot"))

        // its load time is kept under its own key (behind the hidden prefix); make it long past
        PrefsCache.getInstance(context, "").putLong("old", 0L)

        assertNull(AdCacheManager2.pollAd("slot"))
    }
}
