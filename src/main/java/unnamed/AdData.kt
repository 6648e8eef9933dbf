/*
 * Describes one ad slot and keeps a request object built from its fields. buildRequest fills that
 * request in, and resetRequest replaces it.
 */
package unnamed

import org.json.JSONObject

class AdData(
    val slotId: String,
    val adSource: String,
    val adCallback: NetworkType,
    val adScene: String,
    val adPosition: String,
    val adFormat: String,
    val ecpm: Double,
    private val extras: JSONObject
) : Cloneable {

    var token: String = ""

    private var request: AdUnitParams? = AdUnitParams(
        slotId, adSource, adScene, adPosition, extras
    )

    val requestJson: String
        get() = request!!.resolvePriceText()

    /**
     * Writes into the stored request, so a tier and settings set once stay for later calls. The
     * token is copied in on every call.
     */
    fun buildRequest(
        priceTier: AdEvent? = null,
        settings: AdConfig.AdSettings? = null
    ): AdUnitParams {
        // a missing request is rebuilt each time without being stored
        val params = request
            ?: AdUnitParams(slotId, adSource, adScene, adPosition, extras)
        if (priceTier != null) {
            params.setDurationSource(priceTier)
        }
        if (settings != null) {
            params.setListener(settings)
        }
        params.setBidToken(token)
        return params
    }

    /**
     * Drops everything that earlier builds or sendRequest put on the old request.
     */
    fun resetRequest(): Boolean {
        request = AdUnitParams(
            slotId, adSource, adScene, adPosition, extras
        )
        return true
    }

    fun sendRequest(map: Map<String, Any?>) {
        buildRequest()
            .setCustomParams(map)
    }

    /**
     * Object.clone is shallow, so the copy shares this request and extras.
     */
    public override fun clone(): Any {
        return super.clone()
    }
}
