/*
 * Starts a risk-control SDK in two guarded stages: it first checks that the RiskSdk class can be
 * loaded, then registers a RiskControlAdapter with JsBridge, builds a RiskConfig from Logger2,
 * ConfigLoader and DeviceIdProvider values, and starts the SDK with a TrackListener. Any Throwable
 * in either stage is logged under logTag rather than propagated.
 */
package unnamed

import android.content.Context
import com.android.risk_ctrl_sdk.api.RiskConfig
import com.android.risk_ctrl_sdk.api.RiskSdk
import com.android.risk_ctrl_sdk.api.listener.RiskTrackListener
import okhttp3.internal.connection.StringFog

object RiskControlInitializer {

    @JvmField
    val logTag = StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )

    /**
     * 初始化风控SDK
     * @param context 应用上下文
     */
    fun init(context: Context) {
        // Touching the class literal makes a missing SDK fail here, so init returns before
        // registering the adapter.
        try {
            // 类存在性检测
            RiskSdk::class.java
        } catch (t: Throwable) {
            Logger2.error(
                logTag,
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            return
        }

        try {
            // 注册适配器
            JsBridge.registerPlugin(RiskControlAdapter())

            // The track listener is added only after RiskSdk.init returns without throwing.
            RiskSdk.init(
                context,
                RiskConfig.Builder()
                    .isLog(Logger2.isLogEnabled())
                    .setProductId(ConfigLoader.getMinVersion(context))
                    .setRiskHost(ConfigLoader.getAltId(context))
                    .setUUID(DeviceIdProvider.getOrCreateId(context))
                    .build()
            )

            // 添加埋点监听回调
            RiskSdk.addTrackListener(TrackListener())
        } catch (t: Throwable) {
            // The logged text falls back from message to localizedMessage, then to a fixed
            // decrypted string.
            Logger2.error(
                logTag,
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + (t.message ?: t.localizedMessage
                ?: StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            )
        }
    }

    /**
     * The internal constructor keeps instance creation inside this module.
     */
    class TrackListener internal constructor() : RiskTrackListener
}
