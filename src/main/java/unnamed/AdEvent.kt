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
        if (discount <= 0 ) {
            return ""
        }
        return discount.toString()
    }
    fun unitAmount(): Double {
        return unit.revenue
    }
}
