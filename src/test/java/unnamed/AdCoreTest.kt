package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration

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
        override fun onAdShowError(instanceId: String, data: Bundle?, id: AdRequestInfo, err: AdError3) {
            seen.add("show error ${err.getErrorCode()}")
        }
    }

    /** PrefsCache keeps its stores across tests, and the hidden (empty) key is everyone's. */
    @Before
    fun startSdk() {
        PrefsCache.getDefaultInstance(context).apply { clear(); commit() }
        // the SDK's start stops at its diagnostics report (below); what the pipeline reads is set by then
        runCatching { ActivityResolver.getInstance(context).initializer().init(context, "app-key") }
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
    fun theAdSdkStartsFromTheSettingAndStopsAtItsDiagnosticsReport() {
        System.setProperty(ActivityResolver.APP_KEY_SETTING, "key-2")

        // DeviceReportBuilder reads the bundled config, which can't be read (hidden charset name)
        val error = assertThrows(NullPointerException::class.java) { AppContextHolder.init(context) }

        assertTrue(error.stackTrace.any { it.className == DeviceReportBuilder::class.java.name })
        assertEquals("key-2", ActivityResolver.getInstance(context).initializer().getAppKey())
        assertEquals("key-2", AdConfig2.instance.appKey)
    }

    @Test
    fun aSlotsWaterfallStopsAtTheHiddenJsonPunctuationAndAnEmptyConfigIsNoFill() {
        AdCacheManager.setDouble("slot", 0.5)
        val events = Events()

        // the bids' parameters are joined by JsonMapper, whose braces, colons and commas are hidden
        assertThrows(JSONException::class.java) { loader(slot(NetworkType.splashType, slotConfig(2.0))).refresh(context, events, 0) }
        assertTrue(events.seen.isEmpty())

        loader(slot(NetworkType.splashType, slotConfig())).refresh(context, events, 0)
        assertEquals(listOf("error ${SdkError.noFill().getErrorCode()}"), events.seen)
    }

    /** A loaded ad into the pool; the pool's log line then formats the time with a hidden (empty) pattern. */
    private fun pool(request: AdRequestInfo, loaded: BidAdLoader, price: Double) {
        assertThrows(NullPointerException::class.java) {
            AdCacheManager2.cacheAd(loaded.session.requestJson, price, price, request, loaded)
        }
    }

    private fun ad(unit: String, price: Double, adapter: AbstractLogger): BidAdLoader {
        val data = AdData("slot", "", NetworkType.splashType, "", unit, "", price, JSONObject().put("", unit))
        return BidAdLoader(data, adapter, data.buildRequest())
    }

    @Test
    fun thePoolShowsTheBestAdThroughItsNetworkAtTheSecondPrice() {
        val request = slot(NetworkType.splashType, slotConfig())
        // every bid's scene is hidden (empty), so findCachedAd gives each the first network's adapter
        val adapter = AdManager2.create(ActivityResolver.getInstance(context))
        adapter.initialize(AdUnitParams("slot", "", "", "", JSONObject().put("", "app-1")), context, object : InitCallback {
            override fun onInitResult(result: Int) {}
        })
        val cheap = ad("open-1", 1.0, adapter)
        val best = ad("open-2", 3.0, adapter)
        // the network answers the show on the load's callback, which the pipeline's load would hand it
        val log = ArrayList<String>()
        for (each in listOf(cheap, best)) {
            val unit = each.session.requestJson
            (adapter as AdLoadListener2).onRequestWithContext(each.params, context, object : AdListener2 {
                override fun onSuccess(extras: Bundle) { log.add("$unit loaded") }
                override fun onFailure(extras: Bundle, error: AdError2) { log.add("$unit failed") }
                override fun onShown(extras: Bundle) { log.add("$unit shown") }
                override fun onShowFailed(extras: Bundle, error: AdError2) { log.add("$unit show failed") }
                override fun onClicked(extras: Bundle) {}
                override fun onDismissed(extras: Bundle) { log.add("$unit dismissed") }
            })
        }
        shadowOf(Looper.getMainLooper()).idle()
        pool(request, cheap, 1.0)
        pool(request, best, 3.0)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertTrue(loader(request).tryShow(activity, Events(), null))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("open-1 loaded", "open-2 loaded", "open-2 shown", "open-2 dismissed"), log)
        // the winner is shown at the second price; the loser counts a lost auction and stays pooled
        assertEquals(1.0, best.params.getDuration()!!, 0.0)
        assertEquals(1, cheap.loadAttempts)
        assertTrue(AdCacheManager2.hasAnyAd("slot"))
    }

    @Test
    fun aNetworkCountsAnAdOnScreenOnlyOnceItsShowWasMarked() {
        val adapter = AdManager2.create(ActivityResolver.getInstance(context))

        assertFalse(adapter.isFresh("never-marked", true))
        adapter.markTimestamp("marked")
        assertTrue(adapter.isFresh("marked", true))
    }

    @Test
    fun thePendingQueueOrdersBidsOfOneFormatByDescendingEcpm() {
        val bids = listOf(1.0, 3.0, 2.0, 3.0).map { AdData("slot", "", NetworkType.splashType, "", "u$it", "", it, JSONObject()) }

        assertEquals(listOf(3.0, 3.0, 2.0, 1.0), bids.sortedWith(AdPriorityComparator()).map { it.ecpm })
    }

    @Test
    fun aBidThatDoesNotAnswerTimesOutAndItsEventFindsNoAnalyticsCore() {
        val request = slot(NetworkType.splashType, slotConfig())
        request.putBidder("late", AdRequestInfo.BidInfo("late"))
        val loader = loader(request)

        loader.scheduleCacheLoad("late", ad("late", 1.0, AdManager2.create(ActivityResolver.getInstance(context))).session, request, Events())

        assertTrue(loader.isLoading())
        // the analytics core's start stops at its hidden permission (AnalyticsTest), so the event has no host
        assertThrows(NullPointerException::class.java) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfigStore.timeoutMillis))
        }
    }

    @Test
    fun adEventsReachTheGameWithTheirSlotUnderHiddenNames() {
        val game = ArrayList<String>()
        JsBridge.set("game", 0, false, "", object : JsPlugin {
            override fun put(key: String?, code: Int, extra: String?) { game.add("$key/$code/$extra") }
        })
        val ad = slot(NetworkType.typeFour, null)

        EventReporter2(3).onAdLoaded(ad, "")
        RewardListener(4).onReward(ad, CounterEntry(5, "coins"), "")

        // the event names (INIT_PLUGIN_AD_*) and the reward's keys are hidden (empty)
        assertEquals("/3/", game[0])
        assertTrue(game[1].startsWith("/4/{"))
        assertEquals(2, game.size)
    }

    @Test
    fun aFormatViewsLoadFindsNoNetworkAndItsErrorEventNoAnalyticsCore() {
        val splash = SplashAdView(context, "slot")

        // NetworkUtils finds no network (hidden service names), so the load reports an error, and the
        // error's analytics event finds no analytics core (its start stops at a hidden permission)
        val error = assertThrows(NullPointerException::class.java) { splash.load() }
        assertTrue(error.stackTrace.any { it.className == AdEventLogger::class.java.name && it.methodName == "logAdEvent" })
    }

    @Test
    fun theRevenuePostbackStopsAtItsHiddenHeaderAndAddress() {
        AppContextHolder.context = context
        val params = EventReporter.buildEventParams("app-key", "revenue", "")

        // the postback's header name and address are hidden (empty); okhttp refuses the empty name
        val error = assertThrows(IllegalArgumentException::class.java) { EventReporter.reportEvent("revenue", params, "0.5") }
        assertEquals("name is empty", error.message)
    }
}
