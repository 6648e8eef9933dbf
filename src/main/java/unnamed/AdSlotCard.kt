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

    init {
        if (TextUtils.isEmpty(slotId)) {
            AdSdkInitializer.logger.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    fun showAd() {
        onShowRequested()
        core.prepare(context)
    }

    fun renderAd(container: ViewGroup, adInfo: Map<String, Any>?) {
        if (adInfo != null) {
            core.loadAd(context, adInfo, container)
        } else {
            core.displayAd(context, container = container)
        }
    }

    fun tryRenderAd(container: ViewGroup, adInfo: Map<String, Any>?): Boolean {
        return if (adInfo != null) {
            core.tryLoadAd(context, adInfo, container)
        } else {
            core.tryDisplayAd(context, container = container)
        }
    }

    fun release() {
        core?.reset()
    }

    fun setEventListener(listener: AdConfig5) {
        core.setEventListener(NetworkType.typeTwo, listener)
    }
}
