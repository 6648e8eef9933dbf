/*
 * Builds analytics event requests and sends them as asynchronous HTTP GETs, and only logs how each
 * one turns out. Callers first get a parameter map from buildEventParams. They then pass it to
 * reportEvent, which adds an action value and a price scaled by 10^8, or to reportSimpleEvent,
 * which adds a different action value. Both go through sendRequest, which turns the map into a
 * query string with buildQuery. A stored on/off flag, read lazily by ensureInitialized and written
 * by setTrackingEnabled, decides whether either report method sends anything.
 */
package unnamed

import android.net.Uri
import android.os.Build
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.io.IOException
import java.util.Locale
import kotlin.math.pow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object EventReporter {
    // ========== 上报请求常量 ==========
    private val authKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Query parameter names and fixed values, produced once by StringFog.decrypt when the object
     * is first used; the build and report methods use them as map keys and values.
     */
    private val appKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val osKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val eventNameKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val appIdKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val actionKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val priceKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val timestampKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val sourceKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val brandKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val modelKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val extraKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val packageKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val simpleActionValue = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val actionValue = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val sourceValue = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Makes ensureInitialized open the store and read the flag only once; until that happens,
     * enabled stays at its default of true.
     */
    private var initialized = false
    private var enabled = true
    /**
     * Model and brand are URL-encoded once here because buildQuery appends values as they are,
     * without encoding.
     */
    private var deviceModel = Uri.encode(Build.MODEL)
    private var deviceBrand = Uri.encode(Build.BRAND)
    /**
     * One shared client; every request is enqueued on it.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder().build()
    // 请求头的值
    private val authValue = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Reading store before ensureInitialized has run throws UninitializedPropertyAccessException,
     * so each public method calls ensureInitialized first.
     */
    lateinit var store: SharedPrefs

    private fun sendRequest(
        type: String,
        params: HashMap<String, Any>,
        eventName: String
    ) {
        // The URL is a fixed prefix plus the query from buildQuery; apart from brand, model and
        // extra, parameter values are inserted without encoding.
        val url = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + buildQuery(params)
        val tag = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        val msg = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder().append(eventName), type)
        Logger2.log(tag, msg.append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(url).toString())

        val authHeader = Headers.Builder().add(authKey, authValue).build()
        val request = Request.Builder()
            .url(url).headers(authHeader).get().build()
        // enqueue returns at once and the callbacks run on OkHttp's dispatcher thread, so the
        // caller never sees the result; it is only logged.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                try {
                    // A non-2xx status skips reading the body and logs just response.code.
                    if (response.isSuccessful) {
                        val result = response.body?.string()
                        Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            StringBuilder().append(eventName).append(type).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(result).toString())
                        if (result.isNullOrEmpty()) {
                            Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                StringBuilder().append(eventName).append(type).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                        } else {
                            // A body that is not JSON makes JSONObject throw; the catch below logs
                            // the exception message, so the exception does not leave onResponse.
                            val jsonObj = JSONObject(result)
                            val code = jsonObj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            val msg = jsonObj.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            // Only code 1 counts as success. optInt returns 0 when the field is
                            // missing, so a reply without a code is logged with its msg as a
                            // non-success.
                            if (code == 1) {
                                Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                    StringBuilder().append(eventName).append(type).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(code).append(" ").toString())
                            } else {
                                Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                    StringBuilder().append(eventName).append(type).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(code).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(msg).toString())
                            }
                        }
                    } else {
                        Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            StringBuilder().append(eventName).append(type).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(response.code).toString())
                    }
                } catch (ex: Exception) {
                    Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        StringBuilder().append(eventName).append(type).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(ex.message).toString())
                }
            }

            // Called for connection errors, timeouts and cancellation, with no response to
            // inspect.
            override fun onFailure(call: Call, e: IOException) {
                Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringBuilder().append(eventName).append(type).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).toString())
            }
        })
    }

    /**
     * enabled becomes true only when the stored state equals one specific value, and the default
     * passed to getString decides the result before anything has been stored.
     */
    private fun ensureInitialized() {
        if (!EventReporter.initialized) {
            EventReporter.store = PrefsCache.getInstance(
                AppContextHolder.context,
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            val state = EventReporter.store.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            EventReporter.enabled = (state == StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            EventReporter.initialized = true
        }
    }

    /**
     * Joins the entries as key=value& and then drops the final '&'. For example, {a=1, b=2} gives
     * "a=1&b=2", in HashMap iteration order rather than insertion order. An empty map makes
     * deleteCharAt(-1) throw.
     */
    private fun buildQuery(params: HashMap<String, Any>): String {
        val sb = StringBuffer()
        for (key in params.keys) {
            sb.append(key + "=" + params[key] + "&")
        }
        sb.deleteCharAt(sb.lastIndex)
        return sb.toString()
    }

    /**
     * Calls ensureInitialized so store is set, then saves the choice so it outlives the process,
     * and then updates the in-memory flag.
     */
    fun setTrackingEnabled(enabled: Boolean) {
        ensureInitialized()
        store.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            if (enabled) StringFog.decrypt(byteArrayOf(86), byteArrayOf()) else StringFog.decrypt(byteArrayOf(-70), byteArrayOf())
        )
        EventReporter.enabled = enabled
    }

    // 上报自定义事件
    fun reportEvent(
        eventName: String,
        params: HashMap<String, Any>,
        price: String
    ) {
        ensureInitialized()
        // When disabled, it logs and returns before touching params.
        if (!enabled) {
            Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        // These entries go into the caller's own map, so a map reused across calls keeps them.
        params[actionKey] = actionValue
        params[priceKey] = parseScaledValue(price)
        sendRequest(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params, eventName)
    }

    // 上报简单事件（无价格参数）
    fun reportSimpleEvent(eventName: String, params: HashMap<String, Any>) {
        ensureInitialized()
        if (!enabled) {
            Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        params[actionKey] = simpleActionValue
        sendRequest(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params, eventName)
    }

    /**
     * Each call returns a new map holding device, app and session fields; the report methods then
     * add the action entries.
     */
    fun buildEventParams(
        appKeyValue: String,
        eventName: String,
        extraData: String
    ): HashMap<String, Any> {
        ensureInitialized()
        val params = HashMap<String, Any>()
        params[appKey] = appKeyValue
        params[osKey] = AdConfig2.instance.identifier.lowercase(Locale.ROOT)
        params[eventNameKey] = eventName
        params[appIdKey] = AdConfig2.instance
            .getSessionKey(AppContextHolder.context)
        // Whole seconds by integer division: 12345 ms becomes 12.
        params[timestampKey] = System.currentTimeMillis() / 1000
        params[sourceKey] = sourceValue
        params[brandKey] = deviceBrand
        params[modelKey] = deviceModel
        // Of the caller's strings, only extraData is encoded; appKeyValue and eventName go into
        // the query unencoded.
        params[extraKey] = Uri.encode(extraData)
        params[packageKey] = AppContextHolder.context.packageName
        return params
    }

    // 解析并放大金额，增加容错
    private fun parseScaledValue(priceStr: String): Long {
        // "1.5" gives 1.5 × 10^8 = 150000000, and toLong cuts off any fraction. An empty or
        // non-numeric string throws NumberFormatException, which turns into 0.
        return try {
            (priceStr.toDouble() * 10.0.pow(8)).toLong()
        } catch (e: Exception) {
            0L
        }
    }
}
