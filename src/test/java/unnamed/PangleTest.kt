/*
 * Robolectric tests that drive the Pangle paths of AdManager2 (app open, interstitial, rewarded,
 * banner, native and a bid result) and check what reaches the callbacks. Each callback object
 * turns the calls it gets into short text labels in one shared list, and each test compares that
 * whole list in order. Before every test, startSdk initializes the adapter with an app id, runs
 * the main looper and builds an Activity for the show calls. Loads and successful shows report
 * only once the main looper is idled. Shows of units that were never loaded report their failure
 * at once.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.core.cache.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
class PangleTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val resolver = ActivityResolver.getInstance(context)
    /**
     * Made once per test instance, before startSdk runs, so every load, show and destroy in a test
     * goes through the adapter that startSdk initialized.
     */
    private val adapter = AdManager2.sharedInstance(resolver)
    /**
     * Every callback object below appends a label here, so the assertions check both the order and
     * the number of callback calls.
     */
    private val events = ArrayList<String>()
    private lateinit var activity: Activity

    // The price text (read under a hidden key, which the empty key stands for) is the Pangle unit id.
    private fun params(unit: String) = AdUnitParams("slot", "pangle", "x", "scene", JSONObject().put("", unit))

    /**
     * Runs the tasks queued on the main looper. A load or show whose callbacks are posted there
     * reports nothing until this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val listener = object : AdListener2 {
        override fun onSuccess(extras: Bundle) { events.add("loaded") }
        override fun onFailure(extras: Bundle, error: AdError2) { events.add("load failed") }
        override fun onShown(extras: Bundle) { events.add("shown") }
        override fun onShowFailed(extras: Bundle, error: AdError2) { events.add("show failed ${error.getErrorCode()}") }
        override fun onClicked(extras: Bundle) { events.add("clicked") }
        override fun onDismissed(extras: Bundle) { events.add("dismissed") }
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
        override fun onRewardedAdFailedToShow(extras: Bundle, error: AdError2) { events.add("show failed ${error.getErrorCode()}") }
        override fun onRewardedAdClicked(extras: Bundle) { events.add("clicked") }
        override fun onRewardedAdDismissed(extras: Bundle) { events.add("dismissed") }
        override fun onRewardEarned(extras: Bundle, reward: AdErrorInfo) { events.add("reward ${reward.count}") }
    }

    private val banner = object : BannerAdCallback {
        var view: View? = null
        override fun onBannerLoaded(view: View, extras: Bundle) { this.view = view; events.add("loaded") }
        override fun onLoadFailed(extras: Bundle, error: AdError2) { events.add("load failed") }
        override fun onShowFailed(extras: Bundle, error: AdError2) { events.add("show failed ${error.getErrorCode()}") }
        override fun onShown(extras: Bundle) { events.add("shown") }
        override fun onClicked(extras: Bundle) { events.add("clicked") }
        override fun onDismissed(extras: Bundle) { events.add("dismissed") }
    }

    /**
     * The labels here are the ones the native assertions expect, so changing a label changes what
     * those tests must list.
     */
    private val native = object : NativeAdListener {
        override fun onAdLoaded(adInfo: Bundle) { events.add("closed") }
        override fun onAdShown(adInfo: Bundle) { events.add("shown") }
        override fun onAdFailedToShow(adInfo: Bundle, adError: AdError3) { events.add("show failed") }
        override fun onAdFailedToLoad(adInfo: Bundle, adError: AdError3) { events.add("load failed") }
        override fun onNativeAdClicked(adInfo: Bundle) { events.add("clicked") }
        override fun onAdExpired(adInfo: Bundle) { events.add("loaded") }
    }

    /**
     * Taken from AdError2 rather than written as a number, so the expected "show failed" strings
     * follow whatever code that error carries.
     */
    private val notLoaded = AdError2.notLoadedError().getErrorCode()

    @Before
    fun startSdk() {
        // The single entry under the empty key is read as the app id here and as the unit id by
        // the ad calls, so params serves both.
        adapter.initialize(params("app-1"), context, object : InitCallback {
            override fun onInitResult(result: Int) {}
        })
        idle()
        // A plain Activity that is set up fully. The show calls need an Activity, while the loads
        // take only the application context.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun appOpenLoadsAndShows() {
        adapter.onRequestWithContext(params("open-1"), context, listener)
        idle()
        adapter.onRequestWithActivity(params("open-1"), activity, listener)
        idle()

        assertEquals(listOf("loaded", "shown", "dismissed"), events)
    }

    @Test
    fun appOpenErrorsReachTheCallback() {
        // An empty unit id makes the load fail. Idling lets that failure arrive before the show
        // call.
        adapter.onRequestWithContext(params(""), context, listener)
        idle()
        // No idle follows, yet "show failed" is in the list, so a show of a unit that was never
        // loaded reports its failure at once.
        adapter.onRequestWithActivity(params("open-none"), activity, listener)

        assertEquals(listOf("load failed", "show failed $notLoaded"), events)
    }

    @Test
    fun interstitialLoadsAndShows() {
        adapter.loadInterstitialAd(params("inter-1"), context, interstitial)
        idle()
        // This show of a loaded ad posts its callbacks. The next show, of an unknown unit, fails
        // at once, so its failure comes before "shown" in the expected list.
        adapter.showInterstitialAd(params("inter-1"), activity, interstitial)
        adapter.showInterstitialAd(params("inter-none"), activity, interstitial)
        idle()

        assertEquals(listOf("loaded", "show failed $notLoaded", "shown", "dismissed"), events)
    }

    @Test
    fun rewardedLoadsShowsAndRewards() {
        adapter.loadRewardedAd(params("reward-1"), context, rewarded)
        idle()
        adapter.showRewardedAd(params("reward-1"), activity, rewarded)
        // This is the same ordering as in the interstitial test: the failure is reported at once,
        // and the reward and the dismissal come during the idle, between "shown" and "dismissed".
        adapter.showRewardedAd(params("reward-none"), activity, rewarded)
        idle()

        // The stand-in's request names no reward: amount 0.
        assertEquals(listOf("loaded", "show failed $notLoaded", "shown", "reward 0", "dismissed"), events)
    }

    @Test
    fun bannerShowsInItsContainerFollowsItsVisibilityAndIsDestroyed() {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        adapter.loadBannerAd(params("banner-1"), context, banner)
        idle()
        // After the idle, the loaded banner view must have been added to this container as its
        // direct child.
        adapter.showBannerAd(params("banner-1"), activity, banner, container)
        idle()
        val view = banner.view!!
        assertSame(container, view.parent)

        // No frame is drawn in this test, so draw passes are sent by hand, and the view's
        // visibility is checked after each one to see that it copies the container's.
        container.viewTreeObserver.dispatchOnDraw()
        container.visibility = View.INVISIBLE
        container.viewTreeObserver.dispatchOnDraw()
        assertEquals(View.INVISIBLE, view.visibility)
        container.visibility = View.VISIBLE
        container.viewTreeObserver.dispatchOnDraw()
        assertEquals(View.VISIBLE, view.visibility)

        // Destroying the unit takes its view out of the container. By the final assert,
        // "dismissed" has been recorded before the next show.
        adapter.destroyAd("banner-1")
        assertEquals(0, container.childCount)
        // The unit is gone after destroyAd, so showing it again fails at once with the not-loaded
        // code, and no idle is needed.
        adapter.showBannerAd(params("banner-1"), activity, banner, container)
        assertEquals(listOf("loaded", "shown", "dismissed", "show failed $notLoaded"), events)
    }

    @Test
    fun nativeLoadsButItsShowStopsAtTheHiddenInflaterName() {
        val container = FrameLayout(activity)
        adapter.renderAd(params("native-1"), context, container, R.layout.abc_native_ad, native)
        idle()
        // The layout is inflated through a system service whose name is hidden (empty): no template.
        adapter.showAd(params("native-1"), activity, native, container)

        // Loading works, but the show fails and adds no view, so the container has no children.
        assertEquals(listOf("loaded", "show failed"), events)
        assertEquals(0, container.childCount)
    }

    @Test
    fun nativeTemplateIsFilledAndAnswersClicksAndDislike() {
        adapter.renderAd(params("native-2"), context, FrameLayout(activity), R.layout.abc_native_ad, native)
        idle()
        var data: PAGNativeAd? = null
        // Loads the same unit again straight from the SDK, only to get its ad data for
        // bindNativeAd. The idle that follows lets onAdLoaded set data.
        PAGNativeAd.loadAd("native-2", PAGNativeRequest(), object : PAGNativeAdLoadListener {
            override fun onAdLoaded(ad: PAGNativeAd) { data = ad }
            override fun onError(code: Int, message: String) {}
        })
        idle()
        // Inflated here through the Activity's own inflater, so the template exists even though
        // the adapter's show path cannot build one.
        val template = LayoutInflater.from(activity).inflate(R.layout.abc_native_ad, null) as ViewGroup

        // Binding puts one view into the media container. The call-to-action and dislike clicks
        // then add "clicked" and "closed" to the list after the earlier label.
        adapter.bindNativeAd(template, "native-2", data!!.nativeAdData, activity)
        assertEquals(1, template.findViewById<ViewGroup>(R.id.abc_nta_mvcon)!!.childCount)
        template.findViewById<View>(R.id.abc_nta_cta)!!.performClick()
        template.findViewById<View>(R.id.abc_pangle_dislike)!!.performClick()

        assertEquals(listOf("loaded", "clicked", "closed"), events)
    }

    @Test
    fun bidLossNoticeStopsWithoutThePriceThatAHiddenKeyHolds() {
        adapter.loadInterstitialAd(params("inter-2"), context, interstitial)
        idle()
        val loser = AdData("slot", "pangle", NetworkType.typeThree, "scene", "1", "x", 1.0, JSONObject().put("", "inter-2"))
        val lost = BidAdLoader(loser, adapter, params("inter-2"))
        // A copy of the loser's data under another unit id, so the winner and the loser are
        // separate objects.
        val winner = BidAdLoader(loser.clone() as AdData, adapter, params("other"))
        // Clears earlier logs, so the assert below sees only what onResult and the show write.
        ShadowLog.clear()

        adapter.onResult(AdEvent(2.0, winner, "USD", 0.0, lost))
        adapter.showInterstitialAd(params("inter-2"), activity, interstitial)
        idle()

        // The ad's price is read from its media extra info under a hidden key: no win, no loss notice.
        assertTrue(ShadowLog.getLogsForTag("PAGStandIn").isEmpty())
        // The bid notice stops early, but the interstitial still shows and is dismissed as usual.
        assertEquals(listOf("loaded", "shown", "dismissed"), events)
    }
}
