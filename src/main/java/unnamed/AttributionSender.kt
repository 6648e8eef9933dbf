package unnamed

import android.content.Context

import java.io.IOException
import java.net.URL
import java.security.GeneralSecurityException
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

object AttributionSender {

    private val httpClient = OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()

    private fun buildPayload(requestData: String, currentTime: Long): String {
        val payload = JSONObject()

        try {
            DebugLog.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + requestData,
            )
            val encryptedData = try {
                CryptoHelper.sign(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    requestData,
                ).also {
                    DebugLog.debug(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + requestData,
                    )
                }
            } catch (e: Exception) {
                DebugLog.error(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e.message,
                )
                ""
            }
            payload.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), encryptedData)
            payload.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentTime)
        } catch (e: Exception) {
            DebugLog.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e.message,
            )
        }
        DebugLog.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + payload,
        )
        return payload.toString()
    }

    fun send(context: Context, finalUrl: String, callback: Callback) {
        val method = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val currentTime = System.currentTimeMillis()
        val requestId = UUID.randomUUID()

        DebugLog.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + finalUrl +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + method,
        )

        val userId = AttributionManager.getUserId()

        val requestData = JSONObject()
            .apply {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), requestId)
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), context.packageName)
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userId)
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AttributionManager.getProviderToken())
            }
            .toString()

        val payload = buildPayload(requestData, currentTime)

        var mediaType = MediaType.parse(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        var body = RequestBody.create(mediaType, payload)

        var headersMap: Map<String, String>? = null

        try {
            headersMap = CryptoHelper.getHeaders(URL(finalUrl).host, method)
            DebugLog.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + method +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + headersMap,
            )
        } catch (e: Exception) {
            DebugLog.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e.message,
            )
        }
        val forwarderToken = try {
            CryptoHelper.encrypt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
            ""
        }

        var signature = RequestSigner.sign(
            "${RequestSigner.separator}$payload${RequestSigner.separator}$currentTime${RequestSigner.separator}",
        )

        val requestBuilder = Request.Builder()
            .url(finalUrl)
            .addHeader(StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentTime.toString())
            .addHeader(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .addHeader(StringDecoder.decode(byteArrayOf(), byteArrayOf()), signature)
            .post(body)

        if (forwarderToken.isNotEmpty()) {
            requestBuilder.addHeader(StringDecoder.decode(byteArrayOf(), byteArrayOf()), forwarderToken)
        }

        if (headersMap != null) {
            headersMap.forEach { requestBuilder.addHeader(it.key, it.value) }
        }

        val request = requestBuilder.build()
        DebugLog.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.headers(),
        )

        val call = httpClient.newCall(request)

        // Without a user id the request is reported as failed instead of being sent
        if (userId.isEmpty()) {
            callback.onFailure(call, IOException(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        } else {
            call.enqueue(callback)
        }
    }
}
