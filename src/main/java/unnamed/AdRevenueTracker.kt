/*
 * Collects ad revenue details into one Adjust AdjustAdRevenue object through chainable setters
 * that return this tracker, and hands that object to Adjust only when track() is called.
 */
package unnamed

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue

import okhttp3.internal.connection.StringFog

class AdRevenueTracker(source: String) : AdInfo.AdRevenueFields {
    private val adRevenue = AdjustAdRevenue(source)

    override fun track() {
        // When Adjust's isValid check fails, nothing is sent and no error is raised.
        if (adRevenue.isValid) {
            Adjust.trackAdRevenue(adRevenue)
        }
    }

    override fun setRevenue(revenue: Double): AdInfo {
        // The currency passed to Adjust is the string StringFog.decrypt returns, so callers supply
        // only the amount.
        adRevenue.setRevenue(revenue, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        return this
    }

    override fun setUnit(unit: String): AdInfo.AdRevenueFields {
        adRevenue.setAdRevenueUnit(unit)
        return this
    }

    override fun setNetwork(network: String): AdInfo.AdRevenueFields {
        adRevenue.setAdRevenueNetwork(network)
        return this
    }

    override fun setPlacement(placement: String): AdInfo.AdRevenueFields {
        adRevenue.setAdRevenuePlacement(placement)
        return this
    }

    override fun addCallbackParameter(key: String, value: String?): AdInfo {
        // Pairs with an empty key or a null value are skipped without error.
        if (key.isNotEmpty() && value != null) {
            adRevenue.addCallbackParameter(key, value)
        }
        return this
    }

    override fun addCallbackParameters(parameters: Map<String, Any>?): AdInfo {
        if (parameters.isNullOrEmpty()) {
            return this
        }

        parameters.forEach {
            // Each value is converted with toString, so an Int 5 is sent as "5", and each entry
            // passes the same key and null checks.
            addCallbackParameter(it.key, it.value.toString())
        }

        return this
    }
}
