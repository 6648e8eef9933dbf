package unnamed

import android.content.Context
import okhttp3.Headers
import org.json.JSONObject

/**
 * Builds the config server's request and reads its answer into a [MediaPayload].
 *
 * The config sits under `data` in the answer:
 * `{"title", "signature", "url", "label", "section": {"heading", "position",
 * "caption": {"text", "subtitle", "link", "footer"},
 * "items": [{"name", "description", "author", "thumbnail", "date", "category", "url"}]}}`.
 */
object RequestBuilder {
    /** Set once the config server has answered. */
    @JvmField
    var enabled = false

    /** The signed headers of the request, with the host signature and the stored config version. */
    fun buildHeaders(payload: String, updateSignature: Boolean, storedVersion: String?, signature: Map<String, String>): Headers {
        val builder = DeviceInfo.buildSignedHeaders(payload, updateSignature).newBuilder()
        signature.forEach { (name, value) -> builder.set(name, value) }
        if (!storedVersion.isNullOrEmpty()) {
            builder.set("X-Config-Version", storedVersion)
        }
        return builder.build()
    }

    fun buildTimedJson(payload: String): JSONObject =
        JSONObject().put("data", payload).put("time", System.currentTimeMillis())

    /** Reads the config from an answer; a fresh answer also keeps its item list. */
    @JvmOverloads
    fun parseResponse(context: Context, response: JSONObject, fromServer: Boolean = false): MediaPayload? {
        val data = response.optJSONObject("data") ?: return null
        val payload = MediaPayload()
        payload.title = data.optString("title")
        payload.signature = data.optString("signature")
        payload.setUrl(data.optString("url"))
        payload.setLabel(data.optString("label"))
        val sectionJson = data.optJSONObject("section")
        if (sectionJson != null) {
            val section = MediaPayload.Section()
            section.heading = sectionJson.optString("heading")
            section.position = sectionJson.optInt("position")
            sectionJson.optJSONObject("caption")?.let {
                section.caption = MediaPayload.Section.Caption().apply {
                    text = it.optString("text")
                    setSubtitle(it.optString("subtitle"))
                    link = it.optString("link")
                    setFooter(it.optString("footer"))
                }
            }
            val itemsJson = sectionJson.optJSONArray("items")
            if (itemsJson != null) {
                section.items = (0 until itemsJson.length()).mapNotNull { index ->
                    itemsJson.optJSONObject(index)?.let {
                        MediaPayload.Section.Item().apply {
                            name = it.optString("name")
                            description = it.optString("description")
                            setAuthor(it.optString("author"))
                            thumbnail = it.optString("thumbnail")
                            setDate(it.optString("date"))
                            category = it.optString("category")
                            url = it.optString("url")
                        }
                    }
                }
                payload.rawItems = itemsJson
                if (fromServer) {
                    RemoteConfigManager.getInstance().saveJsonArray(context, itemsJson)
                }
            }
            payload.section = section
        }
        return payload
    }
}
