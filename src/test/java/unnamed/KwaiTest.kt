package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class KwaiTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val resolver = ActivityResolver.getInstance(context)
    private val adapter = KwaiMediationAdapter.getInstance(resolver)
    private val events = ArrayList<String>()
    private lateinit var activity: Activity

    // Every key the adapter reads is hidden (empty): the value under the empty key is the Kwai
    // app id at init and the unit (tag) id at load and show.
    private fun params(unit: String) = AdUnitParams("slot", "kwai", "x", "scene", JSONObject().put("", unit))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startSdk(appId: String): Int {
        var answer = -1
        adapter.initialize(params(appId), context, object : InitCallback {
            override fun onInitResult(result: Int) {
                answer = result
            }
        })
        idle()
        return answer
    }

    private val interstitial = object : InterstitialCallback {
        override fun onInterstitialAdClicked(bundle: Bundle) { events.add("clicked") }
        override fun onInterstitialAdClosed(bundle: Bundle) { events.add("dismissed") }
        override fun onInterstitialAdLoadFailed(bundle: Bundle, adError: AdError2) { events.add("load failed") }
        override fun onInterstitialAdLoaded(bundle: Bundle) { events.add("loaded") }
        override fun onInterstitialAdShowFailed(bundle: Bundle, adError: AdError2) { events.add("show failed ${adError.getErrorCode()}") }
        override fun onInterstitialAdShown(bundle: Bundle) { events.add("shown") }
    }

    private val rewarded = object : AdDisplayCallback {
        override fun onRewardedAdLoaded(extras: Bundle) { events.add("loaded") }
        override fun onRewardedAdFailedToLoad(extras: Bundle, error: AdError2) { events.add("load failed") }
        override fun onRewardedAdShown(extras: Bundle) { events.add("shown") }
        override fun onRewardedAdFailedToShow(extras: Bundle, error: AdError2) {
            events.add("show failed ${error.getErrorCode()} extras ${extras.size()}")
        }
        override fun onRewardedAdClicked(extras: Bundle) { events.add("clicked") }
        override fun onRewardedAdDismissed(extras: Bundle) { events.add("dismissed") }
        override fun onRewardEarned(extras: Bundle, reward: AdErrorInfo) { events.add("reward ${reward.count}") }
    }

    /**
     * Loads two ads of [format] (the first bid at 1.0, the second at 3.0), pools them for one slot
     * and shows the slot through the pipeline: the pool picks the best, tells the other it lost and
     * shows the best at the second price.
     */
    private fun poolAndShow(format: NetworkType, units: List<String>, load: (AdUnitParams) -> Unit) {
        val slot = "slot-" + units[0]
        val request = AdRequestInfo().apply {
            setAdUnitId(slot)
            setAdFormat(format)
        }
        val ads = units.zip(listOf(1.0, 3.0)).map { (unit, price) ->
            val data = AdData(slot, "", format, "", unit, "", price, JSONObject().put("", unit))
            BidAdLoader(data, adapter, data.buildRequest())
        }
        ads.forEach { load(it.params) }
        idle()
        for (ad in ads) {
            // the pool's log line formats the time with a hidden (empty) pattern: it throws once the ad is pooled
            assertThrows(NullPointerException::class.java) {
                AdCacheManager2.cacheAd(ad.session.requestJson, ad.session.ecpm, ad.session.ecpm, request, ad)
            }
        }
        val pipeline = AdLoadManager(request, resolver.initializer(), object : AdLoader2 {
            override fun onLoad(key: String, format: NetworkType, context: Context, callback: BrowserServiceCallbacks, mode: Int) {}
        })
        assertTrue(pipeline.tryShow(activity, object : AdLoader.Listener() {}, null))
    }

    private fun bidNotices() = ShadowLog.getLogsForTag("KwaiAdSDK").map { it.msg }

    @Before
    fun start() {
        // the pipeline's start (the pool reads the app context); it stops later, at its diagnostics report
        runCatching { resolver.initializer().init(context, "app-key") }
        assertEquals(1, startSdk("app-1"))
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun sdkStartFailsWithoutAnAppId() {
        assertEquals(0, startSdk(""))
    }

    @Test
    fun thePoolShowsTheBestInterstitialAtTheSecondPriceAndTellsTheOtherItLost() {
        poolAndShow(NetworkType.typeThree, listOf("inter-cheap", "inter-best")) {
            adapter.loadInterstitialAd(it, context, interstitial)
        }

        // the ad answers its show on the load's callback
        assertEquals(listOf("loaded", "loaded", "shown", "dismissed"), events)
        assertEquals(listOf("bid lose inter-cheap reason 1 price 3.0", "bid win inter-best price 1.0"), bidNotices())
    }

    @Test
    fun thePoolShowsTheBestRewardedAdWhichRewardsAndTellsTheOtherItLost() {
        poolAndShow(NetworkType.typeFour, listOf("reward-cheap", "reward-best")) {
            adapter.loadRewardedAd(it, context, rewarded)
        }

        // the reward comes with the SDK's ready notice, as RewardEntry(0, ""): amount 0
        assertEquals(listOf("loaded", "loaded", "shown", "reward 0", "dismissed"), events)
        assertEquals(listOf("bid lose reward-cheap reason 1 price 3.0", "bid win reward-best price 1.0"), bidNotices())
    }

    @Test
    fun anInterstitialOnScreenRefusesAnotherLoadOfItsUnitUntilItCloses() {
        val reloading = object : InterstitialCallback by interstitial {
            override fun onInterstitialAdShown(bundle: Bundle) {
                events.add("shown")
                adapter.loadInterstitialAd(params("inter-1"), context, interstitial)
            }
        }
        adapter.loadInterstitialAd(params("inter-1"), context, reloading)
        idle()
        adapter.showInterstitialAd(params("inter-1"), activity, reloading)
        adapter.loadInterstitialAd(params("inter-1"), context, interstitial)
        idle()

        assertEquals(listOf("loaded", "shown", "load failed", "dismissed", "loaded"), events)
    }

    @Test
    fun anEmptyUnitFailsToLoadAndAShowBeforeALoadFails() {
        adapter.loadInterstitialAd(params(""), context, interstitial)
        adapter.loadRewardedAd(params(""), context, rewarded)
        idle()
        adapter.showInterstitialAd(params("inter-none"), activity, interstitial)
        adapter.showRewardedAd(params("reward-none"), activity, rewarded)

        assertEquals(listOf("load failed", "load failed", "show failed -1", "show failed -1 extras 0"), events)
    }

    @Test
    fun aRemovedListenerNoLongerGivesItsExtrasToAFailedShow() {
        // A failed load keeps its listener: a show of the unit fails with that listener's extras.
        adapter.loadRewardedAd(params(""), context, rewarded)
        idle()
        adapter.showRewardedAd(params(""), activity, rewarded)
        adapter.removeListener("")
        adapter.showRewardedAd(params(""), activity, rewarded)

        assertEquals(listOf("load failed", "show failed -1 extras 1", "show failed -1 extras 0"), events)
    }
}
