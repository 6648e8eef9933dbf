package unnamed

/**
 * A loaded ad waiting in the pool ([AdCacheManager2]): the bid it answers ([session]), the
 * adapter that loaded it and can show it, and its price. It stays active until it expires.
 */
class BidAdLoader(
    val session: AdData,
    val adapter: AbstractLogger,
    val params: AdUnitParams
) {
    var price: Double = 0.0
        private set
    var revenue: Double = 0.0
        private set
    var currency: String = ""
        private set

    /** How many auctions it has lost in a row. */
    var loadAttempts: Int = 0

    private var active = true

    fun isActive(): Boolean = active

    fun setPricing(price: Double, revenue: Double, currency: String?) {
        this.price = price
        this.revenue = revenue
        this.currency = currency ?: ""
    }

    /** Marks it expired and logs its bid. */
    fun logSession() {
        active = false
        AdSdkInitializer.logger.logDebug(
            StringBuilderUtils.appendChar('[').append(session.slotId).append(' ')
                .append(session.adPosition).append(']').toString()
        )
    }

    /** Tells its network the auction's outcome: the winner's price and its own. */
    fun dispatchShow(tier: AdEvent) {
        when (adapter) {
            is AdLoadListener2 -> adapter.onResult(tier)
            is AdRenderer -> adapter.attachListener(tier)
            else -> if (tier.fallbackUnit !== tier.unit) {
                when (session.adCallback) {
                    NetworkType.typeThree -> adapter.reportInterstitialBidLoss(tier, params.getServerParameters())
                    NetworkType.typeFour -> adapter.reportRewardedBidLoss(tier, params.getServerParameters())
                }
            }
        }
    }
}
