/*
 * Holds four strings both as fields and in a JSONObject filled at construction. The JSON keys come
 * from DigestHelper.combine. toString joins the fields and the JSON between further combine
 * results.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

/**
 * Parameters map in order: ms to name, cam to code, adg to label and ads to extra. JSONObject.put
 * may throw JSONException.
 */
class ReportPayload @Throws(JSONException::class) constructor(
    ms: String,
    cam: String,
    adg: String,
    ads: String
) {
    val name: String = ms
    val code: String = cam
    val label: String = adg
    val extra: String = ads
    val json: JSONObject = JSONObject()

    /**
     * init runs after the property initializers above, so each field is already set when it is
     * put.
     */
    init {
        // Each key is computed separately, and if two keys come out equal, the later put replaces
        // the earlier value.
        json.put(
            DigestHelper.combine(byteArrayOf(), byteArrayOf()),
            name
        )
        json.put(
            DigestHelper.combine(byteArrayOf(), byteArrayOf()),
            code
        )
        json.put(
            DigestHelper.combine(
                byteArrayOf(),
                byteArrayOf()
            ), label
        )
        json.put(
            DigestHelper.combine(
                byteArrayOf(),
                byteArrayOf()
            ), extra
        )
    }

    /**
     * Includes json through its own toString, so the JSON content also appears in this text.
     */
    override fun toString(): String {
        return DigestHelper.combine(
            byteArrayOf(),
            byteArrayOf()
        ) +
                name +
                DigestHelper.combine(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                code +
                DigestHelper.combine(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                label +
                DigestHelper.combine(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                extra +
                DigestHelper.combine(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                json +
                DigestHelper.combine(byteArrayOf(), byteArrayOf())
    }
}
