/*
 * Routes ad commands from a plugin interface to ad controllers, one per integer type, and places
 * their views in layers over the activity window. putFlagged and hasKey compare a command string,
 * ignoring case, against EncodedStrings entries and pass the type and optional JSON to helper
 * methods. The remaining getters and lifecycle callbacks forward to RiskBridgeDelegate and
 * LifecycleDispatch. Each controller is built on first use from a config string that
 * readCachedString reads through ConfigLoader, then cached by type. Lookups try the controller
 * kinds in a fixed order, and the first kind that has a config handles the call. View work is
 * posted through MainThreads to the companion's static helpers, which change this manager's
 * fields, so onActivityAttached must run before any path that builds views.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

/**
 * Implements the plugin interface through the command methods and the lifecycle interface through
 * the activity callbacks, and keeps all view and controller state for every ad type.
 */
class BannerLayerManager : JsPlugin, ActivityLifecycleListener {

    /**
     * Set only by onActivityAttached; requireActivity, isActivityAlive and reattachToDecor
     * dereference it with !! and throw if it was never set.
     */
    private var activity: Activity? = null

    /**
     * initContainers creates contentContainer once and adds it to the activity content; each call
     * to initContainers puts a fresh innerContainer inside it, and ensureContainer treats a
     * non-null innerContainer as a sign that setup is done.
     */
    private var contentContainer: ViewGroup? = null
    private var innerContainer: ViewGroup? = null
    /**
     * Full-screen FrameLayout attached to the window's decor view; it is created by whichever of
     * layoutBanner or getOrCreateFrameLayout runs first, and it holds both the banner layer and
     * the frames for each type.
     */
    private var rootLayout: ViewGroup? = null
    /**
     * bannerLayout wraps bannerView, and AdSlotCard renders into bannerView; a non-null
     * bannerLayout makes layoutBanner return at once.
     */
    private var bannerLayout: ViewGroup? = null
    private var bannerView: ViewGroup? = null

    /**
     * Holds one wrap-content frame per type; getOrCreateFrameLayout creates them,
     * applyLayoutParams positions them and setViewVisibility shows or hides them.
     */
    private val frameLayoutMap: MutableMap<Int, FrameLayout> = mutableMapOf()
    /**
     * Last value passed to setVisibilityFlag; applyJsonConfig reads it to choose VISIBLE (0) or
     * INVISIBLE (4) for a newly rendered banner, and applyVisibility reads it to decide whether to
     * request focus.
     */
    private var visibleFlag: Boolean = true

    /**
     * Controller caches keyed by type; nothing in this class removes entries, so after a
     * controller is built from its config string it is reused for the life of this manager.
     */
    private val typeECache: MutableMap<Int, AdEventTracker3> = mutableMapOf()
    private val typeB3Cache: MutableMap<Int, AdEventTracker> = mutableMapOf()
    private val typeXbCache: MutableMap<Int, EventReporter3> = mutableMapOf()
    private val typeBeCache: MutableMap<Int, AdSlotView> = mutableMapOf()
    /**
     * Listener caches keyed by type: cyX serves B3 on the show and reload paths, cyG serves Xb, cR
     * serves the card and cyFrame serves Be; cyCache is used by both sendDataToB3 and
     * sendDataToXb, so for one type those two load paths get the same listener object.
     */
    private val cyXCache: MutableMap<Int, EventData> = mutableMapOf()
    private val cyGCache: MutableMap<Int, EventData> = mutableMapOf()
    private val cRCache: MutableMap<Int, AdConfig5> = mutableMapOf()
    /**
     * Reward listeners for the E controller, shared by tryShowTypeE, tryShow, sendDataToTypeE and
     * showAdDispatch.
     */
    private val f9Cache: MutableMap<Int, EventData2> = mutableMapOf()
    private val cyFrameCache: MutableMap<Int, EventData> = mutableMapOf()
    private val cyCache: MutableMap<Int, EventData> = mutableMapOf()
    /**
     * A single slot for AdSlotCard, unlike the maps above, so it holds the card for only the most
     * recently requested type.
     */
    private var cachedConfigPair: Pair<Int, AdSlotCard>? = null

