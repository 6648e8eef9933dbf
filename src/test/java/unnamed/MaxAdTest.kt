/*
 * Drives MaxAdManager, the AppLovin MAX adapter taken from MaxAdManager.fromConfig, through SDK
 * start, interstitial, rewarded, banner, native and app-open flows under Robolectric. Each test
 * calls a load or request method, idles the paused main looper so the callbacks the SDK posts can
 * run, then shows and idles again. One Recorder hears every callback interface, appends an event
 * name in arrival order and keeps the last AdError2 and the loaded banner view. Assertions compare
 * those ordered names, and a few also read the adapter's reports from ShadowLog.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.core.cache.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MaxAdTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var max: MaxAdManager
    private lateinit var activity: Activity
    /**
     * Collects callbacks in arrival order; JUnit builds a fresh test instance for each method, so
     * every test starts with an empty recorder.
     */
    private val heard = Recorder()
    /**
     * -1 means no init result yet; onInitResult overwrites it, so a -1 that survives shows the
     * callback never ran.
     */
    private var result = -1
    private val started = object : InitCallback {
        override fun onInitResult(result: Int) { this@MaxAdTest.result = result }
    }

    @Before
    fun setUp() {
        // The application context goes into AppContextHolder before the manager is built and
        // before any test call.
        AppContextHolder.context = context
        // the adapter as the pipeline asks for it (AdCacheLoader.findCachedAd)
        max = MaxAdManager.fromConfig(ActivityResolver.getInstance(context)) as MaxAdManager
        // setup() takes the activity through create, start, resume and visible, so it can host a
        // content view and serve as the show activity.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** A unit whose config carries [unit] under the hidden (empty) key: price text, MAX unit id and SDK key alike. */
    private fun unit(unit: String?) = AdUnitParams("slot", "max", "format", "placement",
        JSONObject().apply { if (unit != null) put("", unit) })

    /**
     * Robolectric's paused looper holds posted tasks until this runs them, so a callback the SDK
     * posts to the main thread is heard only after a call here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Loads a banner of [id] and shows it in a visible container; gives the container. */
    private fun showBanner(id: String): FrameLayout {
        max.loadBannerAd(unit(id), context, heard)
        // Idling here lets the load's callback hand over the banner before showBannerAd asks for
        // it.
        idle()
        val container = FrameLayout(activity)
        // The container becomes the activity's content, so it is attached to a window when the
        // banner is placed in it.
        activity.setContentView(container)
        max.showBannerAd(unit(id), activity, heard, container)
        idle()
        return container
    }

    @Test
    fun sdkStartStopsInTheInitReportWhoseEventIsHidden() {
        // Both start tests clear the manager's SDK through setSdk(null) before calling initialize.
        MaxAdManager.setSdk(null)
        max.initialize(unit("sdk-key"), context, started)

        // The user identifier already equals the DeviceIdProvider id before the looper runs, so
        // initialize sets it synchronously.
        assertEquals(DeviceIdProvider.getOrCreateId(context), AppLovinSdk.getInstance(context).settings.userIdentifier)
        // the SDK starts; its completion reports through AdManager, which cannot start (hidden names)
        assertThrows(NullPointerException::class.java) { idle() }
        // The task that would call onInitResult stopped at the NullPointerException, so result
        // keeps its -1.
        assertEquals(-1, result)
    }

    @Test
    fun sdkStartWithoutAKeyFailsAtOnce() {
        MaxAdManager.setSdk(null)
        max.initialize(unit(null), context, started)
        // With no value in the config, initialize reports 0 at once, without the looper being
        // idled.
        assertEquals(0, result)
    }

    @Test
    fun interstitialLoadsAndShows() {
        max.loadInterstitialAd(unit("inter-1"), context, heard)
        idle()
        // Nothing has been shown yet, so the load alone yields exactly one event.
        assertEquals(listOf("interstitialLoaded"), heard.events)

        max.showInterstitialAd(unit("inter-1"), activity, heard)
        runShow()
        // Shown and closed both arrive through runShow; the test clicks nothing, so no clicked
        // event appears.
        assertEquals(listOf("interstitialLoaded", "interstitialShown", "interstitialClosed"), heard.events)
    }

    @Test
    fun rewardedLoadsShowsAndRewards() {
        max.loadRewardedAd(unit("reward-1"), context, heard)
        idle()
        max.showRewardedAd(unit("reward-1"), activity, heard)
        runShow()
        // The reward entry falls between shown and dismissed; its 0 is the CounterEntry count that
        // the Recorder prints.
        assertEquals(listOf("rewardedLoaded", "rewardedShown", "reward 0", "rewardedDismissed"), heard.events)
    }

    @Test
    fun bannerLoadsAndShowsInItsContainer() {
        val container = showBanner("banner-1")
        // The view handed to onBannerLoaded is the MaxAdView the adapter built.
        val banner = heard.banner as MaxAdView
        // The banner's height equals the pixel size of R.dimen.banner_height.
        assertEquals(context.resources.getDimensionPixelSize(R.dimen.banner_height), banner.layoutParams.height)
        assertSame(container, banner.parent)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(listOf("bannerLoaded", "shown"), heard.events)
    }

    @Test
    fun impressionAndClickAreReported() {
        // The adapter's debug flag and Logger2 are both switched on before the show, so its
        // impression and click reports land in ShadowLog.
        ActivityResolver.getInstance(context).initializer().setDebugEnabled(true)
        Logger2.setEnabled(true)
        showBanner("banner-3")
        // A click on the banner view reaches the recorder through onClicked, as clicked.
        heard.banner!!.performClick()

        assertEquals(listOf("bannerLoaded", "shown", "clicked"), heard.events)
        // AdController's reports name the unit; the stand-in's ad names no network
        val reports = ShadowLog.getLogs().map { it.tag + it.msg }.filter { it.startsWith("[banner-3]") }
        // Tag and message are joined, and only lines that begin with the bracketed unit id are
        // kept, in log order, so the impression report comes before the click report.
        assertEquals(listOf("[banner-3] impression ", "[banner-3] click "), reports)
    }

    @Test
    fun nativeRendersIntoTheTemplateAndShows() {
        val container = FrameLayout(activity)
        // renderAd loads a native ad for the template layout, and the looper is idled before
        // anything is shown.
        max.renderAd(unit("native-1"), context, container, R.layout.abc_native_ad, heard)
        idle()
        // the loaded native ad is told as "expired" (see README: the native callbacks look swapped)
        assertEquals(listOf("nativeExpired"), heard.events)

        max.showAd(unit("native-1"), activity, heard, container)
        // showAd puts the filled template in the container as its first child.
        val view = container.getChildAt(0)
        // The title view carries the same string that was given as the unit's config value,
        // native-1.
        assertEquals("native-1", view.findViewById<TextView>(R.id.abc_nta_title)!!.text.toString())
        view.findViewById<View>(R.id.abc_nta_cta)!!.performClick()
        assertEquals(listOf("nativeExpired", "nativeShown", "nativeClicked"), heard.events)

        // A click on the template's close view takes the ad view out, leaving the container empty.
        view.findViewById<View>(R.id.abc_nta_close)!!.performClick()
        assertEquals(0, container.childCount)
    }

    @Test
    fun appOpenLoadsAndShows() {
        // App-open uses the request pair: the context call loads, and the activity call shows.
        max.onRequestWithContext(unit("open-1"), context, heard)
        idle()
        max.onRequestWithActivity(unit("open-1"), activity, heard)
        idle()
        // One idle after the show delivers both shown and dismissed, with no user action in
        // between.
        assertEquals(listOf("success", "shown", "dismissed"), heard.events)
    }

    @Test
    fun aFailedInterstitialLoadIsToldOnceAndRetried() {
        // With an empty config the load fails, and the error the Recorder keeps has MAX's NO_FILL
        // code as its network code.
        max.loadInterstitialAd(unit(null), context, heard)
        idle()
        assertEquals(listOf("interstitialLoadFailed"), heard.events)
        assertEquals(MaxAdapterError.NO_FILL.code, heard.error!!.networkCode)

        // three retries after 2, 4 and 8 s, each failing again without a second report
        ActivityResolver.getInstance(context).initializer().setDebugEnabled(true)
        Logger2.setEnabled(true)
        // 14 s of fake time is 2 + 4 + 8, enough for the third retry to have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertEquals(listOf("interstitialLoadFailed"), heard.events)
        // the retry log lines carry the delay (their text is hidden)
        val delays = ShadowLog.getLogs().map { it.msg.substringAfterLast('[') }.filter { it.isNotEmpty() && it.all(Char::isDigit) }
        // Each delay in milliseconds is double the one before: 2000, 4000, 8000.
        assertEquals(listOf("2000", "4000", "8000"), delays)
    }

    @Test
    fun aShowBeforeALoadFails() {
        // No load was made for this unit, so both shows fail at once, without idling.
        max.showInterstitialAd(unit("never-loaded"), activity, heard)
        max.showRewardedAd(unit("never-loaded"), activity, heard)
        assertEquals(listOf("interstitialShowFailed", "rewardedShowFailed"), heard.events)
        // fail keeps the latest AdError2, so this checks the rewarded failure, whose code equals
        // the not-loaded error's.
        assertEquals(AdError2.notLoadedError().getErrorCode(), heard.error!!.getErrorCode())
    }

    @Test
    fun destroyTakesTheBannerOutOfItsContainer() {
        val container = showBanner("banner-2")

        // destroyAd takes only the unit id string.
        max.destroyAd("banner-2")
        assertEquals(0, container.childCount)
        // When the banner is destroyed, dismissed is its last event.
        assertEquals("dismissed", heard.events.last())
    }

    /**
     * Runs a full-screen show. The display's event report (EventReporter) stops at its hidden (empty)
     * header name, after the pipeline heard "shown"; the ad's later events still come.
     */
    private fun runShow() {
        // Robolectric rethrows the exception out of idle, which stops after the failing task; the
        // message pins which check stopped it.
        val stop = assertThrows(IllegalArgumentException::class.java) { idle() }
        assertEquals("name is empty", stop.message)
        // The second idle runs what the first left queued and delivers the events that come after
        // shown.
        idle()
    }

    /**
     * Implements every callback interface the adapter takes, so one object serves all formats;
     * each method appends a name to events.
     */
    private class Recorder : InterstitialCallback, AdDisplayCallback, BannerAdCallback, NativeAdListener, AdListener2 {
        val events = ArrayList<String>()
        var error: AdError2? = null
        var banner: View? = null

        /**
         * Every failure is named, but only an AdError2 is kept in error; any other AdError3 leaves
         * error as it was.
         */
        private fun fail(name: String, e: AdError3) {
            events.add(name)
            if (e is AdError2) error = e
        }

        override fun onInterstitialAdClicked(bundle: Bundle) { events.add("interstitialClicked") }
        override fun onInterstitialAdClosed(bundle: Bundle) { events.add("interstitialClosed") }
        override fun onInterstitialAdLoadFailed(bundle: Bundle, adError: AdError2) = fail("interstitialLoadFailed", adError)
        override fun onInterstitialAdLoaded(bundle: Bundle) { events.add("interstitialLoaded") }
        override fun onInterstitialAdShowFailed(bundle: Bundle, adError: AdError2) = fail("interstitialShowFailed", adError)
        override fun onInterstitialAdShown(bundle: Bundle) { events.add("interstitialShown") }

        override fun onRewardedAdLoaded(extras: Bundle) { events.add("rewardedLoaded") }
        override fun onRewardedAdFailedToLoad(extras: Bundle, error: AdError2) = fail("rewardedLoadFailed", error)
        override fun onRewardedAdShown(extras: Bundle) { events.add("rewardedShown") }
        override fun onRewardedAdFailedToShow(extras: Bundle, error: AdError2) = fail("rewardedShowFailed", error)
        override fun onRewardedAdClicked(extras: Bundle) { events.add("rewardedClicked") }
        override fun onRewardedAdDismissed(extras: Bundle) { events.add("rewardedDismissed") }
        /**
         * The reward is cast to CounterEntry so that its count can be printed.
         */
        override fun onRewardEarned(extras: Bundle, reward: AdErrorInfo) { events.add("reward " + (reward as CounterEntry).count) }

        /**
         * The view is kept so tests can check its layout and parent and click it.
         */
        override fun onBannerLoaded(view: View, extras: Bundle) { banner = view; events.add("bannerLoaded") }
        override fun onLoadFailed(extras: Bundle, error: AdError2) = fail("bannerLoadFailed", error)

        override fun onAdLoaded(adInfo: Bundle) { events.add("nativeLoaded") }
        override fun onAdShown(adInfo: Bundle) { events.add("nativeShown") }
        override fun onAdFailedToShow(adInfo: Bundle, adError: AdError3) = fail("nativeShowFailed", adError)
        override fun onAdFailedToLoad(adInfo: Bundle, adError: AdError3) = fail("nativeLoadFailed", adError)
        override fun onNativeAdClicked(adInfo: Bundle) { events.add("nativeClicked") }
        override fun onAdExpired(adInfo: Bundle) { events.add("nativeExpired") }

        // banner and app-open share these names
        override fun onSuccess(extras: Bundle) { events.add("success") }
        override fun onFailure(extras: Bundle, error: AdError2) = fail("failure", error)
        override fun onShown(extras: Bundle) { events.add("shown") }
        override fun onShowFailed(extras: Bundle, error: AdError2) = fail("showFailed", error)
        override fun onClicked(extras: Bundle) { events.add("clicked") }
        override fun onDismissed(extras: Bundle) { events.add("dismissed") }
    }
}
