/*
 * Holds the state of one ad request: its ids, price, format and network name, plus an AdConfig
 * response whose config fields drive the isEnabled, isReady and isShown checks and the bid code.
 * String getters return an empty string instead of null, so callers never have to handle null for
 * those fields. Per-bidder BidInfo entries live in a map keyed by bidder name, and AdData bids are
 * kept in a separate mutable list.
 */
package unnamed

import android.os.Bundle

class AdRequestInfo : AdAuctionInfo {
    private var timestamp: Long = 0
    private var placementId: String? = null
    private var extras: Map<String, Any>? = null
    private var ecpm: Double = 0.toDouble()
    private var bidId: String? = null
    private var adResponse: AdConfig? = null
    private var adUnitId: String? = null
    private var adFormat: NetworkType? = null
    private var networkName: String? = null

    /**
     * Keyed by bidder name; putBidder with a key that already exists replaces the earlier BidInfo.
     */
    private val bidders = HashMap<String, BidInfo>()

    override fun getBidId(): String {
        return bidId ?: ""
    }

    override fun getAdUnitId(): String {
        return adUnitId ?: ""
    }

    override fun getAdFormat(): NetworkType {
        // Falls back to NetworkType.typeSeven when no format has been set.
        return adFormat ?: NetworkType.typeSeven
    }

    fun getPlacementId(): String {
        return placementId ?: ""
    }

    fun getExtras(): Map<String, Any>? {
        return extras
    }

    fun getTimestamp(): Long {
        return timestamp
    }

    fun getNetworkName(): String {
        return networkName ?: ""
    }

    /**
     * True only when a response and its config are both present and sortOrder is exactly 1; a
     * missing response, a missing config or any other value gives false.
     */
    val isEnabled: Boolean
        get() {
            val config = adResponse?.getConfig()
            return config != null && config.sortOrder == 1
        }


    fun getAdResponse(): AdConfig? {
        return adResponse
    }

    fun setAdResponse(adResponse: AdConfig?) {
        this.adResponse = adResponse
    }

    override fun getEcpm(): Double {
        return ecpm
    }

    /**
     * Same pattern as isEnabled, but it tests cacheTtl == 1.
     */
    val isReady: Boolean
        get() {
            val config = adResponse?.getConfig()
            return config != null && config.cacheTtl == 1
        }

    fun setBids(bids: MutableList<AdData>) {
        this.bids = bids
    }

    /**
     * Same pattern again, testing sizeLimit == 1.
     */
    val isShown: Boolean
        get() {
            val config = adResponse?.getConfig()
            return config != null && config.sizeLimit == 1
        }

    fun getBidCode(): Int {
        val config = adResponse?.getConfig()
        // Defaults to 1 when there is no response or no config, so a request without a config
        // reports 1.
        return config?.flags ?: 1
    }

    /**
     * Starts empty; setBids stores the caller's list reference itself, so later changes to that
     * list show up through getBids.
     */
    private var bids: MutableList<AdData> = ArrayList()

    fun getBids(): MutableList<AdData> {
        return bids
    }

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    fun setPlacementId(placementId: String) {
        this.placementId = placementId
    }

    fun setExtras(extras: Map<String, Any>) {
        this.extras = extras
    }

    /**
     * Writes the ecpm field that getEcpm returns.
     */
    fun setPrice(ecpm: Double) {
        this.ecpm = ecpm
    }

    fun setBidId(bidId: String) {
        this.bidId = bidId
    }

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdFormat(adFormat: NetworkType) {
        this.adFormat = adFormat
    }

    fun setNetworkName(networkName: String) {
        this.networkName = networkName
    }

    fun putBidder(bidder: String, bidInfo: BidInfo) {
        bidders[bidder] = bidInfo
    }

    fun getBidder(bidder: String): BidInfo? {
        return bidders[bidder]
    }

    /**
     * All fields are fixed at construction except extras, which setExtras can replace later.
     */
    class BidInfo(
        private val name: String? = null,
        private val sourceId: String = "",
        private val currency: String = "",
        private val type: String = "",
        private val cpmMicros: Double = 0.0,
        private var extras: Bundle? = null,
    ) {

        fun getName(): String? {
            return name
        }

        fun getSourceId(): String {
            return sourceId
        }

        fun getCurrency(): String {
            return currency
        }

        fun getType(): String {
            return type
        }

        fun getExtras(): Bundle? {
            return extras
        }

        fun getCpm(): Double {
            // Divides the stored cpmMicros by 1000, for example 2500.0 becomes 2.5.
            return cpmMicros / 1000.00
        }

        fun setExtras(extras: Bundle?) {
            this.extras = extras
        }
    }

}
