package unnamed

import android.content.Context
import okhttp3.internal.connection.StringFog

/**
 * 广告可用性检查器。
 *
 * 该类用于检查广告的可用性。它是一个单例对象，通过 [instance] 可以获取其实例。
 * 主要功能包括：
 * - 检查实体是否启用且广告是否准备好。
 *
 * 示例用法：
 * ```
 * val result = AdAvailabilityChecker.instance.checkAndInit(context)
 * ```
 */
class AdAvailabilityChecker private constructor() : AdChecker {
    /**
     * 检查广告状态。
     *
     * @param context Application context.
     * @return `true` 如果网络不可用，或配置项已开启且广告已就绪，否则返回 `false`
     */
    override fun checkAndInit(context: Context): Boolean {
        var isReady = true
        if (!NetworkUtils.isNetworkConnected(context)) {
            Logger2.log(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } else if (RemoteConfigManager.getInstance().isEntryTrue(context, StringFog.decrypt(byteArrayOf(), byteArrayOf())) && CoreFacade.isAdsReady) {
            Logger2.log(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } else {
            isReady = false
        }
        if (isReady) {
            EventLogger2.sendTimestampEvent(MediationManager.instance.getTimestamp())
        }
        return isReady
    }

    companion object {
        // Log tag for the AdAvailabilityChecker class.
        @JvmField
        val LOG_TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * Returns the singleton instance of [AdAvailabilityChecker] using lazy initialization.
         *
         * Example:
         * ```
         * val isAdAvailable = AdAvailabilityChecker.instance.checkAndInit(context)
         * ```
         *
         * @return The singleton instance.
         */
        val instance: AdAvailabilityChecker by lazy { AdAvailabilityChecker() }
    }
}
