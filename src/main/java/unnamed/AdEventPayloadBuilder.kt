package unnamed

import android.os.Bundle

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * Finishes an ad event's parameters: adds, under a hidden key, the time since the slot's marked
 * event [fromKey] (capped, [AdEventLogger.getCappedValue]) and builds the Bundle.
 */
object AdEventPayloadBuilder {
    fun build(
        iv: ByteArray,
        data: ByteArray,
        logger: AdEventLogger,
        slotKey: String,
        params: EventBuilder,
        fromKey: String
    ): Bundle {
        return params.putLong(StringFog.decrypt(iv, data), logger.getCappedValue(slotKey, fromKey)).build()
    }
}
