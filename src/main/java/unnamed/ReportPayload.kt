package unnamed

import org.json.JSONException
import org.json.JSONObject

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

    init {
        json.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            name
        )
        json.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            code
        )
        json.put(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), label
        )
        json.put(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), extra
        )
    }

    override fun toString(): String {
        return StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) +
                name +
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                code +
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                label +
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                extra +
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                json +
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
