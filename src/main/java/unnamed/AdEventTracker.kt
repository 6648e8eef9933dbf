/*
 * Wraps one lazily built AdDisplayController, tied to NetworkType.typeThree, behind listener,
 * load, reload and display calls. Each call resolves a context and forwards it to that controller,
 * which is created on first access from slotId, the class name and the resolved SDK.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import kotlin.LazyThreadSafetyMode

class AdEventTracker(
    context: Context,
    private val eventName: String
) : BaseReporter(context, eventName, NetworkType.typeThree) {

    // Built on first use from this tracker's slot, format and class name
    private val senderLazy: AdDisplayController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The SYNCHRONIZED lazy lets concurrent first calls build only one controller.
        AdDisplayController(
            slotId,
            NetworkType.typeThree,
            this.javaClass.simpleName,
            ActivityResolver.getInstance(context).getSdk()
        )
    }

    init {
        // An empty slotId is only logged, so construction still finishes and later calls still
        // forward.
        if (TextUtils.isEmpty(slotId)) {
            AdSdkInitializer.log(
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        }
    }

    fun setEventListener(event: EventData) {
        sender.setEventListener(NetworkType.typeThree, event)
    }

    fun reload() {
        logSelf()
        sender.performLoad(resolveContext())
    }

    fun load(data: Map<String, Any>?) {
        if (data != null) {
            sender.loadAd(resolveContext(), data)
        } else {
            sender.loadAd(resolveContext())
        }
    }

    fun tryReport(data: Map<String, Any>?): Boolean {
        // A null map picks the displayAd overload without extra data, and the method returns that
        // call's result.
        return if (data != null) {
            sender.displayAd(resolveContext(), data)
        } else {
            sender.displayAd(resolveContext())
        }
    }

    // ===== private =====
    private val sender: AdDisplayController
        get() = senderLazy
}
