package unnamed

import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class SplashAdView(
    context: Context,
    adUnitId: String
) : BaseReporter(context, adUnitId, AdFormat.splashType) {
    private val core: AdDisplayController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdDisplayController(unitId(), AdFormat.splashType, javaClass.simpleName, SdkEnvironment.get(context).logger)
    }

    init {
        if (TextUtils.isEmpty(unitId())) AdLogger.e(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    fun load() {
        logSelf()
        core.load(resolveContext())
    }

    fun show(extras: Map<String, Any>?) {
        val mutableMap = extras
        if (mutableMap != null) core.show(resolveContext(), mutableMap) else core.show(resolveContext())
    }

    fun canShow(extras: Map<String, Any>?): Boolean {
        val mutableMap = extras
        return if (mutableMap != null) core.hasContainer(resolveContext(), mutableMap) else core.hasContainer(resolveContext())
    }

    fun setEventListener(listener: AdEventTracker) {
        core.setListener(AdFormat.splashType, listener)
    }
}
