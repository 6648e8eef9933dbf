/*
 * Runs the bidding adapter (MintegralAdapter) and the plain one (MintegralMediationAdapter)
 * through start, rewarded, interstitial, splash, banner and native flows, writing every callback
 * as a short string into one events list. A typical test gets adapters from their factories,
 * loads, idles the main looper so posted callbacks run, then shows and idles again, and compares
 * the ordered strings. Some tests pin where a flow ends early, such as the bidding splash and
 * banner or native shows that add no view. The shared SDK is started in startAdSdk before each
 * test.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.core.cache.R
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.widget.MBAdChoice
import org.json.JSONObject
import org.junit.Assert.assertEquals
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

/**
 * The two Mintegral adapters against the Mintegral stand-in. The pipeline cannot hand an item to
 * them (AdCacheLoader.findCachedAd compares the item with hidden, empty network names, so its first
 * branch takes every item): each test takes the adapter from the factory findCachedAd calls.
 * Every key the adapters read is hidden (empty), so the one value under "" in the server
 * parameters stands for the unit id, the Mintegral placement id and the app id and key alike.
 */
@RunWith(RobolectricTestRunner::class)
class MintegralTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Each Recorder callback appends here; JUnit makes a new test instance per method, so each
     * test starts with an empty list.
     */
    private val events = ArrayList<String>()
    /**
     * One Recorder answers every callback interface the adapters use.
     */
    private val recorder = Recorder()

    /** The adapters read the SDK's context; the SDK's start stops at its diagnostics report, after setting it. */
    @Before
    fun startAdSdk() {
        // runCatching drops any exception from init, so each test runs after a start that may have
        // stopped partway.
        runCatching { ActivityResolver.getInstance(context).initializer().init(context, "app-key") }
    }

    /**
     * Unit parameters for the "mintegral" network with "scene" as placement and a single config
     * entry holding [unit].
     */
    private fun params(unit: String) = AdUnitParams("slot", "mintegral", "format", "scene", JSONObject().put("", unit))

    /**
     * The adapter comes from its factory's create for this context's ActivityResolver and is cast
     * to the concrete class.
     */
    private fun bidding() = MintegralAdapter.create(ActivityResolver.getInstance(context)) as MintegralAdapter

    private fun plain() = MintegralMediationAdapter.create(ActivityResolver.getInstance(context)) as MintegralMediationAdapter

    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The text a show failure records when nothing was loaded: "showFailed:" followed by the
     * not-loaded error code.
     */
    private val notReady = "showFailed:" + AdError2.notLoadedError().getErrorCode()

    @Test
    fun sdkStartsOnceForBothAdaptersAndFailsWithoutAnAppId() {
        // An empty app id fails the start, which reports 0.
        bidding().initialize(params(""), context, recorder)
        idle()
        bidding().initialize(params("app-1"), context, recorder)
        idle()
        plain().initialize(params("app-1"), context, recorder)
        idle()

        // The two later starts, one through each adapter, both report 1.
        assertEquals(listOf("init:0", "init:1", "init:1"), events)
        // The SDK's init ran once across the three calls, although both adapters asked for it.
        assertEquals(1, MBridgeSDKFactory.getMBridgeSDK().initCount)
    }

    @Test
    fun rewardedLoadsAndShowsWithItsRewardInBothAdapters() {
        // Runs the same load, idle, show, idle sequence in the bidding adapter and then in the
        // plain one, each with its own unit.
        for ((ad, unit) in listOf(bidding() to "rw-b", plain() to "rw-p")) {
            ad.loadRewardedAd(params(unit), context, recorder)
            idle()
            ad.showRewardedAd(params(unit), activity(), recorder)
            idle()
        }

        // complete comes from onVideoComplete, between the show and the reward.
        val played = listOf("loaded", "shown", "complete", "reward", "closed")
        // One full played list per adapter, in loop order.
        assertEquals(played + played, events)
    }

    @Test
    fun interstitialLoadsAndShowsInBothAdapters() {
        for ((ad, unit) in listOf(bidding() to "in-b", plain() to "in-p")) {
            ad.loadInterstitialAd(params(unit), context, recorder)
            idle()
            ad.showInterstitialAd(params(unit), activity(), recorder)
            idle()
        }

        // Interstitials have no video-complete or reward step, just loaded, shown and closed for
        // each adapter.
        assertEquals(listOf("loaded", "shown", "closed", "loaded", "shown", "closed"), events)
    }

    @Test
    fun splashShowsOverTheDecorViewButTheBiddingSplashStopsAtAHiddenKey() {
        val host = activity()
        val decor = host.window.decorView as ViewGroup
        // The decor view's child count is taken first, so a splash view left behind can be seen.
        val before = decor.childCount
        // The context call loads the splash, and the activity call shows it.
        plain().onRequestWithContext(params("sp-p"), context, recorder)
        idle()
        plain().onRequestWithActivity(params("sp-p"), host, recorder)
        idle()
        assertEquals(listOf("loaded", "shown", "closed"), events)
        // After close the splash view is off the decor view again, so the count is back where it
        // started.
        assertEquals(before, decor.childCount)

        // The bidding splash hangs its show listener under a placement id read from the extras
        // under a hidden key, which holds a price by then: the ad shows, its listener never hears.
        events.clear()
        bidding().onRequestWithContext(params("sp-b"), context, recorder)
        idle()
        bidding().onRequestWithActivity(params("sp-b"), host, recorder)
        idle()
        assertEquals(listOf("loaded"), events)
        // The bidding splash's view is still attached, one child above the starting count.
        assertEquals(before + 1, decor.childCount)
    }

    @Test
    fun bannerLoadsShowsWithItsImpressionAndIsDestroyed() {
        val container = FrameLayout(context)
        val ad = plain()
        ad.loadBannerAd(params("bn-p"), context, recorder)
        idle()
        // showBannerAd adds an MBBannerView to the container.
        ad.showBannerAd(params("bn-p"), activity(), recorder, container)
        // Robolectric does not draw, so one draw pass is dispatched by hand for the banner's draw
        // listener to run.
        container.viewTreeObserver.dispatchOnDraw()
        val banner = container.getChildAt(0) as MBBannerView
        // Destroying by unit id releases the banner view and takes it out of the container.
        ad.destroyAd("bn-p")

        // closed here comes from destroyAd, not from a user action.
        assertEquals(listOf("loaded", "shown", "closed"), events)
        assertTrue(banner.isReleased)
        assertEquals(0, container.childCount)

        // the destroyed banner's draw listener is gone: hiding the container no longer touches it
        container.visibility = View.GONE
        container.viewTreeObserver.dispatchOnDraw()
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun biddingBannerLoadStopsAtItsViewLookedUpUnderAHiddenKey() {
        bidding().loadBannerAd(params("bn-b"), context, recorder)

        // BannerAdListener2 reads its unit id from the extras under a hidden key (a price by then)
        // and asserts a banner view under it.
        val stop = assertThrows(NullPointerException::class.java) { idle() }
        // The top stack frame is checked by name, so the NullPointerException must come from
        // onLoadSuccessed and not from another queued task.
        assertEquals("onLoadSuccessed", stop.stackTrace[0].methodName)
    }

    @Test
    fun nativeLoadsButItsShowStopsAtTheHiddenInflaterName() {
        val container = FrameLayout(context)
        // Both adapters render into one shared container; the show follows without an idle, and
        // its failure is heard at once.
        for ((ad, unit) in listOf(bidding() to "nt-b", plain() to "nt-p")) {
            ad.renderAd(params(unit), context, container, R.layout.abc_native_mb, recorder)
            idle()
            ad.showAd(params(unit), activity(), recorder, container)
        }

        // Load answers onAdExpired (the adapters' name for loaded); the template is inflated
        // through a hidden system service name, so there is no view to show.
        assertEquals(listOf("expired", notReady, "expired", notReady), events)
        // Neither show added a view to the container.
        assertEquals(0, container.childCount)
    }

    @Test
    fun nativeTemplateBindsTheCampaignToTheAbcNtaViews() {
        // The template is inflated without a parent and bound directly, with nothing loaded.
        val view = LayoutInflater.from(context).inflate(R.layout.abc_native_mb, null) as ViewGroup
        // A campaign with a title, call-to-action text and an icon URL.
        val campaign = Campaign("Some app", "Install", "file:///icon.png")
        val handler = MBNativeHandler(MBNativeHandler.getNativeProperties("nt", "nt"), context)

        // bindNativeAdView fills the given view and returns that same view.
        assertSame(view, plain().bindNativeAdView(campaign, handler, view, context))

        assertEquals("Some app", view.findViewById<TextView>(R.id.abc_nta_title)!!.text.toString())
        assertEquals("Install", view.findViewById<Button>(R.id.abc_nta_cta)!!.text.toString())
        // The media view and the ad-choice view are given the campaign object itself.
        assertSame(campaign, view.findViewById<MBMediaView>(R.id.abc_nta_mbm)!!.campaign)
        assertSame(campaign, view.findViewById<MBAdChoice>(R.id.abc_nta_mbc)!!.campaign)
        // The handler counts two registrations from the bind.
        assertEquals(2, handler.registeredCount)
    }

    @Test
    fun winNoticeGoesOnShowAndThePoolSendsTheLossNotice() {
        // The notices sit in one list on BidResponsed that outlives a single test, so it is
        // emptied first.
        BidResponsed.getNotices().clear()
        val ad = bidding()
        ad.loadInterstitialAd(params("ls-1"), context, recorder)
        ad.loadInterstitialAd(params("ls-2"), context, recorder)
        // Two loads and one idle, so both units hold a bid by the time of the show.
        idle()
        // Showing ls-1 sends its win notice, "win:" followed by its token.
        ad.showInterstitialAd(params("ls-1"), activity(), recorder)
        val lost = AdData("slot", "mintegral", NetworkType.typeThree, "scene", "pos", "format", 0.0, JSONObject().put("", "ls-2"))
        // The ad for ls-2 is wrapped in a BidAdLoader together with the adapter and its params.
        val loader = BidAdLoader(lost, ad, params("ls-2"))
        // Dispatching a show through that loader sends ls-2's loss notice: "loss:", its token and
        // the code 102.
        loader.dispatchShow(AdEvent(unit = loader, currency = "USD", fallbackUnit = loader))

        // The order pins the win notice before the loss notice.
        assertEquals(listOf("win:token-ls-1", "loss:token-ls-2:102"), BidResponsed.getNotices())
    }

    @Test
    fun anEmptyUnitIdFailsTheLoadInBothAdapters() {
        // An empty unit id fails both loads; one idle serves the two.
        bidding().loadRewardedAd(params(""), context, recorder)
        plain().loadRewardedAd(params(""), context, recorder)
        idle()

        assertEquals(listOf("loadFailed", "loadFailed"), events)
    }

    @Test
    fun aShowBeforeALoadFailsInEveryFormat() {
        // Three formats times two adapters gives six shows; the two splash shows below make eight
        // not-ready failures.
        for (ad in listOf<AdLifecycleListener>(bidding(), plain())) {
            ad.showRewardedAd(params("none"), activity(), recorder)
            ad.showInterstitialAd(params("none"), activity(), recorder)
            ad.showBannerAd(params("none"), activity(), recorder, FrameLayout(context))
        }
        plain().onRequestWithActivity(params("none"), activity(), recorder)
        bidding().onRequestWithActivity(params("none"), activity(), recorder)

        // All eight carry the not-loaded code, in call order.
        assertEquals(List(8) { notReady }, events)
    }

    @Test
    fun aDestroyedAdCannotBeShown() {
        val ad = bidding()
        ad.loadRewardedAd(params("ds-1"), context, recorder)
        idle()
        // destroyAd drops the loaded rewarded ad, so the later show finds nothing loaded.
        ad.destroyAd("ds-1")
        ad.showRewardedAd(params("ds-1"), activity(), recorder)

        assertEquals(listOf("loaded", notReady), events)
    }

    /** Hears every callback of the adapters and writes down what happened. */
    private inner class Recorder : AdDisplayCallback, InterstitialCallback, BannerAdCallback, AdListener2,
        NativeAdListener, InitCallback {
        /**
         * Callbacks of every format map onto the same short names so one expected list fits both
         * adapters, while init and native load keep names of their own; init appends its result,
         * e.g. init:0 for the start without an app id.
         */
        override fun onInitResult(result: Int) { events += "init:$result" }

        override fun onRewardedAdLoaded(extras: Bundle) { events += "loaded" }
        override fun onRewardedAdFailedToLoad(extras: Bundle, error: AdError2) { events += "loadFailed" }
        override fun onRewardedAdShown(extras: Bundle) { events += "shown" }
        /**
         * Show failures append the error code, so they can be compared with notReady.
         */
        override fun onRewardedAdFailedToShow(extras: Bundle, error: AdError2) { events += "showFailed:" + error.getErrorCode() }
        override fun onRewardedAdClicked(extras: Bundle) { events += "clicked" }
        /**
         * Rewarded only: the video's completion, heard between shown and reward.
         */
        override fun onVideoComplete() { events += "complete" }
        override fun onRewardEarned(extras: Bundle, reward: AdErrorInfo) { events += "reward" }
        override fun onRewardedAdDismissed(extras: Bundle) { events += "closed" }

        override fun onInterstitialAdLoaded(bundle: Bundle) { events += "loaded" }
        override fun onInterstitialAdLoadFailed(bundle: Bundle, adError: AdError2) { events += "loadFailed" }
        override fun onInterstitialAdShown(bundle: Bundle) { events += "shown" }
        override fun onInterstitialAdShowFailed(bundle: Bundle, adError: AdError2) { events += "showFailed:" + adError.getErrorCode() }
        override fun onInterstitialAdClicked(bundle: Bundle) { events += "clicked" }
        override fun onInterstitialAdClosed(bundle: Bundle) { events += "closed" }

        override fun onBannerLoaded(view: View, extras: Bundle) { events += "loaded" }
        override fun onLoadFailed(extras: Bundle, error: AdError2) { events += "loadFailed" }

        // splash (AdListener2); shown, clicked, show failures and dismissal are the banner's names too
        override fun onSuccess(extras: Bundle) { events += "loaded" }
        override fun onFailure(extras: Bundle, error: AdError2) { events += "loadFailed" }
        override fun onShown(extras: Bundle) { events += "shown" }
        override fun onShowFailed(extras: Bundle, error: AdError2) { events += "showFailed:" + error.getErrorCode() }
        override fun onClicked(extras: Bundle) { events += "clicked" }
        override fun onDismissed(extras: Bundle) { events += "closed" }

        override fun onAdLoaded(adInfo: Bundle) { events += "nativeLoaded" }
        override fun onAdShown(adInfo: Bundle) { events += "shown" }
        override fun onAdFailedToLoad(adInfo: Bundle, adError: AdError3) { events += "loadFailed" }
        override fun onAdFailedToShow(adInfo: Bundle, adError: AdError3) { events += "showFailed:" + adError.getErrorCode() }
        override fun onNativeAdClicked(adInfo: Bundle) { events += "clicked" }
        override fun onAdExpired(adInfo: Bundle) { events += "expired" }
    }
}
