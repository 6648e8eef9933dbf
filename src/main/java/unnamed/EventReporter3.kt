package unnamed

import android.content.Context
import android.text.TextUtils

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import kotlin.LazyThreadSafetyMode

/**
 * App-open placement facade over [AdDisplayController], driven by [BannerLayerManager].
 */
class EventReporter3(context: Context, slotId: String) : BaseReporter(context, slotId, NetworkType.typeFive) {

    private val core: AdDisplayController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdDisplayController(
            this.slotId,
            NetworkType.typeFive,
            javaClass.simpleName,
            ActivityResolver.getInstance(context).initializer()
        )
    }

    init {
        if (TextUtils.isEmpty(this.slotId)) {
            AdSdkInitializer.logger.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    fun setEventListener(listener: EventData) {
        core.setEventListener(NetworkType.typeFive, listener)
    }

    /** Loads an ad without showing it. */
    fun reload() {
        logSelf()
        core.performLoad(resolveContext())
    }

    /** Shows an ad, loading one first when none is ready. */
    fun load(data: Map<String, Any>?) {
        core.loadAd(resolveContext(), data)
    }

    /** Shows a ready ad; false when none is. */
    fun tryReport(data: Map<String, Any>?): Boolean {
        return core.displayAd(resolveContext(), data)
    }
}
