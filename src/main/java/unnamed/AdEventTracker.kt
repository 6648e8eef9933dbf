package unnamed

import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import kotlin.LazyThreadSafetyMode

class AdEventTracker(
    context: Context,
    private val eventName: String
) : BaseReporter(context, eventName, AdFormat.getTypeThree()) {

    // Built on first use from this tracker's slot, format and class name
    private val senderLazy: AdDisplayController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdDisplayController(
            slotId(),
            AdFormat.getTypeThree(),
            this.javaClass.simpleName,
            AdConfig2.getInstance(context).sdk()
        )
    }

    init {
        if (TextUtils.isEmpty(slotId())) {
            AdSdkInitializer.log(
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        }
    }

    fun sendEvent(event: EventData) {
        sender.display(AdFormat.getTypeThree(), event)
    }

    fun flushNow() {
        logSelf()
        sender.load(resolveContext())
    }

    fun sendEvent2(data: Map<String, Any?>?) {
        if (data != null) {
            sender.send(resolveContext(), data)
        } else {
            sender.send(resolveContext())
        }
    }

    fun trySend(data: Map<String, Any?>?): Boolean {
        return if (data != null) {
            sender.hasContainer(resolveContext(), data)
        } else {
            sender.hasContainer(resolveContext())
        }
    }

    // ===== private =====
    private val sender: AdDisplayController
        get() = senderLazy
}
