/*
 * Runs one ad slot's load-and-show cycle. loadAd shows a cached ad at once, reports an error when
 * the device is offline, or starts a request through performLoad, which hands the work to the
 * AdSlotController presenter. The inner AdLoadListener receives the presenter's callbacks, passes
 * them to the listeners from listenersFor(adFormat), logs an event for each, and updates shared
 * flags (started, loading, inProgress, needsRefresh, attached) that decide the next step. The
 * first onAdViewed after a load calls displayAd into the attached container, otherwise into the
 * fallback container when needsRefresh is set, otherwise with no container if loadAd is still
 * waiting. For supported formats with an Activity context, a ResultDialog runs during loadAd and
 * is confirmed or failed from the callbacks when no container is attached; reset clears this state
 * so the controller can be reused.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import kotlin.LazyThreadSafetyMode

/**
 * Passes all four constructor arguments unchanged to AdLoader, and also uses initializer, adFormat
 * and slotKey to build the presenter and the listener, so every request and event is tied to this
 * one slot and format.
 */
class AdDisplayController(
    slotKey: String,
    adFormat: NetworkType,
    placementId: String,
    initializer: AdSdkInitializer
) : AdLoader(slotKey, adFormat, placementId, initializer) {
    /**
     * Binds, reloads and shows ads for this slot, and holds the request state that getState
     * returns; error events and extras maps are read from and written to that state.
     */
    private val presenter: AdSlotController = AdSlotController(this, initializer, adFormat, slotKey)

    /**
     * Set only by attachContainer when it gets a non-null group, and cleared only by reset;
     * onAdViewed prefers this view when it shows an ad.
     */
    private var container: ViewGroup? = null
    /**
     * Used when displayAd gets no group and passed to presenter.bind; prepareView may set it to
     * null, but updatePreparedView never replaces it with null.
     */
    private var fallbackContainer: ViewGroup? = null
    /**
     * Created only in loadAd, for a supported format and an Activity context; while it is null,
     * every adManager?. call in the callbacks does nothing.
     */
    private var adManager: ResultDialog? = null

    /**
     * True from the moment performLoad issues a request until a loaded, cleared, error, show-error
     * or viewed callback arrives; together with presenter.hasAds() it forms isActive, which stops
     * a second request.
     */
    private var started: Boolean = false
    /**
     * True while a loadAd call waits for its ad; error and dialog paths use it to log an extra
     * event only once, and onAdViewed uses it to decide whether to show with no container.
     */
    private var loading: Boolean = false
    /**
     * Stays -1 until prepareView sets it; it is passed to presenter.bind and written to log lines.
     */
    private var sequenceIndex: Int = -1
    /**
     * Becomes true once attachContainer receives a non-null group and stays true until reset, even
     * if later calls pass null.
     */
    private var hasContainer: Boolean = false

    /**
     * Guards onAdViewed so that it shows into container only once; it is set before displayAd runs
     * and cleared only by reset.
     */
    var inProgress: Boolean = false
    /**
     * A one-shot request to show into fallbackContainer on the next first onAdViewed; onAdViewed
     * clears it when it uses it.
     */
    var needsRefresh: Boolean = false

    /**
     * Set by updatePreparedView; when it is true, the show, error and dismiss callbacks leave the
     * dialog alone even if no container is attached.
     */
    private var attached: Boolean = false

    /**
     * Formats for which loadAd creates and shows the ResultDialog; other formats load without one.
     */
    private val supportedFormats = listOf(
        NetworkType.typeFour,
        NetworkType.typeOne,
        NetworkType.typeFive
    )

    /**
     * The synchronized lazy creates the listener once even if two threads reach it first at the
     * same time; every presenter call passes this same instance.
     */
    private val loaderLazy: Lazy<AdLoadListener> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdLoadListener(initializer) }

    private val loader: AdLoadListener
        get() = loaderLazy.value

    /** Attach an ad container to host the ad view. */
    fun attachContainer(group: ViewGroup?) {
        // Logs the slot, the group, its hash (0 when null) and this controller's hash, so
        // container swaps between controllers can be traced.
        AdSdkInitializer.logInfo(
            StringBuilderUtils.appendChar('[').append(slotKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(group)
                .append(' ')
                .append(group?.hashCode() ?: 0)
                .append(' ')
                .append(this.hashCode())
                .toString()
        )
        // A null group is ignored, so an earlier container and hasContainer survive calls such as
        // displayAd(context) with no view.
        if (group != null) {
            container = group
            hasContainer = true
        }
    }

    /** Remember the fallback container and sequence index, then start loading. */
    fun prepareView(context: Context, group: ViewGroup?, sequenceIndex: Int) {
        AdSdkInitializer.logInfo(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (group?.hashCode() ?: 0) + StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + group?.visibility + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + sequenceIndex
        )
        // Unlike updatePreparedView, this stores the group even when it is null, which clears an
        // earlier fallback.
        fallbackContainer = group
        this.sequenceIndex = sequenceIndex
        // Starts a request right away; performLoad only logs and returns if a request is already
        // running or the presenter holds ads.
        performLoad(context)
    }

    /** Clear the container state, logging an event first if a load was still running. */
    fun reset() {
        // Only when a loadAd call is still waiting and a request is in flight (or ads are held)
        // does reset log an event carrying the permissionDenied code and message.
        if (loading && isActive) {
            AdEventLogger.logAdEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdEventPayloadBuilder.build(
                    byteArrayOf(),
                    byteArrayOf(),
                    AdEventLogger,
                    slotKey,
                    AdEventLogger.createAdBundle("", presenter.getState())
                        .putInt(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            SdkError.permissionDenied().getErrorCode()
                        )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            SdkError.permissionDenied().getMessage()
                        ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                ),
                presenter.getState().getExtras()
            )
        }
        // All view references and flags return to their starting values, so no ViewGroup from a
        // finished screen stays reachable from this controller.
        loading = false
        container = null
        fallbackContainer = null
        hasContainer = false
        attached = false
        inProgress = false
        needsRefresh = false
        // active is true only between onAdShown and the next onAdLoaded or onAdShowError, so the
        // presenter is released only while a shown ad may still be live.
        if (loader.active) presenter.releaseOnMainThread()
    }

    /** Update the prepared ad view with new container data. */
    fun updatePreparedView(group: ViewGroup?, sequenceIndex: Int, needsRefresh: Boolean = false) {
        AdSdkInitializer.logInfo(
            StringBuilderUtils.appendChar('[').append(slotKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(group)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(sequenceIndex)
                .append(' ')
                .append(this.hashCode())
                .toString()
        )
        if (group != null) fallbackContainer = group
        // Marks the view as attached, so later show, error and dismiss callbacks skip the dialog's
        // confirm or fail.
        attached = true
        // The parameter defaults to false, so a call that leaves it out cancels any fallback
        // refresh still pending.
        this.needsRefresh = needsRefresh
        fallbackContainer = group ?: fallbackContainer
        // Only a positive index replaces the stored one; for example, a call with 0 after
        // prepareView(…, 3) keeps 3.
        if (sequenceIndex > 0) this.sequenceIndex = sequenceIndex
    }

    /** Load an ad for display in the container. */
    fun loadAd(context: Context, map: Map<String, Any>? = null, group: ViewGroup? = null) {
        AdSdkInitializer.logInfo(
            StringBuilderUtils.appendChar('[').append(slotKey).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        // The dialog appears only for formats in supportedFormats; the load itself continues below
        // for every format.
        if (supportedFormats.contains(adFormat)) {
            // Created once and then reused; a non-Activity context leaves it null, so no dialog is
            // shown.
            if (adManager == null && context is Activity) adManager = ResultDialog.create(context)
            // The callback is replaced on every loadAd call, so only the latest call's handler
            // reacts to the dialog result.
            adManager?.setCallback(object :
                ResultDialog.Callback2 {
                // Forwards the dialog result id to each listener; an id of 0 is treated as a
                // timeout and goes through loader.onAdError, which logs it and notifies the
                // listeners again through onError.
                override fun onResult(id: Int, err: AdError3?) {
                    val listeners = this@AdDisplayController.listenersFor(adFormat)
                    if (listeners != null) {
                        for (eventListener in listeners) {
                            eventListener.onResult(id)
                        }
                    }
                    if (id == 0) {
                        this@AdDisplayController.loader.onAdError(
                            "",
                            null,
                            this@AdDisplayController.presenter.getState(),
                            SdkError.timeout()
                        )
                    }
                    // The wait ends whatever the result, so a later onAdViewed will not call
                    // displayAd without a container for this call.
                    this@AdDisplayController.loading = false
                }
            })
            adManager?.showDialog()
        }
        var view: View? = group
        // Records a non-null group as the main container before any path runs, so the callbacks
        // can show into it later.
        this.attachContainer(group)
        if (map != null) {
            // The extras are stored on the presenter state, so later events and the displayAd
            // called from onAdViewed reuse them.
            presenter.getState().setExtras(map)
            AdSdkInitializer.logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + JsonMapper.toJson(map)
            )
        } else {
            AdSdkInitializer.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // Set before the cache check so that the error and viewed callbacks know a loadAd call is
        // waiting.
        this.loading = true
        // This flag picks one of three paths: a cached ad is shown at once, an offline device gets
        // an immediate error, and otherwise a load starts.
        val flag = AdCacheManager2.hasAnyAd(slotKey)
        // Logs the request with 1 or 0 for whether an ad was already cached, plus one value taken
        // from map, or an empty string.
        AdEventLogger.logAdEvent(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            AdEventLogger.createParams(slotKey, adFormat)
                .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), if (flag) 1 else 0)
                .putString(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    map?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))?.toString() ?: ""
                )
                .build(),
            map
        )
        if (flag) {
            // Without an attached container the fallback view is made visible instead;
            // setVisibility(0) is View.VISIBLE.
            if (!hasContainer) view = fallbackContainer
            view?.setVisibility(0)
            // Passes the original group, which may be null; displayAd then falls back to
            // fallbackContainer itself.
            this.displayAd(context, map, group)
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            // No request ran to fill the state, so the format and unit id are set here for the
            // error event and the listener.
            presenter.getState().setAdFormat(adFormat)
            presenter.getState().setAdUnitId(slotKey)
            // Cleared before loader.onAdError, so that handler logs only its unconditional event
            // and not the second one for a waiting loadAd.
            loading = false
            AdEventLogger.logAdEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdEventPayloadBuilder.build(
                    byteArrayOf(),
                    byteArrayOf(),
                    AdEventLogger,
                    slotKey,
                    AdEventLogger.createAdBundle("", presenter.getState())
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1)
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            SdkError.serverError().getMessage()
                        ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                ),
                presenter.getState().getExtras()
            )
            loader.onAdError("", null, presenter.getState(), SdkError.serverError())
        } else {
            // Online with nothing cached: starts a request, and the result arrives through
            // AdLoadListener.
            performLoad(context)
        }
    }

    /**
     * Runs the base load first and then decides whether the presenter must issue a new request.
     */
    override fun performLoad(context: Context, age: Int) {
        super.performLoad(context, age)
        // While a request is running or the presenter holds ads, this call only logs, so the same
        // slot never gets two requests at once.
        if (isActive) {
            AdSdkInitializer.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } else {
            AdSdkInitializer.logInfo(
                StringBuilderUtils.appendChar('[').append(slotKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(sequenceIndex)
                    .toString()
            )
            // Offline requests fail at once through the listener, and started stays false, so a
            // later call can retry.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                loader.onAdError("", null, presenter.getState(), SdkError.serverError())
            } else {
                // Records the slot and format in AdCacheManager before the request starts.
                AdCacheManager.saveMapEntry(slotKey, adFormat)
                started = true
                // Reset so that the first onAdViewed of this new request runs its display logic
                // again.
                loader.firstShow = false
                // Formats whose value contains typeSix's value are bound to the fallback container
                // and sequence index; all other formats are reloaded without a view.
                if (adFormat.value.contains(NetworkType.typeSix.value)) {
                    presenter.bind(
                        slotKey,
                        adFormat,
                        context,
                        fallbackContainer,
                        sequenceIndex,
                        loader,
                        age
                    )
                } else {
                    presenter.reinitialize(slotKey, adFormat, context, loader, age)
                }
            }
        }
    }

    /** Display a cached ad in the given container, or in the fallback container if none is given. */
    fun displayAd(context: Context, map: Map<String, Any>? = null, group: ViewGroup? = null): Boolean {
        AdSdkInitializer.logInfo(
            StringBuilderUtils.appendChar('[').append(slotKey).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        // Records a non-null group as the main container; a null group keeps the current one.
        attachContainer(group)
        if (map != null) {
            presenter.getState().setExtras(map)
            AdSdkInitializer.logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + JsonMapper.toJson(map)
            )
        } else {
            AdSdkInitializer.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // When loadAd started this call it already logged the request event, so the event is
        // logged here only for a direct call.
        if (!loading) {
            val flag = AdCacheManager2.hasAnyAd(slotKey)
            AdEventLogger.logAdEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdEventLogger.createParams(slotKey, adFormat)
                    .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), if (flag) 1 else 0)
                    .putString(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        map?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))?.toString() ?: ""
                    )
                    .build(),
                map
            )
        }
        // The result comes from the presenter; the ad goes into the given group, or into
        // fallbackContainer when the group is null, which may itself be null.
        return presenter.showCached(
            slotKey,
            context,
            loader,
            adFormat,
            if (group != null) group else fallbackContainer
        )
    }

    /**
     * True while a request is in flight or the presenter already has ads; performLoad and reset
     * check it.
     */
    private val isActive: Boolean
        get() = started || presenter.hasAds()

    /**
     * Open base for this controller's inner listeners; it adds nothing to Listener.
     */
    open inner class AdListenerBase : Listener()

    /**
     * Receives every presenter callback for this slot, and keeps two flags of its own next to the
     * controller's shared state.
     */
    private inner class AdLoadListener(private val initializer: AdSdkInitializer) : AdListenerBase() {
        // Read by reset to decide whether the presenter must be released.
        var active: Boolean = false
        // Ensures that onAdViewed runs its display logic once per request; performLoad and
        // onAdError reset it.
        var firstShow: Boolean = false

        // A new load clears both the cached mark and active, then notifies the listeners, or logs
        // when none are registered for the format.
        override fun onAdLoaded(instanceId: String, data: Bundle?, id: AdRequestInfo) {
            this.active = false
            this@AdDisplayController.presenter.setCached(false)
            val listeners = this@AdDisplayController.listenersFor(id.adFormat)
            if (listeners != null) {
                for (eventListener in listeners) eventListener.onLoaded(id, instanceId)
            } else {
                AdSdkInitializer.logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId).toString()
                )
            }
            // With no attached container, the dialog from loadAd is closed as a success.
            if (!this@AdDisplayController.hasContainer) this@AdDisplayController.adManager?.confirm()
            val bid = id.getBidder(instanceId)
            AdEventLogger.logAdEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdEventPayloadBuilder.build(
                    byteArrayOf(),
                    byteArrayOf(),
                    AdEventLogger,
                    id.adUnitId,
                    AdEventLogger.createAdBundle(instanceId, id, data)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bid?.getSourceId() ?: ""),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                ),
                id.getExtras()
            )
            // Ends the request, so isActive now depends only on presenter.hasAds().
            this@AdDisplayController.started = false
        }

        // The presenter reports that its ads were cleared; only the in-flight flag is reset.
        override fun onAdCleared() {
            AdSdkInitializer.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            this@AdDisplayController.started = false
        }

        /** Handle ad shown events by notifying listeners and updating cache. */
        override fun onAdShown(instanceId: String, data: Bundle?, id: AdRequestInfo, tier: AdEvent?) {
            // A shown ad counts as cached and live (active) and ends any loadAd wait.
            this@AdDisplayController.presenter.setCached(true)
            this@AdDisplayController.loading = false
            this.active = true
            val listeners = this@AdDisplayController.listenersFor(id.adFormat)
            if (listeners != null) {
                for (eventListener in listeners) {
                    eventListener.onShown(id, instanceId)
                }
            } else {
                AdSdkInitializer.logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId).toString()
                )
            }
            // The TTL from the ad settings goes into the event, with 1 when the response or its
            // settings are absent.
            val settings = id.getAdResponse()?.settings
            val bid = id.getBidder(instanceId)
            AdEventLogger.logAdEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdEventPayloadBuilder.build(
                    byteArrayOf(),
                    byteArrayOf(),
                    AdEventLogger,
                    id.adUnitId,
                    AdEventLogger.createAdBundle(instanceId, id, data)
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            bid?.getSourceId() ?: ""
                        )
                        .putInt(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            settings?.cacheTtl ?: 1
                        )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            tier?.note ?: ""
                        )
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            tier?.discountText() ?: ""
                        ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                ),
                id.getExtras()
            )
            // The dialog is confirmed only when the ad is not tied to a container or an attached
            // view.
            if (!this@AdDisplayController.hasContainer && !this@AdDisplayController.attached) {
                this@AdDisplayController.adManager?.confirm()
            }
            // Stores a double read from the event bundle under the ad unit id, or null when there
            // is no bundle.
            AdCacheManager.updateDouble(
                id.adUnitId,
                if (data != null) BundleReader.readDouble(
                    byteArrayOf(),
                    byteArrayOf(),
                    data
                ) else null
            )
        }

        /** Handle ad load errors, log the error event and notify listeners. */
        override fun onAdError(instanceId: String, data: Bundle?, id: AdRequestInfo, err: AdError3) {
            // Every error is logged once, whatever the controller state.
            AdEventLogger.logAdEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdEventPayloadBuilder.build(
                    byteArrayOf(),
                    byteArrayOf(),
                    AdEventLogger,
                    id.adUnitId,
                    AdEventLogger.createAdBundle(instanceId, id, data)
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), err.getErrorCode())
                        .putString(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            err.getMessage()
                        ),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                ),
                id.getExtras()
            )
            // A second event is logged only when a loadAd call is waiting; clearing loading first
            // makes this happen at most once per call.
            if (this@AdDisplayController.loading) {
                this@AdDisplayController.loading = false
                AdEventLogger.logAdEvent(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    AdEventPayloadBuilder.build(
                        byteArrayOf(),
                        byteArrayOf(),
                        AdEventLogger,
                        id.adUnitId,
                        AdEventLogger.createAdBundle(instanceId, id, data)
                            .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), err.getErrorCode())
                            .putString(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                err.getMessage()
                            ),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    ),
                    id.getExtras()
                )
            }
            val listeners = this@AdDisplayController.listenersFor(id.adFormat)
            if (listeners != null) {
                for (eventListener in listeners) eventListener.onError(id, err, instanceId)
            } else {
                AdSdkInitializer.logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId).toString()
                )
            }
            // The dialog is failed with this error only when no container or attached view is
            // involved.
            if (!this@AdDisplayController.hasContainer && !this@AdDisplayController.attached) {
                this@AdDisplayController.adManager?.fail(err)
            }
            // Ends the request and re-arms firstShow, so a retry can display again.
            this@AdDisplayController.started = false
            this.firstShow = false
        }

        // Notifies the listeners and logs the view, then on the first view after a request picks a
        // target for displayAd.
        override fun onAdViewed(instanceId: String, data: Bundle?, id: AdRequestInfo) {
            val listeners = this@AdDisplayController.listenersFor(id.adFormat)
            if (listeners != null) {
                for (eventListener in listeners) {
                    eventListener.onViewed(id, instanceId)
                }
            } else {
                AdSdkInitializer.logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId).toString()
                )
            }
            id.getAdResponse()
            AdEventLogger.logAdEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdEventPayloadBuilder.build(
                    byteArrayOf(),
                    byteArrayOf(),
                    AdEventLogger,
                    id.adUnitId,
                    AdEventLogger.createAdBundle(instanceId, id, data),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            )

            // Diagnostic log of every flag and view that decides the branch below, tagged with
            // this controller's hash.
            AdSdkInitializer.logAdEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this@AdDisplayController.loading + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this@AdDisplayController.container + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this@AdDisplayController.inProgress + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this@AdDisplayController.fallbackContainer + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this@AdDisplayController.needsRefresh + " " + this@AdDisplayController.hashCode(), id
            )
            // The request is over; clearing this lets performLoad issue a new one.
            this@AdDisplayController.started = false
            // Only the first viewed callback after performLoad shows anything; later ones are only
            // logged.
            if (!firstShow) {
                this.firstShow = true
                AdSdkInitializer.logAdEvent(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this@AdDisplayController.loading, id
                )

                val group = this@AdDisplayController.container
                // The attached container wins; inProgress is set before displayAd so that a later
                // view cannot show into it again before reset.
                if (group != null && !this@AdDisplayController.inProgress) {
                    this@AdDisplayController.inProgress = true
                    AdSdkInitializer.logAdEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + group + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + group.visibility, id
                    )

                    // Uses the activity that the initializer reports as current, not the context
                    // given to loadAd.
                    this@AdDisplayController.displayAd(initializer.currentActivity() as Activity, id.getExtras(), group)
                    return
                }

                val fallback = this@AdDisplayController.fallbackContainer
                // The fallback is used only when updatePreparedView asked for a refresh, and the
                // request is used up here.
                if (fallback != null && this@AdDisplayController.needsRefresh) {
                    this@AdDisplayController.needsRefresh = false
                    AdSdkInitializer.logAdEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + fallback + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + fallback.visibility, id
                    )

                    this@AdDisplayController.displayAd(initializer.currentActivity() as Activity, id.getExtras(), fallback)
                    return
                }

                // No target, but loadAd still waiting: for example with container null, fallback
                // set and needsRefresh false, displayAd(group = null) shows into
                // fallbackContainer; loading is cleared first, so displayAd logs its own request
                // event.
                if (this@AdDisplayController.loading) {
                    this@AdDisplayController.loading = false
                    this@AdDisplayController.displayAd(initializer.currentActivity() as Activity, id.getExtras())
                }
            } else {
                AdSdkInitializer.logAdEvent(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId).toString(), id
                )
            }
        }

        /** Handle errors while showing an ad, log the error event and notify listeners. */
        override fun onAdShowError(instanceId: String, data: Bundle?, id: AdRequestInfo, err: AdError3) {
            // A failed show drops the cached and live marks and ends the loadAd wait.
            this@AdDisplayController.presenter.setCached(false)
            this.active = false
            this@AdDisplayController.loading = false
            val listeners = this@AdDisplayController.listenersFor(id.adFormat)
            if (listeners != null) {
                for (eventListener in listeners) {
                    eventListener.onShowError(id, err, instanceId)
                }
            } else {
                AdSdkInitializer.logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId).toString()
                )
            }

            // The dialog is failed with the show error only when no container or attached view is
            // involved.
            if (!this@AdDisplayController.hasContainer && !this@AdDisplayController.attached) {
                this@AdDisplayController.adManager?.fail(err)
            }
            AdEventLogger.logAdEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdEventPayloadBuilder.build(
                    byteArrayOf(),
                    byteArrayOf(),
                    AdEventLogger,
                    id.adUnitId,
                    AdEventLogger.createAdBundle(instanceId, id, data)
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), err.getErrorCode())
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), err.getMessage()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                ),
                id.getExtras()
            )
            // Ends the request, so performLoad may try again.
            this@AdDisplayController.started = false
        }

        // Notifies the listeners, confirms the dialog when no view is involved, and logs the
        // dismissal with its source id.
        override fun onAdDismissed(instanceId: String, data: Bundle?, id: AdRequestInfo) {
            val listeners = this@AdDisplayController.listenersFor(id.adFormat)
            if (listeners != null) {
                for (eventListener in listeners) {
                    eventListener.onDismissed(id, instanceId)
                }
            } else {
                AdSdkInitializer.logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId).toString()
                )
            }

            if (!this@AdDisplayController.hasContainer && !this@AdDisplayController.attached) {
                this@AdDisplayController.adManager?.confirm()
            }
            val bid = id.getBidder(instanceId)
            AdEventLogger.logAdEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdEventPayloadBuilder.build(
                    byteArrayOf(),
                    byteArrayOf(),
                    AdEventLogger,
                    id.adUnitId,
                    AdEventLogger.createAdBundle(instanceId, id, data)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bid?.getSourceId() ?: ""),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                ),
                id.getExtras()
            )
        }

        /** Handle ad interactions and notify listeners. */
        override fun onAdInteraction(instanceId: String, data: Bundle?, id: AdRequestInfo, info: AdErrorInfo) {
            // Logs the interaction with the bidder's source id, or an empty string when there is
            // no bidder.
            val bid = id.getBidder(instanceId)
            AdEventLogger.logAdEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdEventPayloadBuilder.build(
                    byteArrayOf(),
                    byteArrayOf(),
                    AdEventLogger,
                    id.adUnitId,
                    AdEventLogger.createAdBundle(instanceId, id, data)
                        .putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bid?.getSourceId() ?: ""),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                ),
                id.getExtras()
            )
            val listeners = this@AdDisplayController.listenersFor(id.adFormat)
            if (listeners != null) {
                for (eventListener in listeners) {
                    // Only EventData and EventData2 listeners receive interactions; EventData
                    // calls are also logged, and any other listener type is only logged.
                    if (eventListener is EventData) {
                        AdSdkInitializer.logInfo(
                            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId)
                                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                                .append(eventListener)
                                .toString()
                        )
                        eventListener.onInteraction(id, info, instanceId)
                    } else if (eventListener is EventData2) {
                        eventListener.onInteraction(id, info, instanceId)
                    } else {
                        AdSdkInitializer.logInfo(
                            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId)
                                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                                .append(eventListener)
                                .toString()
                        )
                    }
                }
            } else {
                AdSdkInitializer.logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId).toString()
                )
            }
        }

        /** Forward ad clicks to the listeners that handle them. */
        override fun onAdClicked(instanceId: String, id: AdRequestInfo) {
            // Clicks reach EventData and EventData2 listeners only; other listener types are
            // logged and skipped.
            val listeners = this@AdDisplayController.listenersFor(id.adFormat)
            if (listeners != null) {
                for (eventListener in listeners) {
                    if (eventListener is EventData) {
                        eventListener.onClicked(id, instanceId)
                    } else if (eventListener is EventData2) {
                        eventListener.onClicked(id, instanceId)
                    } else {
                        AdSdkInitializer.logInfo(
                            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId)
                                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                                .append(eventListener)
                                .toString()
                        )
                    }
                }
            } else {
                AdSdkInitializer.logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), instanceId).toString()
                )
            }
        }
    }
}
