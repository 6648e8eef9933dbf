/*
 * Splash-ad facade on BaseReporter, fixed to NetworkType.typeSeven. All work goes to an
 * AdDisplayController. It is built on first use, under a lock, from slotId and the initializer of
 * the context's ActivityResolver. show and canShow call loadAd and displayAd, choosing the
 * overload by whether extras is null.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class SplashAdView(
    context: Context,
    adUnitId: String
) : BaseReporter(context, adUnitId, NetworkType.typeSeven) {
    private val core: AdDisplayController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdDisplayController(slotId, NetworkType.typeSeven, javaClass.simpleName, ActivityResolver.getInstance(context).initializer())
    }

    init {
        // An empty or null slotId only logs a warning. Construction still goes on.
        if (TextUtils.isEmpty(slotId)) AdSdkInitializer.logger.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    fun load() {
        logSelf()
        // logSelf runs before the controller is first touched.
        core.performLoad(resolveContext())
    }

    fun show(extras: Map<String, Any>?) {
        val mutableMap = extras
        if (mutableMap != null) core.loadAd(resolveContext(), mutableMap) else core.loadAd(resolveContext())
    }

    fun canShow(extras: Map<String, Any>?): Boolean {
        val mutableMap = extras
        return if (mutableMap != null) core.displayAd(resolveContext(), mutableMap) else core.displayAd(resolveContext())
    }

    fun setEventListener(listener: EventData) {
        core.setEventListener(NetworkType.typeSeven, listener)
    }
}
