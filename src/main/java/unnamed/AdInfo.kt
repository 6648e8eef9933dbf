package unnamed

/**
 * An attribution event to send: callback parameters, a revenue, then [track].
 */
interface AdInfo {
    fun addCallbackParameter(key: String, value: String?): AdInfo

    fun addCallbackParameters(parameters: Map<String, Any>?): AdInfo

    fun setRevenue(revenue: Double): AdInfo

    fun track()

    /** An ad revenue to send, with the ad's unit, network and placement. */
    interface AdRevenueFields : AdInfo {
        fun setUnit(unit: String): AdRevenueFields

        fun setNetwork(network: String): AdRevenueFields

        fun setPlacement(placement: String): AdRevenueFields
    }
}
