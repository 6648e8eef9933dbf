package unnamed

import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * Sends the ad config requests. [userAgent] is the server's base address: the setting
 * [ADS_URL_PROPERTY] until a retry sets another.
 */
class UserAgentClient private constructor() {
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    var userAgent: String = System.getProperty(ADS_URL_PROPERTY, "http://localhost/")!!
        private set

    fun setUserAgent(agent: String) {
        userAgent = agent
    }

    /** A POST of [body] to [url], signed with [sign] at [timestamp]; [params] go in the query. */
    fun postCall(
        sign: String,
        timestamp: String,
        version: String,
        url: String,
        body: String,
        params: Map<String, String>?
    ): Call {
        val address = url.toHttpUrl().newBuilder()
        params?.forEach { (name, value) -> address.addQueryParameter(name, value) }
        val request = Request.Builder()
            .url(address.build())
            .header("sign", sign)
            .header("timestamp", timestamp)
            .header("version", version)
            .post(body.toRequestBody("text/plain; charset=utf-8".toMediaType()))
            .build()
        return client.newCall(request)
    }

    companion object {
        const val ADS_URL_PROPERTY = "unnamed.ads.url"

        private val shared by lazy { UserAgentClient() }

        @JvmStatic
        fun getInstance(): UserAgentClient = shared
    }
}
