/*
 * Wraps one AdDisplayController for a NetworkType.typeSix slot, built lazily under a lock on first
 * use. Unlike AdSlotCard, the controller is given the container through updatePreparedView before
 * each prepare or display, so the later calls pass only a context and optional ad info.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import kotlin.LazyThreadSafetyMode

class AdSlotView(context: Context, slotId: String) : BaseReporter(
    context,
    slotId,
    NetworkType.typeSix
) {

    private val core: AdDisplayController by lazy(LazyThreadSafetyMode.SYNCHRONIZED, {
        AdDisplayController(
            this.slotId,
            NetworkType.typeSix,
            javaClass.simpleName,
            ActivityResolver.getInstance(context).initializer()
        )
    })

    init {
        if (TextUtils.isEmpty(this.slotId)) {
            AdSdkInitializer.logger.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    fun reload(
        container: ViewGroup,
        delay: Int
    ) {
        logSelf()
        // updatePreparedView runs first, with the same container and delay that prepareView then
        // receives.
        core.updatePreparedView(container, delay)
        core.prepareView(resolveContext(), container, delay)
    }

    fun renderAd(container: ViewGroup, delay: Int, adInfo: Map<String, Any>?) {
        // The third argument is true here and false in tryRenderAd, and displayAd below gets no
        // container, only the one just handed over.
        core.updatePreparedView(container, delay, true)
        if (adInfo != null) {
            core.displayAd(resolveContext(), adInfo)
        } else {
            core.displayAd(resolveContext())
        }
    }

    fun tryRenderAd(container: ViewGroup?, adInfo: Map<String, Any>?): Boolean {
        // Here the container may be null and the delay is fixed at -1.
        core.updatePreparedView(container, -1, false)
        return if (adInfo != null) {
            core.displayAd(resolveContext(), adInfo)
        } else {
            core.displayAd(resolveContext())
        }
    }

    fun release() {
        core.reset()
    }

    /**
     * Takes an EventData such as AdEventTracker2, whereas AdSlotCard takes an AdConfig5.
     */
    fun setEventListener(listener: EventData) {
        core.setEventListener(NetworkType.typeSix, listener)
    }

}
