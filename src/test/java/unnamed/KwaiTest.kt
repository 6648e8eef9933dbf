package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
        var result = -1
        adapter.initialize(params(appId), context, object : InitCallback {
            override fun onInitResult(code: Int) {
                result = code
            }
        })
        idle()
        return result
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

    private fun tier(winningPrice: Double, loser: AdUnitParams): AdEvent {
        val session = AdData("slot", "kwai", NetworkType.typeFour, "scene", "position", "format", 1.0, JSONObject())
        val winner = BidAdLoader(session, adapter, params("winner"))
        return AdEvent(winningPrice, winner, "USD", 1.0, BidAdLoader(session, adapter, loser), "USD")
    }

    @Before
    fun start() {
        assertEquals(1, startSdk("app-1"))
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun sdkStartFailsWithoutAnAppId() {
        assertEquals(0, startSdk(""))
    }

    @Test
    fun interstitialLoadsAndShows() {
        adapter.loadInterstitialAd(params("inter-1"), context, interstitial)
        idle()
        adapter.showInterstitialAd(params("inter-1"), activity, interstitial)

        assertEquals(listOf("loaded", "shown", "dismissed"), events)
    }

    @Test
    fun rewardedLoadsShowsAndRewards() {
        adapter.loadRewardedAd(params("reward-1"), context, rewarded)
        idle()
        adapter.showRewardedAd(params("reward-1"), activity, rewarded)

        // The reward comes with the SDK's ready notice, as RewardEntry(0, ""): amount 0.
        assertEquals(listOf("loaded", "shown", "reward 0", "dismissed"), events)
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
    fun bidLossIsReportedToTheLosingAdWithTheWinningPrice() {
        adapter.loadInterstitialAd(params("inter-lost"), context, interstitial)
        adapter.loadRewardedAd(params("reward-lost"), context, rewarded)
        idle()

        adapter.reportInterstitialBidLoss(tier(2.5, params("inter-lost")), Bundle())
        adapter.reportRewardedBidLoss(tier(3.0, params("reward-lost")), Bundle())

        val notices = ShadowLog.getLogsForTag("KwaiAdSDK").map { it.msg }
        assertTrue(notices.toString(), notices.any { it.startsWith("bid lose inter-lost") && it.endsWith("price 2.5") })
        assertTrue(notices.toString(), notices.any { it.startsWith("bid lose reward-lost") && it.endsWith("price 3.0") })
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
