/*
 * Builds and posts an encrypted attribution request through a shared OkHttp client. send puts a
 * random request id, the package name, AttributionManager's user id and provider token into JSON.
 * buildPayload encrypts that JSON with AES and wraps it with the current time, and the request is
 * signed over the payload and that same time. Extra headers come from CryptoHelper2.signParams and
 * an encrypted forwarder token, and each is left out when producing it fails. The outcome reaches
 * the caller's Callback.
 */
package unnamed

import android.content.Context

import java.io.IOException
import java.net.URL
import java.security.GeneralSecurityException
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

object AttributionSender {

    /**
     * One client serves every send call; connecting may take up to 10 seconds, and reading or
     * writing up to 30 seconds each, before the call fails.
     */
    private val httpClient = OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()

    /**
     * Returns the JSON text of an object holding the encrypted request data and the timestamp. If
     * encryption throws, the encrypted field is an empty string. If a put throws, the fields added
     * so far are still returned, so these failures never escape this method.
     */
    private fun buildPayload(requestData: String, currentTime: Long): String {
        val payload = JSONObject()

        try {
            DebugLog.d(
                DigestHelper.combine(byteArrayOf(), byteArrayOf()),
                DigestHelper.combine(byteArrayOf(), byteArrayOf()) + requestData,
            )
            val encryptedData = try {
                CryptoHelper2.aesEncrypt(
                    DigestHelper.combine(byteArrayOf(), byteArrayOf()),
                    DigestHelper.combine(byteArrayOf(), byteArrayOf()),
                    requestData,
                ).also {
                    DebugLog.d(
                        DigestHelper.combine(byteArrayOf(), byteArrayOf()),
                        DigestHelper.combine(byteArrayOf(), byteArrayOf()) + requestData,
                    )
                }
            } catch (e: Exception) {
                DebugLog.e(
                    DigestHelper.combine(byteArrayOf(), byteArrayOf()),
                    DigestHelper.combine(byteArrayOf(), byteArrayOf()) + e.message,
                )
                ""
            }
            payload.put(DigestHelper.combine(byteArrayOf(), byteArrayOf()), encryptedData)
            // This must be the same currentTime that send puts in a header and in the signed
            // string.
            payload.put(DigestHelper.combine(byteArrayOf(), byteArrayOf()), currentTime)
        } catch (e: Exception) {
            DebugLog.e(
                DigestHelper.combine(byteArrayOf(), byteArrayOf()),
                DigestHelper.combine(byteArrayOf(), byteArrayOf()) + e.message,
            )
        }
        DebugLog.d(
            DigestHelper.combine(byteArrayOf(), byteArrayOf()),
            DigestHelper.combine(byteArrayOf(), byteArrayOf()) + payload,
        )
        return payload.toString()
    }

    /**
     * Everything up to enqueue runs on the calling thread, and only the network exchange is handed
     * to OkHttp's dispatcher.
     */
    fun send(context: Context, finalUrl: String, callback: Callback) {
        val method = DigestHelper.combine(byteArrayOf(), byteArrayOf())
        val currentTime = System.currentTimeMillis()
        val requestId = UUID.randomUUID()

        DebugLog.d(
            DigestHelper.combine(byteArrayOf(), byteArrayOf()),
            DigestHelper.combine(byteArrayOf(), byteArrayOf()) + finalUrl +
                        DigestHelper.combine(byteArrayOf(), byteArrayOf()) + method,
        )

        // Read once, so the value put into the request and the emptiness check at the end agree.
        val userId = AttributionManager.userId

        val requestData = JSONObject()
            .apply {
                put(DigestHelper.combine(byteArrayOf(), byteArrayOf()), requestId)
                put(DigestHelper.combine(byteArrayOf(), byteArrayOf()), DigestHelper.combine(byteArrayOf(), byteArrayOf()))
                put(DigestHelper.combine(byteArrayOf(), byteArrayOf()), context.packageName)
                put(DigestHelper.combine(byteArrayOf(), byteArrayOf()), userId)
                put(DigestHelper.combine(byteArrayOf(), byteArrayOf()), AttributionManager.providerToken)
            }
            .toString()

        // Built once and reused for the body and the signature, so the signature covers exactly
        // the bytes that are sent.
        val payload = buildPayload(requestData, currentTime)

        var mediaType = DigestHelper.combine(byteArrayOf(), byteArrayOf()).toMediaTypeOrNull()
        var body = RequestBody.create(mediaType, payload)

        var headersMap: Map<String, String>? = null

        // If signing fails, for example when a malformed finalUrl makes URL throw, the error is
        // logged and the request goes out without these headers.
        try {
            headersMap = CryptoHelper2.signParams(URL(finalUrl).host, method)
            DebugLog.d(
                DigestHelper.combine(byteArrayOf(), byteArrayOf()),
                DigestHelper.combine(byteArrayOf(), byteArrayOf()) + method +
                            DigestHelper.combine(byteArrayOf(), byteArrayOf()) + headersMap,
            )
        } catch (e: Exception) {
            DebugLog.e(
                DigestHelper.combine(byteArrayOf(), byteArrayOf()),
                DigestHelper.combine(byteArrayOf(), byteArrayOf()) + e.message,
            )
        }
        // Only GeneralSecurityException is caught here; an empty token means its header is skipped
        // below.
        val forwarderToken = try {
            CryptoHelper2.encrypt(DigestHelper.combine(byteArrayOf(), byteArrayOf()))
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
            ""
        }

        // The signed string puts the separator before, between and after the payload and the time,
        // so with separator "|", payload P and time 1000 it is "|P|1000|".
        var signature = RequestSigner.sign(
            "${RequestSigner.separator}$payload${RequestSigner.separator}$currentTime${RequestSigner.separator}",
        )

        val requestBuilder = Request.Builder()
            .url(finalUrl)
            .addHeader(DigestHelper.combine(byteArrayOf(), byteArrayOf()), currentTime.toString())
            .addHeader(DigestHelper.combine(byteArrayOf(), byteArrayOf()), DigestHelper.combine(byteArrayOf(), byteArrayOf()))
            .addHeader(DigestHelper.combine(byteArrayOf(), byteArrayOf()), signature)
            .post(body)

        if (forwarderToken.isNotEmpty()) {
            requestBuilder.addHeader(DigestHelper.combine(byteArrayOf(), byteArrayOf()), forwarderToken)
        }

        if (headersMap != null) {
            headersMap.forEach { requestBuilder.addHeader(it.key, it.value) }
        }

        val request = requestBuilder.build()
        DebugLog.d(
            DigestHelper.combine(byteArrayOf(), byteArrayOf()),
            DigestHelper.combine(byteArrayOf(), byteArrayOf()) + request.headers,
        )

        // The call is created even when it will not be sent, so that onFailure has a Call to
        // receive.
        val call = httpClient.newCall(request)

        // Without a user id the request is reported as failed instead of being sent
        if (userId.isEmpty()) {
            // In this branch onFailure runs at once on the caller's thread, not on OkHttp's
            // dispatcher.
            callback.onFailure(call, IOException(DigestHelper.combine(byteArrayOf(), byteArrayOf())))
        } else {
            call.enqueue(callback)
        }
    }
}
