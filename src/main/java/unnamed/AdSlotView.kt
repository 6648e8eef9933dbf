package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import kotlin.LazyThreadSafetyMode

class AdSlotView(context: Context, slotId: String) : BaseReporter(
    context,
    slotId,
    NetworkType.typeFour2
) {

    private val core: AdDisplayController by lazy(LazyThreadSafetyMode.SYNCHRONIZED, {
        AdDisplayController(
            this.slotId,
            NetworkType.typeFour2,
            javaClass.simpleName,
            ActivityResolver.getInstance(context).initializer()
        )
    })

    init {
        if (TextUtils.isEmpty(this.slotId)) {
            AdSdkInitializer.logger.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    fun showAd(
        container: ViewGroup,
        delay: Int
    ) {
        onShowRequested()
        core.bindContainer(container, delay)
        core.prepareView(context, container, delay)
    }

    fun renderAd(container: ViewGroup, delay: Int, adInfo: Map<String, Any>?) {
        core.updatePreparedView(container, delay, true)
        if (adInfo != null) {
            core.displayAd(context, adInfo)
        } else {
            core.displayAd(context)
        }
    }

    fun tryRenderAd(container: ViewGroup?, adInfo: Map<String, Any>?): Boolean {
        core.updatePreparedView(container, -1, false)
        return if (adInfo != null) {
            core.tryDisplayAd(context, adInfo)
        } else {
            core.tryDisplayAd(context)
        }
    }

    fun release() {
        core.reset()
    }

    fun setEventListener(listener: EventData) {
        core.setEventListener(NetworkType.typeFour2, listener)
    }

}
