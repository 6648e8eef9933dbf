/*
 * Holds a priced ad record around a BidAdLoader unit, giving its revenue, a discount string and a
 * fixed loss code.
 */
package unnamed

class AdEvent
constructor(
        val basePrice: Double = 0.0,
        val unit: BidAdLoader,
        val currency: String,
        val discount: Double = 0.0,
        val fallbackUnit: BidAdLoader? = null,
        val note: String = ""
) {
    fun discountText(): String {
        // Zero or negative discounts render as empty text rather than "0.0".
        if (discount <= 0 ) {
            return ""
        }
        return discount.toString()
    }
    /** Why [fallbackUnit] lost: 1, outbid by [basePrice]. */
    fun getLossReason(): Int = 1

    fun unitAmount(): Double {
        return unit.revenue
    }
}
