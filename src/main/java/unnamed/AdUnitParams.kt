/*
 * Holds one ad unit's settings parsed from a JSON object. The constructor turns the JSON into a
 * Bundle of server parameters and reads a price text, a numeric price and a flag. resolvePriceText
 * may overwrite one Bundle entry and may swap the price text for a cached value. Setters added
 * later supply the duration source, listener, custom parameters and bid token that the other
 * getters rely on.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.math.BigDecimal
import org.json.JSONObject

class AdUnitParams(
    override val adUnitId: String,
    val networkName: String,
    val format: String,
    val placement: String,
    json: JSONObject
) : MediationConfiguration, AdResponse {
    /**
     * Guards only the write into serverParameters inside resolvePriceText.
     */
    private val lock = Any()
    private var listener: AdConfig.AdSettings? = null
    private var serverParameters: Bundle? = JsonBundles.toBundle(json)
    private var priceText: String?
    private var durationSource: AdEvent? = null
    private var price: Double?
    private var enabled: Boolean?
    private var customParams: Map<String, Any?>? = null
    private var bidToken = ""

    init {
        // Missing keys fall back to defaults, so priceText starts as an empty string and price as
        // 0.0, never null.
        priceText = json.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        price = json.optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0)
        enabled = json.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)
    }

    fun resolvePriceText(): String {
        val customPrice = customParams?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))?.toString()
        synchronized(lock) {
            if (customPrice != null) {
                // A custom price overrides the matching server parameter; it is read outside the
                // lock, which covers only the Bundle write.
                serverParameters?.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), customPrice)
            }
        }
        if (format == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
            if (!priceText.isNullOrEmpty()) {
                AdSdkInitializer.logger.logDebug(StringBuilderUtils.appendChar('[').append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                val result = priceText?.let { prices ->
                    CacheManager.instance.get(adUnitId, prices)
                }
                // An empty or missing cache entry falls through to the plain priceText; the two
                // log branches only report whether the cache agrees with it.
                if (!result.isNullOrEmpty()) {
                    if (TextUtils.equals(priceText, result)) {
                        AdSdkInitializer.logger.logDebug(StringBuilderUtils.appendChar('[').append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(priceText).toString())
                    } else {
                        val builder = StringBuilderUtils.appendChar('[').append(adUnitId)
                        AdSdkInitializer.logger.logDebug(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, result).toString())
                    }
                    return result
                }
            }
        }
        return priceText ?: ""
    }

    fun setDurationSource(durationSource: AdEvent) {
        this.durationSource = durationSource
    }

    fun getListener(): AdConfig.AdSettings? {
        return listener
    }

    fun setListener(listener: AdConfig.AdSettings) {
        this.listener = listener
    }

    fun setCustomParams(customParams: Map<String, Any?>?) {
        this.customParams = customParams
    }

    /**
     * When no Bundle is held this returns a new empty one each call, so writes to it are not kept.
     */
    override fun getServerParameters(): Bundle {
        return serverParameters ?: Bundle()
    }

    fun getDuration(): Double? {
        return durationSource?.discount
    }

    val durationInMillis: Double
        get() {
            val durationInSeconds = getDuration()
            // Requires a duration source with a non-null discount, or the !! throws; for example a
            // discount of 1.5 gives 1500.0.
            return durationInSeconds!! * 1000
        }

    fun computeRevenue(): Double {
        try {
            // Building from the price's string form keeps its digits as printed; any failure,
            // including a division with no exact decimal result, is logged and yields 0.0.
            val bigValue = BigDecimal(getBidPrice().toString())
            val bigFactor = BigDecimal(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return bigValue.divide(bigFactor).toDouble()
        } catch (e: Exception) {
            AdSdkInitializer.logger.logError(StringBuilderUtils.appendChar('[').append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).toString())
            e.printStackTrace()
        }
        return 0.0
    }

    /** The bid's token, "" when it has none. */
    fun getBidToken(): String = bidToken

    fun setBidToken(token: String) {
        bidToken = token
    }

    fun getPrice(): Double {
        return getBidPrice()
    }

    fun getBidPrice(): Double {
        return price ?: 0.0
    }
}
