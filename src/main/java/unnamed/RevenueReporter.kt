/*
 * Fills one AdjustAdRevenue through chained calls, and report hands it to the attribution SDK only
 * when the SDK considers it valid.
 */
package unnamed

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue

/**
 * Reports an ad revenue to the attribution SDK: `create(source).network(..).currency(..)
 * .placement(..).revenue(..).report()`.
 */
class RevenueReporter private constructor(source: String) {
    private val adRevenue = AdjustAdRevenue(source)
    /**
     * The currency is held here until revenue() runs, because setRevenue takes the amount and
     * currency together. currency() must come before revenue(), or "" is sent.
     */
    private var currency = ""

    fun network(network: String) = apply { adRevenue.setAdRevenueNetwork(network) }

    fun currency(currency: String) = apply { this.currency = currency }

    fun placement(placement: String) = apply { adRevenue.setAdRevenuePlacement(placement) }

    fun revenue(revenue: Double) = apply { adRevenue.setRevenue(revenue, currency) }

    fun report() {
        // A revenue the SDK finds invalid is dropped without any error.
        if (adRevenue.isValid) {
            Adjust.trackAdRevenue(adRevenue)
        }
    }

    companion object {
        fun create(source: String) = RevenueReporter(source)
    }
}
