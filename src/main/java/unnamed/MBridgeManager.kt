/*
 * Wraps MBridge SDK initialization in a singleton. init checks the id and key, builds the
 * configuration map and starts SDK init with an MBridgeInitListener. That listener sets
 * initialized and passes the outcome to both listener and fallbackListener. Success and SDK
 * failure each notify both listeners and then clear them, so callers register listeners before
 * each init call. buildBidResponse separately joins fields of a BidResponsed into one string.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener

/**
 * MBridge广告SDK统一管理器
 * 封装初始化、回调分发、bid字符串构建等公共逻辑
 */
object MBridgeManager {

    /** 是否已初始化 */
    var initialized = false

    /** 主回调 */
    var listener: ErrorCallback? = null

    /** 附加回调 */
    var fallbackListener: ErrorCallback? = null

    private var appId = ""
    private var appKey = ""

    private fun notifyError(error: String?) {
        listener?.onError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
        fallbackListener?.onError(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
        // Clearing after the fan-out means each registered listener hears at most one SDK outcome
        // per registration.
        reset()
    }

    private fun notifyInitSuccess() {
        listener?.onComplete()
        fallbackListener?.onComplete()
        reset()
    }

    private fun reset() {
        AdSdkInitializer.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        listener = null
        fallbackListener = null
    }

    /**
     * 初始化SDK
     */
    fun init(context: Context, tag: String, id: String, key: String) {
        // Once initialized, a repeated init does not start the SDK again. Pending listeners get
        // onComplete at once and are then cleared.
        if (initialized) {
            notifyInitSuccess()
            return
        }

        appId = id
        appKey = key

        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.status

        // Unlike notifyError, this path does not call reset. The listeners stay registered and
        // also receive the outcome of a later init call.
        if (id.isEmpty() || key.isEmpty()) {
            initialized = false
            listener?.onError(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            fallbackListener?.onError(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }

        val config = sdk.getMBConfigurationMap(id, key)
        AdSdkInitializer.logDebug(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(), byteArrayOf(), StringBuilderUtils.appendChar('\u3010').append(tag), id
            ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        // The context passed in must be an Application instance, otherwise this cast throws
        // ClassCastException.
        sdk.init(config, context as Application, MBridgeInitListener(tag))
    }

    /**
     * 构建bid响应字符串
     */
    fun buildBidResponse(responsed: BidResponsed): String {
        // Fields are appended in a fixed order: bidToken, bidId, price, wn, ln, cur. Each one is
        // preceded by its own decrypted separator.
        val sb = StringBuilder()
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(responsed.bidToken)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(responsed.bidId)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(responsed.price)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(responsed.wn)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(responsed.ln)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(responsed.cur)
        return DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), sb)
    }

    /**
     * Holds the tag only for logging; all state changes go through the enclosing object.
     */
    class MBridgeInitListener(private val tag: String) : SDKInitStatusListener {
        override fun onInitFail(error: String?) {
            initialized = false
            notifyError(error)
        }

        override fun onInitSuccess() {
            // The flag is set before listeners are notified, so a listener that calls init again
            // from onComplete takes the already-initialized path.
            initialized = true
            notifyInitSuccess()
            AdSdkInitializer.logDebug(
                StringBuilderUtils.appendChar('\u3010').append(tag)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
        }
    }
}
