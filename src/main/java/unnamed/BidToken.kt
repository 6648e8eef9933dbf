package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * One network's entry in a slot's config: the network, the ad format it serves, the parameters
 * shared by its bids and the bids themselves (each a JSON object in text). In text it is a JSON
 * object {"network": ..., "format": ..., "params": {...}, "bids": [{...}, ...]}.
 */
class BidToken(
    /** The network (the scene that picks the adapter). */
    val format: String,
    /** The ad format the network serves. */
    val placement: String,
    /** The parameters shared by the bids, a JSON object in text. */
    val payload: Any?,
    /** The bids, each a JSON object in text. */
    val entries: List<Any?>
) {
    fun provider(): String = format

    fun format(): String = placement

    fun baseParams(): Any? = payload

    fun bids(): List<Any?> = entries

    override fun toString(): String = "[$format $placement ${entries.size}]"

    companion object {
        fun parse(text: String): BidToken {
            val json = JSONObject(text)
            val bids = json.optJSONArray("bids") ?: JSONArray()
            return BidToken(
                json.optString("network"),
                json.optString("format"),
                (json.optJSONObject("params") ?: JSONObject()).toString(),
                List(bids.length()) { bids.getJSONObject(it).toString() }
            )
        }
    }
}
