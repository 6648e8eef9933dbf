/*
 * Builds POST calls over one shared OkHttp client with 30-second connect, read and write timeouts.
 * postCall picks a form body or a string body from the runtime type of its body argument. It
 * attaches four fixed headers, then any caller headers, and returns a Call that has not been run,
 * so the caller chooses to execute or enqueue it. The instance is created once, lazily, so every
 * caller shares the same client.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class NetworkClient {
    
    companion object {
        /**
         * SYNCHRONIZED makes concurrent first accesses still construct only one NetworkClient.
         */
        private val instanceLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NetworkClient() }
        val instance: NetworkClient
            get() = instanceLazy.value
    }
    
    private val client: OkHttpClient
    /**
     * Read once from DeviceIdentity at construction. Initializers run in declaration order, so
     * this runs before the init block builds client.
     */
    var userAgent: String = loadUserAgent()
    
    init {
        val builder = OkHttpClient.Builder()
        with(builder) {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }
        
        client = builder.build()
    }
    
    private fun buildHeaders(
        platform: String,
        version: String,
        issueId: String,
        headers: Map<String, String>?
    ): Headers {
        val builder = Headers.Builder()
            .add(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            .add(StringFog.decrypt(byteArrayOf(), byteArrayOf()), platform)
            .add(StringFog.decrypt(byteArrayOf(), byteArrayOf()), version)
            .add(StringFog.decrypt(byteArrayOf(), byteArrayOf()), issueId)
        
        // Caller headers come after the fixed ones, and Headers.Builder.add keeps duplicate names
        // rather than replacing them.
        if(headers != null){
            for (header in headers) {
                builder.add(header.key, header.value)
            }
        }else{
            Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        val header = builder.build()
        Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + header, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        return header
    }
    
    private fun <K, V> buildFormBody(map: Map<K, V>?): RequestBody {
        val builder = FormBody.Builder()
        
        // Entries with null values are skipped. Keys and values are cast to String and treated as
        // already URL-encoded, so a=b%20c is sent unchanged.
        map?.forEach { (key, value) ->
            if (value != null)
                builder.addEncoded(key as String, value as String)
        }
        
        return builder.build()
    }
    
    private fun createStringBody(string: String): RequestBody {
        return RequestBody.create(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()).toMediaTypeOrNull(),
            string
        )
    }
    
    fun postCall(
        platform: String,
        version: String,
        issueId: String,
        url: String,
        body: Any,
        headers: Map<String, String>?
    ): Call {
        
        // Maps become form bodies and strings become bodies with a fixed media type.
        val requestBody = when (body) {
            is Map<*, *> -> buildFormBody(body as Map<String, String?>)
            is String -> createStringBody(body)
            else -> null
        }
        
        val requestBuilder = Request.Builder()
            .url(url)
            .headers(buildHeaders(platform, version, issueId, headers))
        
        val request = requestBuilder.post(requestBody!!)
            .build()
        return client.newCall(request)
    }
    
    private fun loadUserAgent() = DeviceIdentity.getInstance().getIdWithPrefix()
}
