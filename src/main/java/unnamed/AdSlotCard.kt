/*
 * Wraps one AdDisplayController for a NetworkType.typeTwo slot, built lazily under a lock the
 * first time any method touches it. reload logs through BaseReporter and then loads. renderAd and
 * tryRenderAd choose the controller call by whether ad info was given, and tryRenderAd returns
 * displayAd's result.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import kotlin.LazyThreadSafetyMode

class AdSlotCard(
    context: Context,
    private val slotId2: String
) : BaseReporter(context, slotId2, NetworkType.typeTwo) {

    private val core: AdDisplayController by lazy(LazyThreadSafetyMode.SYNCHRONIZED, {
        AdDisplayController(
            slotId,
            NetworkType.typeTwo,
            javaClass.simpleName,
            ActivityResolver.getInstance(context).initializer()
        )
    })

    /**
     * An empty slot id only logs a warning and construction still completes.
     */
    init {
        if (TextUtils.isEmpty(slotId)) {
            AdSdkInitializer.logger.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    fun reload() {
        logSelf()
        core.performLoad(resolveContext())
    }

    /**
     * With ad info present, renderAd calls loadAd, while tryRenderAd calls displayAd for the same
     * case.
     */
    fun renderAd(container: ViewGroup, adInfo: Map<String, Any>?) {
        if (adInfo != null) {
            core.loadAd(resolveContext(), adInfo, container)
        } else {
            core.displayAd(resolveContext(), group = container)
        }
    }

    fun tryRenderAd(container: ViewGroup, adInfo: Map<String, Any>?): Boolean {
        return if (adInfo != null) {
            core.displayAd(resolveContext(), adInfo, container)
        } else {
            core.displayAd(resolveContext(), group = container)
        }
    }

    fun release() {
        // Calling release before any other method builds the lazy controller just to reset it.
        core?.reset()
    }

    fun setEventListener(listener: AdConfig5) {
        core.setEventListener(NetworkType.typeTwo, listener)
    }
}
