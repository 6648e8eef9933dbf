/*
 * Wraps one AdDisplayController for a slot, with the network type fixed to typeFour, and forwards
 * reload, display and listener calls to it using the context from resolveContext(). The controller
 * is built only when a method first needs it, so constructing the tracker does no ad setup beyond
 * the empty-slot check.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 用于报告广告的加载和展示。
 *
 * @param context 应用程序上下文
 * @param slotId  广告位唯一标识符
 * 
 * 在初始化时，如果广告位标识为空，则记录日志。
 */
class AdEventTracker3(context: Context, slotId: String) : BaseReporter(context, slotId, NetworkType.typeFour) {
    /**
     * 延迟初始化的广告报告实例。
     */
    private val reporter: AdDisplayController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The synchronized lazy builds a single controller even if several threads call reload,
        // load or tryReport at the same moment; the name passed is this tracker's runtime class
        // name.
        AdDisplayController(this.slotId, NetworkType.typeFour,
            javaClass.getSimpleName(),
            ActivityResolver.getInstance(context).getSdk())
    }

    init {
        // A null or empty slotId only writes a log line; construction is not stopped and the
        // controller is later built with that same id.
        if (TextUtils.isEmpty(this.slotId)) {
            Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * 加载广告。
     */
    fun reload() {
        logSelf()
        // On the first call of any forwarding method, reading reporter here creates the
        // controller.
        reporter.performLoad(resolveContext())
    }

    /**
     * 显示广告视图。
     *
     * @param data 可选的显示参数。
     */
    fun load(data: Map<String, Any>?) {
        // Null data picks the displayAd overload without extra parameters instead of passing an
        // empty map.
        if (data != null) {
            reporter.displayAd(resolveContext(), data)
        } else {
            reporter.displayAd(resolveContext())
        }
    }

    /**
     * 检查是否包含广告。
     *
     * @param data 可选的检查参数。
     * @return 如果广告存在则返回 `true`，否则返回 `false`。
     */
    fun tryReport(data: Map<String, Any>?): Boolean {
        // Same dispatch as load, but the Boolean from displayAd is returned to the caller.
        return if (data != null) {
            reporter.displayAd(resolveContext(), data)
        } else {
            reporter.displayAd(resolveContext())
        }
    }

    /**
     * 提交数据。
     */
    fun setEventListener(data: EventData2) {
        reporter.setEventListener(NetworkType.typeFour, data)
    }
}
