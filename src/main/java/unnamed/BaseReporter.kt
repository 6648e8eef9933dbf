/*
 * Reports whether the cache holds any ad for one slot. Each reporting call asks
 * AdCacheManager2.hasAnyAd for the slot and turns the answer into 1 or 0. It then logs that flag
 * through AdEventLogger, with params built from slotId and config. sendEvent and sendEventQuiet
 * pass caller extras through, while checkAndRecord logs only on request and returns the answer.
 * The constructor context serves as the fallback in resolveContext when there is no current
 * activity.
 */
package unnamed

import android.content.Context

import com.bytedance.sdk.openadsdk.core.cache.StringFog

abstract class BaseReporter(
    private val appContext: Context,
    val slotId: String,
    private val config: NetworkType
) {
    fun sendEvent(extra: Map<String, Any>?) {
        // The cache is read fresh on each call, so the flag reflects the moment of sending.
        val hasAnyAd: Boolean = AdCacheManager2.hasAnyAd(slotId)
        // The flag goes in as 1 when an ad is cached and 0 otherwise; extra is forwarded as given,
        // null included.
        AdEventLogger.logAdEvent(
            StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ),
            AdEventLogger.createParams(slotId, config)
                .withParam(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    (if (hasAnyAd) 1 else 0)
                ).build(), extra
        )
    }

    /**
     * Builds the same event and 1/0 flag as sendEvent, with extras forwarded unchanged.
     */
    fun sendEventQuiet(extra: Map<String, Any>?) {
        val hasAnyAd: Boolean = AdCacheManager2.hasAnyAd(slotId)
        AdEventLogger.logAdEvent(
            StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), AdEventLogger.createParams(slotId, config)
                .withParam(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    (if (hasAnyAd) 1 else 0)
                ).build(), extra
        )
    }

    // Prefers the current activity, falls back to the context given at construction
    fun resolveContext(): Context {
        val currentActivity = ActivityResolver.getInstance(appContext).initializer().currentActivity()
        return currentActivity ?: appContext
    }

    /**
     * Tags the info line with the concrete subclass's simple name and config.value, so output from
     * different subclasses can be told apart.
     */
    fun logSelf() {
        Logger2.info(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            "[" + javaClass.getSimpleName() + "-" + config.value + StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )
    }

    /**
     * With log false, the cache check still runs and its result is returned, but nothing is
     * logged.
     */
    fun checkAndRecord(log: Boolean = true): Boolean {
        val hasAnyAd: Boolean = AdCacheManager2.hasAnyAd(slotId)
        if (log) {
            // Both params carry the same flag from one hasAnyAd read, and no extras are attached.
            AdEventLogger.logAdEvent(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                AdEventLogger.createParams(slotId, config)
                    .withParam(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ),
                        (if (hasAnyAd) 1 else 0)
                    )
                    .withParam(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ),
                        (if (hasAnyAd) 1 else 0)
                    ).build()
            )
        }
        // Returned whether or not logging ran, so callers can use this purely as a check.
        return hasAnyAd
    }
}