    /**
     * Builds the banner layer: a 50dp full-width bannerView inside bannerLayout, which is placed
     * in rootLayout at the top or bottom with the given margins; rootLayout is then re-attached to
     * the decor view.
     */
    @Synchronized
    private fun layoutBanner(
        top: Boolean,
        marginLeft: Int,
        marginRight: Int,
        marginTop: Int,
        marginBottom: Int
    ) {
        // Builds the banner at most once, so margins or placement passed in later calls are
        // ignored while bannerLayout exists.
        if (bannerLayout != null) return

        // Builds a debug message that contains all five arguments; it changes no state.
        val builder = StringBuilder()
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(top)
        val withLeft = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, marginLeft)
        val withRight = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), withLeft, marginRight)
        Logger2.debug(
            EncodedStrings.encodedText01,
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), withRight, marginTop)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(marginBottom)
                .append(')')
                .toString()
        )

        try {
            bannerView = FrameLayout(requireActivity())
            // Height comes from dpToPx; for example, at density 2.625, 50dp becomes 50 × 2.625 +
            // 0.5 = 131.75, which truncates to 131 px. Width -1 is MATCH_PARENT.
            val bvParams = FrameLayout.LayoutParams(-1, dpToPx(getAppContext(), 50))
            // Color 0 is fully transparent, so only the rendered ad is visible, not the layer
            // behind it.
            bannerView!!.setBackgroundColor(0)

            bannerLayout = FrameLayout(requireActivity())
            bannerLayout!!.setBackgroundColor(0)
            bannerLayout!!.addView(bannerView, bvParams)

            val layoutParams = FrameLayout.LayoutParams(-1, dpToPx(getAppContext(), 50))
            // 48 and 80 are Gravity.TOP and Gravity.BOTTOM; the OR with 1 (CENTER_HORIZONTAL)
            // below gives 49 for top and 81 for bottom.
            val gravity = if (top) 48 else 80
            layoutParams.also {
                it.leftMargin = marginLeft
                it.rightMargin = marginRight
                it.topMargin = marginTop
                it.bottomMargin = marginBottom
                it.gravity = gravity or 1
            }

            // Shares the root with getOrCreateFrameLayout, so the banner and the frames for each
            // type sit in the same overlay.
            if (rootLayout == null) {
                rootLayout = FrameLayout(requireActivity())
            }
            rootLayout!!.addView(bannerLayout, layoutParams)

            val decorParams = FrameLayout.LayoutParams(-1, -1)
            val decorView = requireActivity().window.decorView as ViewGroup
            // Removes rootLayout before adding it, because addView throws when the child already
            // has a parent; removing a view that is not a child does nothing, and a failure here
            // is logged and the add is still tried.
            try {
                decorView.removeView(rootLayout)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            decorView.addView(rootLayout, decorParams)

            Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        } finally {
            // The finally block only logs a warning for whichever of rootLayout, bannerLayout or
            // bannerView is still null; it never undoes partial work.
            if (rootLayout == null) {
                Logger2.warn(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } else {
                if (bannerLayout == null) {
                    Logger2.warn(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
                if (bannerView == null) {
                    Logger2.warn(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
        }
    }

    /**
     * Must be called before any command that creates views or checks isActivityAlive.
     */
    override fun onActivityAttached(activity: Activity) {
        this.activity = activity
    }

    /**
     * Handles commands that return nothing; the first matching branch of the when wins, and an
     * unknown command does nothing. Four different tags all go to dispatchByType.
     */
    override fun putFlagged(type: String?, numberParam: Int, boolParam: Boolean, jsonData: String?) {
        when {
            // A null jsonData is passed on as an empty string.
            type.equals(EncodedStrings.encodedText53, ignoreCase = true) -> notifyCloseAsync(
                numberParam,
                jsonData ?: ""
            )
            type.equals(EncodedStrings.encodedText54, ignoreCase = true) -> dispatchByType(numberParam, jsonData)
            type.equals(EncodedStrings.encodedText55, ignoreCase = true) -> notifyLoaded(numberParam)
            type.equals(EncodedStrings.encodedText58, ignoreCase = true) -> dispatchByType(numberParam, jsonData)
            type.equals(EncodedStrings.encodedText59, ignoreCase = true) -> dispatchByType(numberParam, jsonData)
            type.equals(EncodedStrings.encodedText62, ignoreCase = true) -> sendDataToCts(numberParam, jsonData)
            type.equals(EncodedStrings.encodedText63, ignoreCase = true) -> sendEventToAd(numberParam, jsonData)
            type.equals(EncodedStrings.encodedText72, ignoreCase = true) -> setVisibilityFlag(boolParam)
            // Layout changes are applied only when JSON is present; a null payload is ignored.
            type.equals(EncodedStrings.encodedText75, ignoreCase = true) -> if (jsonData != null) applyLayoutAsync(
                numberParam,
                jsonData
            )
            type.equals(EncodedStrings.encodedText66, ignoreCase = true) -> notifyGainFocus(numberParam)
            type.equals(EncodedStrings.encodedText73, ignoreCase = true) -> setLayoutVisible(numberParam, boolParam)
            type.equals(EncodedStrings.encodedText56, ignoreCase = true) -> dispatchByType(numberParam, jsonData)
        }
    }

    /**
     * Adds no fields to the given JSON object.
     */
    override fun appendInfo(json: JSONObject) {
    }

    /**
     * Handles commands that return a Boolean; an unknown command returns null, so the caller can
     * tell an unhandled command from a false result.
     */
    override fun hasKey(command: String?, numberParam: Int, jsonData: String?): Boolean? {
        return when {
            command.equals(EncodedStrings.encodedText64, ignoreCase = true) -> setAdVisible(numberParam, true)
            command.equals(EncodedStrings.encodedText57, ignoreCase = true) -> setAdVisible(numberParam, false)
            command.equals(EncodedStrings.encodedText65, ignoreCase = true) -> tryShow(numberParam, jsonData)
            command.equals(EncodedStrings.encodedText67, ignoreCase = true) -> tryShowXb(numberParam, jsonData)
            command.equals(EncodedStrings.encodedText68, ignoreCase = true) -> tryShowTypeE(numberParam, jsonData)
            command.equals(EncodedStrings.encodedText69, ignoreCase = true) -> showOrFallback(numberParam, jsonData)
            command.equals(EncodedStrings.encodedText78, ignoreCase = true) -> hasChildViews(numberParam)
            else -> null
        }
    }

    /**
     * The typed getters and setters below hand the call, with this manager as the target, to
     * RiskBridgeDelegate and return its result unchanged.
     */
    override fun getObject(method: String?, numberParam: Int, jsonData: String?): Any? =
        RiskBridgeDelegate.getObjectValue(this, method, numberParam, jsonData)

    override fun jump(method: String?, jsonData: String?, numberParam: Int): Boolean? =
        RiskBridgeDelegate.getBooleanValue(this, method, jsonData, numberParam)

    override fun getInt(method: String?, numberParam: Int, jsonData: String?): Int? =
        RiskBridgeDelegate.getIntValue(this, method, numberParam, jsonData)

    override fun getLong(method: String?, numberParam: Int, jsonData: String?): Long? =
        RiskBridgeDelegate.getLongValue(this, method, numberParam, jsonData)

    override fun getFloat(method: String?, numberParam: Int, jsonData: String?): Float? =
        RiskBridgeDelegate.getFloatValue(this, method, numberParam, jsonData)

    override fun getDouble(method: String?, numberParam: Int, jsonData: String?): Double? =
        RiskBridgeDelegate.getDoubleValue(this, method, numberParam, jsonData)

    override fun getString(method: String?, numberParam: Int, jsonData: String?): String? =
        RiskBridgeDelegate.getStringValue(this, method, numberParam, jsonData)

    override fun put(method: String?, numberParam: Int, jsonData: String?) {
        RiskBridgeDelegate.invokeVoid(this, method, numberParam, jsonData)
    }

    override fun set(method: String?, numberParam: Int, boolParam: Boolean, jsonData: String?, payload: Any?) {
        RiskBridgeDelegate.invokeWithPayload(this, method, numberParam, boolParam, jsonData, payload)
    }

    /**
     * Lifecycle callbacks are passed to LifecycleDispatch together with this manager.
     */
    override fun onActivityStarted(activity: Activity) {
        LifecycleDispatch.onActivityStarted(this, activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        LifecycleDispatch.onActivityDestroyed(this, activity)
    }

    override fun onActivityStopped(activity: Activity) {
        LifecycleDispatch.onActivityStopped(this, activity)
    }

    override fun onActivityFocusChanged(activity: Activity, isFocused: Boolean) {
        LifecycleDispatch.onWindowFocusChanged(this, activity, isFocused)
    }

    override fun onPause(activity: Activity) {
        LifecycleDispatch.onPause(this, activity)
    }

    override fun onResume(activity: Activity) {
        LifecycleDispatch.onResume(this, activity)
    }

    /**
     * Posts a reload of the E controller for this type to the main thread; if that type has no E
     * config, the posted call does nothing.
     */
    private fun notifyLoaded(type: Int) {
        Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type)
        MainThreads.runOnMainThread { callTypeEShow(this, type) }
    }

    /**
     * On a cache miss, reads the config string; an empty result returns null without caching, so
     * the next call reads the config again, which lets a config that arrives later still take
     * effect.
     */
    private fun getOrCreateTypeE(type: Int): AdEventTracker3? {
        typeECache[type]?.let { return it }

        val cfg = readCachedString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), type)
        if (TextUtils.isEmpty(cfg)) return null

        return AdEventTracker3(getAppContext(), cfg).also {
            typeECache[type] = it
        }
    }

    /**
     * Same lazy, cache-on-success pattern as getOrCreateTypeE, for AdEventTracker.
     */
    private fun getOrCreateTypeB3(type: Int): AdEventTracker? {
        typeB3Cache[type]?.let { return it }

        val cfg = readCachedString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), type)
        if (TextUtils.isEmpty(cfg)) return null

        return AdEventTracker(getAppContext(), cfg).also {
            typeB3Cache[type] = it
        }
    }

    /**
     * Same lazy, cache-on-success pattern, for EventReporter3.
     */
    private fun getOrCreateTypeXb(type: Int): EventReporter3? {
        typeXbCache[type]?.let { return it }

        val cfg = readCachedString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), type)
        if (TextUtils.isEmpty(cfg)) return null

        return EventReporter3(getAppContext(), cfg).also {
            typeXbCache[type] = it
        }
    }

    /**
     * Same lazy, cache-on-success pattern, for AdSlotView.
     */
    private fun getOrCreateTypeBe(type: Int): AdSlotView? {
        typeBeCache[type]?.let { return it }

        val cfg = readCachedString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), type)
        if (TextUtils.isEmpty(cfg)) return null

        return AdSlotView(getAppContext(), cfg).also {
            typeBeCache[type] = it
        }
    }

    /**
     * The lock covers only the posting; applyLayoutParams runs later on the main thread, outside
     * this lock.
     */
    @Synchronized
    private fun applyLayoutAsync(type: Int, params: String) {
        MainThreads.runOnMainThread { applyLayoutParams(this, params, type) }
    }

    /**
     * Locks on the JsBridge class so this config read cannot overlap other code that locks the
     * same class. The key is the string from StringFog.decrypt, then the type, then "_", then
     * prefix; for type 3 and prefix p it ends in "3_p". A missing config or key yields an empty
     * string, because optString returns "" for an absent key.
     */
    private fun readCachedString(prefix: String, type: Int): String {
        synchronized(JsBridge::class.java) {
            val json = ConfigLoader.getConfig(getAppContext())
            val key = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type + "_" + prefix
            val value = json?.optString(key) ?: ""
            if (value.isEmpty()) {
                return ""
            }
            Logger2.info(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type + "_" + prefix)
            return value
        }
    }

    /**
     * Does nothing if the activity is finishing; the alive check happens when the call is made,
     * not when the posted work runs.
     */
    private fun showLayoutAsync(type: Int, data: String?) {
        Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type)
        if (!isActivityAlive()) return
        MainThreads.runOnMainThread { showCachedLayout(this, type, data) }
    }

    private fun isActivityAlive(): Boolean {
        return !activity!!.isFinishing
    }

    /**
     * If no controller kind shows an ad, posts showAdDispatch for the same type so its controller
     * reloads; the result of tryShow is returned either way.
     */
    private fun showOrFallback(type: Int, data: String?): Boolean {
        val shown = tryShow(type, data)
        if (!shown) {
            notifyCloseAsync(type, data ?: "")
        }
        return shown
    }

    /**
     * Returns false when no frame exists for the type yet or when its frame has no children.
     */
    private fun hasChildViews(type: Int): Boolean {
        val count = frameLayoutMap[type]?.childCount ?: 0
        return count > 0
    }

    /**
     * Tries only the E controller; the reward listener is set before tryReport, and a missing
     * config or any exception gives false.
     */
    private fun tryShowTypeE(type: Int, data: String?): Boolean {
        Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type)
        try {
            val tracker = getOrCreateTypeE(type)
            if (tracker != null) {
                tracker.setEventListener(getOrCreateRewardListener(type))
                return tracker.tryReport(parseJsonMap(data))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.debug(
                EncodedStrings.encodedText01,
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), type)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(e.message)
                    .toString()
            )
        }
        return false
    }

    /**
     * Tries the kinds in the order B3, Xb, E, card, Be; the first kind that has a config is used
     * even if its tryReport returns false, and later kinds are not tried. Any exception becomes
     * false.
     */
    private fun tryShow(type: Int, data: String?): Boolean {
        Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type)
        return try {
            val tracker = getOrCreateTypeB3(type)
            if (tracker != null) {
                tracker.setEventListener(getOrCreateCyX(type))
                tracker.tryReport(parseJsonMap(data))
            } else {
                val xb = getOrCreateTypeXb(type)
                if (xb != null) {
                    xb.setEventListener(getOrCreateCyG(type))
                    xb.tryReport(parseJsonMap(data))
                } else {
                    val e3 = getOrCreateTypeE(type)
                    if (e3 != null) {
                        e3.setEventListener(getOrCreateRewardListener(type))
                        e3.tryReport(parseJsonMap(data))
                    } else {
                        val cc = getOrCreateC3(type)
                        if (cc != null) {
                            // The card path first forces visibleFlag to true. It needs bannerView,
                            // which only layoutBanner creates (through applyJsonConfig); without
                            // it, the !! throws and the catch returns false.
                            setVisibilityFlag(true)
                            cc.setEventListener(getOrCreateCfg(type))
                            cc.tryRenderAd(bannerView!!, parseJsonMap(data))
                        } else {
                            val bv = getOrCreateTypeBe(type)
                            if (bv != null) {
                                // The Be path only uses a frame already in frameLayoutMap and
                                // never creates one here, so it returns false until
                                // applyLayoutParams or showCachedLayout has made the frame.
                                val layout = frameLayoutMap[type]
                                if (layout != null) {
                                    setLayoutVisible(type, true)
                                    val eventType = getOrCreateCyFrame(type)
                                    bv.setEventListener(eventType)
                                    bv.tryRenderAd(layout, parseJsonMap(data))
                                } else false
                            } else false
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.debug(
                EncodedStrings.encodedText01,
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), type)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(e.message)
                    .toString()
            )
            false
        }
    }

    /**
     * ensureContainer only posts container setup to the main thread, so the containers may not
     * exist yet when the Xb controller is used on the next lines.
     */
    private fun tryShowXb(type: Int, data: String?): Boolean {
        Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type)
        try {
            ensureContainer()
            val xb = getOrCreateTypeXb(type)
            if (xb != null) {
                xb.setEventListener(getOrCreateCyG(type))
                return xb.tryReport(parseJsonMap(data))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.debug(
                EncodedStrings.encodedText01,
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), type)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(e.message)
                    .toString()
            )
        }
        return false
    }

    /**
     * Returns the checkAndRecord result of the first kind with a config. The order here is B3, E,
     * Xb, card, Be, which differs from tryShow, where Xb comes before E; a type with configs for
     * both Xb and E uses a different controller in each method.
     */
    private fun setAdVisible(type: Int, show: Boolean): Boolean {
        val b3 = getOrCreateTypeB3(type)
        if (b3 != null) return b3.checkAndRecord(show)

        val e3 = getOrCreateTypeE(type)
        if (e3 != null) return e3.checkAndRecord(show)

        val xb = getOrCreateTypeXb(type)
        if (xb != null) return xb.checkAndRecord(show)

        val cc = getOrCreateC3(type)
        if (cc != null) return cc.checkAndRecord(show)

        val bv = getOrCreateTypeBe(type)
        if (bv != null) return bv.checkAndRecord(show)

        return false
    }

    /**
     * Posts showAdDispatch, which reloads whichever controller the type has.
     */
    private fun notifyCloseAsync(type: Int, data: String) {
        MainThreads.runOnMainThread { showAdDispatch(this, type) }
    }

    /**
     * Stores the flag at once so code that reads it before the posted work runs already sees the
     * new value; the view change happens later on the main thread.
     */
    private fun setVisibilityFlag(visible: Boolean) {
        Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + visible)
        visibleFlag = visible
        MainThreads.runOnMainThread { applyVisibility(this, visible) }
    }

    /**
     * Returns only after initContainers has set innerContainer; the null check runs before the
     * posted setup has run.
     */
    @Synchronized
    private fun ensureContainer() {
        if (innerContainer != null) return
        Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        MainThreads.runOnMainThread { initContainers(this) }
    }

    /**
     * The posted setViewVisibility creates the frame for the type if it does not exist yet.
     */
    private fun setLayoutVisible(type: Int, visible: Boolean) {
        Logger2.debug(
            EncodedStrings.encodedText01,
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), type)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(visible)
                .toString()
        )
        MainThreads.runOnMainThread { setViewVisibility(this, type, visible) }
    }

    /**
     * Returns the cached frame for the type, or creates a wrap-content frame (-2, -2) in
     * rootLayout and re-attaches rootLayout so it sits above the other views in the decor view.
     * The frame is stored only after both steps succeed; on failure null is returned and nothing
     * is cached.
     */
    @Synchronized
    private fun getOrCreateFrameLayout(type: Int): FrameLayout? {
        frameLayoutMap[type]?.let {
            Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + it)
            return it
        }

        var container: FrameLayout? = null
        return try {
            container = FrameLayout(requireActivity())
            Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container)

            val params = FrameLayout.LayoutParams(-2, -2)
            if (rootLayout == null) {
                rootLayout = FrameLayout(requireActivity())
            }
            rootLayout!!.addView(container, params)
            reattachToDecor()
            frameLayoutMap[type] = container
            container
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.localizedMessage)
            null
        } finally {
            if (rootLayout == null) {
                Logger2.warn(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } else if (container == null) {
                Logger2.warn(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    /**
     * Removing and then adding moves rootLayout to the last position among the decor view's
     * children, so it draws above views added since; errors are logged and rootLayout may be left
     * detached.
     */
    private fun reattachToDecor() {
        val params = FrameLayout.LayoutParams(-1, -1)
        try {
            val decorView = activity!!.window.decorView as ViewGroup
            decorView.removeView(rootLayout)
            decorView.addView(rootLayout, params)
        } catch (e: Exception) {
            Logger2.error(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Order here is card, B3, E, Xb, Be, so the card comes first, unlike in the other dispatchers;
     * each check may read the config and build a controller as a side effect.
     */
    private fun dispatchByType(type: Int, data: String?) {
        when {
            getOrCreateC3(type) != null -> sendDataDelayed(type, data)
            getOrCreateTypeB3(type) != null -> sendDataToB3Async(type, data)
            getOrCreateTypeE(type) != null -> sendDataToTypeEAsync(type, data)
            getOrCreateTypeXb(type) != null -> sendDataToXbAsync(type, data)
            getOrCreateTypeBe(type) != null -> showLayoutAsync(type, data)
        }
    }

    /**
     * The three load helpers below post to the main thread, where the controller gets its listener
     * and then load is called with the parsed JSON.
     */
    private fun sendDataToB3Async(type: Int, data: String?) {
        Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type)
        MainThreads.runOnMainThread { sendDataToB3(this, type, data) }
    }

    private fun sendDataToTypeEAsync(type: Int, data: String?) {
        Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type)
        MainThreads.runOnMainThread { sendDataToTypeE(this, type, data) }
    }

    private fun sendDataToXbAsync(type: Int, data: String?) {
        Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type)
        MainThreads.runOnMainThread { sendDataToXb(this, type, data) }
    }

    /**
     * Runs on the caller's thread, not through MainThreads; it sends a quiet event to the first
     * kind with a config, in the order B3, Xb, E, card, Be.
     */
    private fun sendDataToCts(type: Int, data: String?) {
        Logger2.info(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type)
        val tracker = getOrCreateTypeB3(type)
        if (tracker != null) {
            tracker.sendEventQuiet(parseJsonMap(data))
            return
        }

        val xb = getOrCreateTypeXb(type)
        if (xb != null) {
            xb.sendEventQuiet(parseJsonMap(data))
            return
        }

        val e3 = getOrCreateTypeE(type)
        if (e3 != null) {
            e3.sendEventQuiet(parseJsonMap(data))
            return
        }

        val cc = getOrCreateC3(type)
        if (cc != null) {
            cc.sendEventQuiet(parseJsonMap(data))
            return
        }

        val bv = getOrCreateTypeBe(type)
        if (bv != null) {
            bv.sendEventQuiet(parseJsonMap(data))
        }
    }

    /**
     * Same dispatch as sendDataToCts but calls sendEvent, and the order is B3, E, Xb, card, Be.
     */
    private fun sendEventToAd(type: Int, data: String?) {
        Logger2.info(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type)
        val tracker = getOrCreateTypeB3(type)
        if (tracker != null) {
            tracker.sendEvent(parseJsonMap(data))
            return
        }

        val e3 = getOrCreateTypeE(type)
        if (e3 != null) {
            e3.sendEvent(parseJsonMap(data))
            return
        }

        val xb = getOrCreateTypeXb(type)
        if (xb != null) {
            xb.sendEvent(parseJsonMap(data))
            return
        }

        val cc = getOrCreateC3(type)
        if (cc != null) {
            cc.sendEvent(parseJsonMap(data))
            return
        }

        val bv = getOrCreateTypeBe(type)
        if (bv != null) {
            bv.sendEvent(parseJsonMap(data))
        }
    }

    /**
     * Posts stopCallbacks, which releases the Be controller and the card for this type.
     */
    private fun notifyGainFocus(type: Int) {
        MainThreads.runOnMainThread { stopCallbacks(this, type) }
    }

    /**
     * Waits 2000 ms before building and rendering the banner; the alive check applies only when
     * scheduling, not when the delayed work runs.
     */
    private fun sendDataDelayed(type: Int, data: String?) {
        Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + type)
        if (!isActivityAlive()) return
        MainThreads.postDelayed(Runnable { applyJsonConfig(data, this, type) }, 2000L)
    }

    /**
     * Throws NullPointerException when no activity has been attached; every view constructor in
     * this class goes through it or through activity!!.
     */
    private fun requireActivity(): Activity {
        return activity!!
    }

    /**
     * The listener getters create one object per type on first request with getOrPut and reuse it
     * for every later call.
     */
    private fun getOrCreateCfg(type: Int): AdConfig5 {
        return cRCache.getOrPut(type) { EventReporter2(type) }
    }

    private fun getOrCreateCy(type: Int): EventData {
        return cyCache.getOrPut(type) { AdEventTracker2(type) }
    }

    private fun getOrCreateCyFrame(type: Int): EventData {
        return cyFrameCache.getOrPut(type) { AdEventTracker2(type) }
    }

    private fun getOrCreateRewardListener(type: Int): EventData2 {
        return f9Cache.getOrPut(type) { RewardListener(type) }
    }

    private fun getOrCreateCyX(type: Int): EventData {
        return cyXCache.getOrPut(type) { AdEventTracker2(type) }
    }

    private fun getOrCreateCyG(type: Int): EventData {
        return cyGCache.getOrPut(type) { AdEventTracker2(type) }
    }

    /**
     * Keeps only one card. Asking for types 1, then 2, then 1 reads the config and builds a new
     * AdSlotCard three times. An empty config leaves the current slot unchanged and returns null.
     */
    private fun getOrCreateC3(type: Int): AdSlotCard? {
        cachedConfigPair?.let {
            if (it.first == type) return it.second
        }

        val cfg = readCachedString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), type)
        if (TextUtils.isEmpty(cfg)) return null

        return AdSlotCard(getAppContext(), cfg).also {
            cachedConfigPair = Pair(type, it)
        }
    }

    /**
     * Returns a new HashMap that holds each top-level value as its toString. For example,
     * {"a":1,"b":{"c":true}} gives a="1" and b="{"c":true}". Null, empty or unparsable JSON gives
     * an empty map, and a key whose value cannot be read is skipped.
     */
    private fun parseJsonMap(json: String?): MutableMap<String, String> {
        val map = HashMap<String, String>()
        if (TextUtils.isEmpty(json)) return map

        try {
            val obj = JSONObject(json!!)
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                try {
                    val value = obj[key]
                    map[key] = value.toString()
                } catch (e: Exception) {
                    // ignore
                }
            }
        } catch (e: Exception) {
            Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }

        return map
    }

    /**
     * Controllers and density lookups use the application context from AppContextHolder, while
     * views are built with the activity.
     */
    private fun getAppContext(): Context {
        return AppContextHolder.context
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, density 1.5 turns
     * 51dp into 77.0, which gives 77 px.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Helpers that the methods above post to the main thread; each takes the manager and changes
     * its fields directly.
     */
    companion object {
        @JvmField
        val promptTextA: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        @JvmField
        val promptTextB: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * Adds contentContainer to the activity content only when this call created it; each call
         * makes a new innerContainer and adds it inside, so a second run would stack another
         * full-size child.
         */
        private fun initContainers(manager: BannerLayerManager) {
            try {
                val created = manager.contentContainer == null
                if (created) {
                    manager.contentContainer = FrameLayout(manager.requireActivity())
                }

                manager.innerContainer = FrameLayout(manager.requireActivity())
                val lp = FrameLayout.LayoutParams(-1, -1)
                manager.contentContainer!!.addView(manager.innerContainer, lp)

                if (created) {
                    val parentParams = FrameLayout.LayoutParams(-1, -1)
                    manager.requireActivity().addContentView(manager.contentContainer, parentParams)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.error(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            } finally {
                if (manager.contentContainer == null) {
                    Logger2.warn(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                } else if (manager.innerContainer == null) {
                    Logger2.warn(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
        }

        /**
         * Missing keys default to -1. x is changed only for a left above 0, so 0 keeps the old x,
         * but y is always set; width and height change only when above 0. For example, left 100,
         * no top, width 300 and height 0 give x = 100, y = -1, width 300, and height unchanged at
         * -2 (WRAP_CONTENT).
         */
        private fun applyLayoutParams(manager: BannerLayerManager, jsonData: String?, type: Int) {
            if (jsonData != null) {
                // Invalid JSON prints the stack trace and returns without creating a frame.
                val json = try { JSONObject(jsonData) } catch (e: Exception) { e.printStackTrace(); return }
                val left = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1)
                val top = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1)
                val width = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1)
                val height = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1)
                val container = manager.getOrCreateFrameLayout(type) ?: return

                Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                        "$left $top $width $height"
                )

                val params = container.layoutParams
                if (left > 0) container.x = left.toFloat()
                container.y = top.toFloat()

                params.width = if (width > 0) width else params.width
                params.height = if (height > 0) height else params.height

                // Setting layoutParams again makes the view request a new layout, so the width and
                // height changes take effect.
                container.layoutParams = params
                Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                        "${container.x} ${container.y} ${container.layoutParams.width} ${container.layoutParams.height}"
                )
            }
        }

        /**
         * Parses the banner settings. The nested object under one key becomes the render
         * parameters, a boolean chooses top placement, and four ints are margins. optInt gives 0
         * for absent keys, and negatives are clamped to 0, so -5 becomes 0. If the JSON is
         * invalid, the exception skips everything, and nothing is built.
         */
        private fun applyJsonConfig(jsonData: String?, manager: BannerLayerManager, type: Int) {
            try {
                val json = jsonData?.let { JSONObject(it) }
                val data = json?.optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                val params = data?.toString() ?: ""
                val isTop = json?.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: false
                val left = json?.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: 0
                val right = json?.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: 0
                val top = json?.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: 0
                val bottom = json?.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: 0
                manager.layoutBanner(
                    isTop,
                    if (left < 0) 0 else left,
                    if (right < 0) 0 else right,
                    if (top < 0) 0 else top,
                    if (bottom < 0) 0 else bottom
                )

                // Stops if layoutBanner failed to create either view, so rendering never targets a
                // missing container.
                if (manager.bannerLayout == null || manager.bannerView == null) {
                    Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    return
                }

                val card = manager.getOrCreateC3(type)
                if (card != null) {
                    // Uses the stored visibleFlag, not a value from this JSON: true gives VISIBLE
                    // (0) and false gives INVISIBLE (4), which keeps the banner's space in the
                    // layout.
                    manager.bannerView?.visibility = if (manager.visibleFlag) 0 else 4
                    Logger2.debug(
                        EncodedStrings.encodedText01,
                        buildString {
                            append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            append(manager.bannerView?.hashCode() ?: 0)
                            append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            append(manager.bannerView?.visibility)
                        }
                    )
                    // The card renders first and gets its listener only afterwards, through the
                    // shared cRCache instance.
                    card.renderAd(manager.bannerView!!, manager.parseJsonMap(params))
                    card.setEventListener(manager.getOrCreateCfg(type))
                }
            } catch (e: Exception) {
                Logger2.debug(EncodedStrings.encodedText01, e.message)
                e.printStackTrace()
            }
        }

        /**
         * A null controller, meaning no B3 config, makes this a no-op; the listener comes from
         * cyCache, which sendDataToXb also uses.
         */
        private fun sendDataToB3(manager: BannerLayerManager, type: Int, jsonData: String?) {
            try {
                val controller = manager.getOrCreateTypeB3(type)
                controller?.setEventListener(manager.getOrCreateCy(type))
                controller?.load(manager.parseJsonMap(jsonData))
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.error(
                    EncodedStrings.encodedText01,
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), type)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(e.message)
                        .toString()
                )
            }
        }

        /**
         * Uses the reward listener for this type, the same instance that the show paths attach.
         */
        private fun sendDataToTypeE(manager: BannerLayerManager, type: Int, jsonData: String?) {
            try {
                val controller = manager.getOrCreateTypeE(type)
                controller?.setEventListener(manager.getOrCreateRewardListener(type))
                controller?.load(manager.parseJsonMap(jsonData))
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.debug(
                    EncodedStrings.encodedText01,
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), type)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(e.message)
                        .toString()
                )
            }
        }

        /**
         * Shares cyCache with sendDataToB3, so for one type the Xb and B3 controllers report to
         * the same listener object.
         */
        private fun sendDataToXb(manager: BannerLayerManager, type: Int, jsonData: String?) {
            try {
                val controller = manager.getOrCreateTypeXb(type)
                controller?.setEventListener(manager.getOrCreateCy(type))
                controller?.load(manager.parseJsonMap(jsonData))
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.error(
                    EncodedStrings.encodedText01,
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), type)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(e.message)
                        .toString()
                )
            }
        }

        /**
         * Renders the Be controller into the frame for its type and then shows the frame. It needs
         * both a frame and a layout id above 0 from JsBridge.getInt. When checkAndRecord(false) is
         * true it calls tryRenderAd; otherwise it calls renderAd with the layout id.
         */
        private fun showCachedLayout(manager: BannerLayerManager, type: Int, jsonData: String?) {
            try {
                val bannerView = manager.getOrCreateTypeBe(type) ?: return
                val container = manager.getOrCreateFrameLayout(type)
                val layoutId = JsBridge.getInt(EncodedStrings.encodedText77, type, "")

                Logger2.debug(EncodedStrings.encodedText01,
                    buildString {
                        append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        append(layoutId)
                        append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        append(container?.hashCode() ?: 0)
                    }
                )

                if (container != null && layoutId > 0) {
                    bannerView.setEventListener(manager.getOrCreateCyFrame(type))
                    if (bannerView.checkAndRecord(false)) {
                        bannerView.tryRenderAd(container, manager.parseJsonMap(jsonData))
                    } else {
                        bannerView.renderAd(container, layoutId, manager.parseJsonMap(jsonData))
                    }
                    manager.setLayoutVisible(type, true)
                }
            } catch (e: Exception) {
                // The message appends the result of printStackTrace, which is Unit, so the trace
                // is printed twice: once here and once below.
                Logger2.error(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.printStackTrace())
                e.printStackTrace()
            }
        }

        /**
         * Uses the same kind order as tryShow: B3, Xb, E, card, Be. It reloads the first kind with
         * a config and then sets that kind's listener again.
         */
        private fun showAdDispatch(manager: BannerLayerManager, type: Int) {
            try {
                val b3 = manager.getOrCreateTypeB3(type)
                if (b3 != null) {
                    b3.reload()
                    b3.setEventListener(manager.getOrCreateCyX(type))
                    return
                }

                val xb = manager.getOrCreateTypeXb(type)
                if (xb != null) {
                    xb.reload()
                    xb.setEventListener(manager.getOrCreateCyG(type))
                    return
                }

                val e3 = manager.getOrCreateTypeE(type)
                if (e3 != null) {
                    e3.reload()
                    e3.setEventListener(manager.getOrCreateRewardListener(type))
                    return
                }

                val cc = manager.getOrCreateC3(type)
                if (cc != null) {
                    cc.reload()
                    cc.setEventListener(manager.getOrCreateCfg(type))
                    return
                }

                val bv = manager.getOrCreateTypeBe(type)
                if (bv != null) {
                    val container = manager.getOrCreateFrameLayout(type)
                    val layoutId = JsBridge.getInt(EncodedStrings.encodedText77, type, "")
                    Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + layoutId)
                    if (container != null && layoutId > 0) {
                        bv.setEventListener(manager.getOrCreateCyFrame(type))
                        // Unlike showCachedLayout, the Be reload path hides the frame after
                        // reloading into it.
                        bv.reload(container, layoutId)
                        manager.setLayoutVisible(type, false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.error(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            }
        }

        /**
         * Reloads the E controller; exceptions are printed and nothing else happens.
         */
        private fun callTypeEShow(manager: BannerLayerManager, type: Int) {
            try {
                val controller = manager.getOrCreateTypeE(type)
                controller?.reload()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Releases both the Be controller and the card, which may read config and build them
         * first. This helper has no try/catch, so an exception reaches whatever runs the posted
         * task.
         */
        private fun stopCallbacks(manager: BannerLayerManager, type: Int) {
            val bannerView = manager.getOrCreateTypeBe(type)
            bannerView?.release()

            val card = manager.getOrCreateC3(type)
            card?.release()
        }

        /**
         * Hiding uses GONE (8), so the frame stops taking layout space, and showing uses VISIBLE
         * (0); focus is requested before the frame becomes visible. The frame is created if
         * missing.
         */
        private fun setViewVisibility(manager: BannerLayerManager, type: Int, visible: Boolean) {
            try {
                val container = manager.getOrCreateFrameLayout(type) ?: return
                if (visible) {
                    container.requestFocus()
                }
                container.visibility = if (visible) 0 else 8
                Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (container.visibility == 0))
            } catch (e: Exception) {
                Logger2.error(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.localizedMessage)
                e.printStackTrace()
            }
        }

        /**
         * Hiding uses INVISIBLE (4), which keeps the banner's layout space. Focus depends on
         * visibleFlag, which setVisibilityFlag has already set to the same value before posting
         * this.
         */
        private fun applyVisibility(manager: BannerLayerManager, visible: Boolean) {
            try {
                if (manager.visibleFlag) {
                    manager.bannerView?.requestFocus()
                }
                manager.bannerView?.visibility = if (visible) 0 else 4
                Logger2.debug(
                    EncodedStrings.encodedText01,
                    buildString {
                        append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        append(manager.bannerView?.hashCode() ?: 0)
                        append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        append(manager.bannerView?.visibility == 0)
                    }
                )
            } catch (e: Exception) {
                Logger2.error(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
                e.printStackTrace()
            }
        }
    }
}
