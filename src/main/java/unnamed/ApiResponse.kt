package unnamed

import org.json.JSONObject

/**
 * The ad config server's answer: a status code, the config's version, the (encoded) config and a
 * message, as a JSON object {"code": 200, "version": ..., "body": ..., "message": ...}.
 */
class ApiResponse private constructor(
    private val statusCode: Int,
    private val version: String,
    private var body: String,
    private val message: String
) {
    fun statusCode(): Int = statusCode

    fun version(): String = version

    fun body(): String = body

    fun message(): String = message

    /** The version is unchanged: the config is the one stored before. */
    fun useCachedBody(cached: String) {
        body = cached
    }

    override fun toString(): String = "[$statusCode $version $message]"

    companion object {
        fun parse(text: String): ApiResponse {
            val json = JSONObject(text)
            return ApiResponse(
                json.optInt("code"),
                json.optString("version"),
                json.optString("body"),
                json.optString("message")
            )
        }
    }
}
