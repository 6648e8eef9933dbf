/*
 * Fetches a remote configuration by posting encrypted device information to a server and applies
 * the reply. A call to reset or forceRefresh marks a request pending and posts this object through
 * MainThreads; run checks connectivity and calls sendRequest, which enqueues an OkHttp call with
 * this object as the callback. onResponse hands the body to parseResponse, which stores or reuses
 * the config, sends events and notifies listeners on the main looper. onFailure chooses a retry:
 * an immediate switch to another URL for DNS or SSL errors, or a timed retry on the primary URL
 * for other errors. Counters kept in the companion object are shared by every instance in the
 * process.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.URL
import java.net.UnknownHostException
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.connection.StringFog
import org.json.JSONArray
import org.json.JSONObject

/**
 * Listeners registered through onResult and addProgressListener are called on the main looper. The
 * URL in currentUrl decides where each request goes.
 */
class ConfigFetcher(private val context: Context) : Callback, Runnable, ResultListener2, RefreshControl, Refreshable {
    private val resultListeners = ArrayList<ResultListener>()
    private val progressListeners = ArrayList<TimeTickListener>()
    private var lastUrl = ""
    /**
     * Copy of failureCount taken at the end of onFailure; it goes into every analytics event as
     * the retry count.
     */
    private var reportedFailures = 0
    private var deviceId = ""
    /**
     * Starts empty and is first set by reset, forceRefresh or a retry branch, before sendRequest
     * parses it with URL.
     */
    private var currentUrl = ""
    private val fallbackUrl: String
    private var store: SharedPrefs
    private val httpClient: OkHttpClient
    private val retryTimer = Timer()
    /**
     * Set by beginSession; getElapsedMillis measures request duration from it.
     */
    private var startTimeMillis: Long = 0
    /**
     * Waits for timed retries after generic IO errors: index 0 waits 30000 ms (30 s), index 1
     * waits 60000 ms (60 s).
     */
    private val retryDelays = arrayOf<Long>(30000, 60000) // 毫秒
    private val primaryUrl: String
    private val secondaryUrl: String
    /**
     * onFailure sets this to true and onResponse sets it to false, so a retry timer that fires
     * after a successful response does nothing.
     */
    private var retryAllowed = true
    private var versionCode = -1
    private val productId = 64602
    private val clientKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Builds the three endpoint URLs once; later code only switches currentUrl between them.
     */
    init {
        // 初始化序列号
        deviceId = ConfigLoader.getId(context)
        // 配置 OkHttp 客户端
        val builder = OkHttpClient.Builder()
        val timeOutSeconds: Long = 30
        // The same 30-second limit applies to connect, write and read.
        httpClient = builder.connectTimeout(timeOutSeconds, TimeUnit.SECONDS).writeTimeout(timeOutSeconds, TimeUnit.SECONDS).readTimeout(timeOutSeconds, TimeUnit.SECONDS).build()
        // 读取请求计数器
        requestCount = RemoteConfigManager.getInstance().getStoredInt(context)
        versionCode = ConfigLoader.getMinVersion(context)
        // 读取或初始化路径
        store = PrefsCache.getDefaultInstance(context)
        val urlKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        var baseUrl = store.getString(urlKey, "")
        // With no stored base URL, one entry is picked at random from the default list and saved,
        // so later instances reuse the same choice. An empty default list makes nextInt(0) throw.
        if (baseUrl.isEmpty()) {
            val random = Random()
            val randomIndex = random.nextInt(StringKeys.getDefaultList().size)
            baseUrl = StringKeys.getDefaultList()[randomIndex]
            Logger2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + randomIndex.toString() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + baseUrl)
            store.putString(urlKey, baseUrl)
        } else {
            Logger2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + baseUrl)
        }
        // The primary and secondary URLs carry deviceId; the fallback URL does not.
        primaryUrl = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + deviceId + baseUrl
        secondaryUrl = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + deviceId + baseUrl
        fallbackUrl = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + baseUrl
    }

    /**
     * These fields are static, so every ConfigFetcher instance shares them.
     */
    companion object {
        /**
         * Counts sendRequest calls; sendRequest checks it against 300 and persists it through
         * RemoteConfigManager.
         */
        private var requestCount = 0
        /**
         * Counts consecutive failures; onFailure retries while it is below 2, so one run allows
         * two retries and gives up on the third failure.
         */
        private var failureCount = 0
        private var retryIndex = 0
        /**
         * Guards beginSession against posting a second run while one is outstanding.
         */
        private var requestPending = false
        private val logTag = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        /**
         * Set by forceRefresh and consumed by the compareAndSet in sendRequest.
         */
        private val forceFlag = AtomicBoolean(false)
        private val errorLabel = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Runs on an OkHttp thread. Each failure first sends a duration event and notifies listeners,
     * then retries or stops.
     */
    override fun onFailure(call: Call, e: IOException) {
        reportNetworkError(e)
        retryAllowed = true
        Logger2.logError(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.toString())
        postFailure(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message, errorLabel)
        // Example: failures at failureCount 0 and 1 each schedule a retry and raise the count to 1
        // and 2. A third failure sees 2, clears retryIndex and failureCount and points currentUrl
        // back at the primary URL.
        if (failureCount < 2) {
            failureCount++
            handleRequestError(e)
        } else {
            Logger2.logVerbose(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + failureCount.toString() + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            retryIndex = 0
            failureCount = 0
            currentUrl = primaryUrl
            // Clearing the pending flag lets the next reset or forceRefresh start a new run.
            requestPending = false
        }
        // Copied after the branch, so the next event reports 1 or 2 during retries and 0 once the
        // fetcher gives up.
        reportedFailures = failureCount
    }

    /**
     * Any HTTP status counts as a response here. Non-JSON bodies fail inside parseResponse and are
     * reported as failures.
     */
    override fun onResponse(call: Call, response: Response) {
        Logger2.logDebug(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + response.code.toString() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + response.message)
        parseResponse(response)
        requestPending = false
        // Cancels any retry still waiting on retryTimer, because that task checks this flag when
        // it fires.
        retryAllowed = false
        if (!RequestBuilder.enabled) {
            RequestBuilder.enabled = true
        }
        if (failureCount > 0) {
            failureCount = 0
        }
        if (retryIndex > 0) {
            retryIndex = 0
        }
    }

    /**
     * ResponseBody.string() consumes the body, so it is read exactly once here. A missing required
     * key makes getString throw, which the catch at the end reports.
     */
    private fun parseResponse(response: Response) {
        var body = response.body?.string()
        Logger2.logDebug(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + body)
        try {
            val result = JSONObject(body!!)
            val remoteInfo = result.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val serviceDesc = result.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val remoteVersion = result.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // optLong gives 0 when the key is absent, so progress listeners then receive 0.
            val refreshIntervalSeconds = result.optLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val configManager = RemoteConfigManager.getInstance()
            configManager.setRefreshIntervalSeconds(context, refreshIntervalSeconds)
            // Only this one status value leads to applying a config. Any other status goes to the
            // failure branch at the end.
            if (remoteInfo == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                val storedVersion = configManager.getStoredValue(context)
                // A null or empty stored version never matches, so the first fetch always parses
                // the reply.
                val versionMatch = !storedVersion.isNullOrEmpty() && remoteVersion == storedVersion
                Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + remoteVersion + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + storedVersion)
                var targetConfig: MediaPayload?
                val reusedStoredConfig = if (versionMatch) {
                    Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + storedVersion)
                    targetConfig = configManager.loadConfig(context)
                    true
                } else {
                    // If the new reply cannot be parsed, the stored config is used instead, and
                    // body is replaced by the stored text so later saves write that text back.
                    targetConfig = RequestBuilder.parseResponse(context, result, true)
                    if (targetConfig == null) {
                        targetConfig = configManager.loadConfig(context)
                        body = configManager.readStoredConfig(context)
                    }
                    false
                }
                if (targetConfig != null) {
                    targetConfig.setTimestamp(refreshIntervalSeconds)
                }
                if (targetConfig != null) {
                    val previousData = configManager.getJsonArray(context)
                    Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + previousData + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + targetConfig.section?.caption?.link)
                    // Fields are saved only when the version changed; a reused stored config is
                    // already on disk.
                    if (!versionMatch) {
                        Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        configManager.saveKeyValue(context, targetConfig.signature ?: "")
                        configManager.saveText(context, targetConfig.section?.heading ?: "")
                        configManager.saveTag(context, targetConfig.section?.caption?.text ?: "")
                        configManager.saveValue(context, targetConfig.section?.caption?.link ?: "")
                        configManager.saveEncrypted(context, body)
                    }
                    configManager.updateTimestamp(context)
                    // Seconds are turned into milliseconds for listeners. Example: an interval of
                    // 600 gives onTick(600000).
                    postProgress(refreshIntervalSeconds * 1000)
                    configManager.updateConfig(targetConfig)
                    Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + configManager.updateTimeText)
                    Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    HTvSingleton.getInstance().evaluateState()
                    postSuccess()
                    // Passes true to reportSuccess when the stored config was reused, which
                    // becomes flag 1 in the event.
                    reportSuccess(reusedStoredConfig, remoteVersion)
                    // previousData was read before updateConfig ran, so the comparison is between
                    // the old item list and the new one.
                    if (hasChanged(previousData, targetConfig.rawItems)) {
                        Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        AdManager.getSharedInstance().host.clock.refresh()
                    }
                } else {
                    // Reached when the status matched but neither parsing nor the stored fallback
                    // produced a config.
                    reportFailure(StringFog.decrypt(byteArrayOf(), byteArrayOf()), remoteInfo, body)
                    Logger2.logWarn(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + remoteInfo)
                }
            } else {
                Logger2.logWarn(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + remoteInfo)
                reportFailure(serviceDesc, remoteInfo, body)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            //记录日志
            val msg = e.message ?: (e.localizedMessage ?: StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            Logger2.logWarn(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Only about 5 percent of parse failures send the raw body with the failure event; the
            // rest send an empty string.
            val errorBody = if (shouldSample()) body else ""
            reportFailure(msg, errorLabel, errorBody ?: "")
        }
    }

    /**
     * nextInt(100) gives 0 to 99. Adding 1 gives 1 to 100, and values 1 to 5 count as sampled,
     * which is 5 in 100.
     */
    private fun shouldSample(): Boolean {
        val randomValue = Random().nextInt(100)
        val sampleValue = randomValue.plus(1)
        val sampled = sampleValue <= 5
        Logger2.logDebug(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + sampleValue + '\uff0c' + ({
            if (sampled) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else StringFog.decrypt(byteArrayOf(), byteArrayOf())
        })())
        return sampled
    }

    /**
     * Returns whether the item list differs. Two nulls are equal, and exactly one null counts as
     * changed.
     */
    private fun hasChanged(previous: JSONArray?, current: JSONArray?): Boolean {
        return when {
            previous == null && current == null -> {
                Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                false
            }

            previous != null && current != null -> {
                // Each item's key joins five optional string fields. Missing fields add an empty
                // string, and one builder is reused for every key.
                fun buildKey(item: JSONObject, sb: StringBuilder): String {
                    sb.clear()
                    with(item) {
                        sb.append(optString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                        sb.append(optString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                        sb.append(optString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                        sb.append(optString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                        sb.append(optString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                    }
                    return sb.toString()
                }

                val sb = StringBuilder()
                // Entries that are not JSON objects are skipped when the set of previous keys is
                // built.
                val prevKeys = (0 until previous.length()).mapNotNull { index ->
                    previous.optJSONObject(index)?.let { buildKey(it, sb) }
                }.toSet()

                // A different length counts as changed before any keys are compared.
                val lengthMatch = previous.length() == current.length()
                if (!lengthMatch) {
                    Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    return true
                }

                // Each current object must have its key in the previous set. Non-object entries
                // are skipped.
                for (index in 0 until current.length()) {
                    val currentItem = current.optJSONObject(index) ?: continue
                    val currentKey = buildKey(currentItem, sb)
                    if (currentKey !in prevKeys) {
                        // sb still holds the key that was just built, so the log shows the item
                        // that did not match.
                        Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + sb)
                        return true
                    }
                }

                Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                false
            }

            else -> {
                Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                true
            }
        }
    }

    /**
     * Entered through MainThreads.post from beginSession. Without connectivity, all retry state is
     * cleared and no request is sent.
     */
    override fun run() {
        // 网络检测
        val isConnected = NetworkUtils.isNetworkConnected(context)
        if (!isConnected) {
            Logger2.logDebug(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            requestPending = false
            retryAllowed = true
            retryIndex = 0
            failureCount = 0
        } else {
            val config = RemoteConfigManager.getInstance()
            // 首次呼叫处理
            val firstTimeFlag = config.getOrCreateFirstTime(context)
            val isFirstTime = FlagUtils.isSet(firstTimeFlag)
            if (isFirstTime) {
                sendRequest()
            } else {
                requestCount = 0
                config.setMaxIntValue(context, -1)
                sendRequest()
            }
        }
    }

    /**
     * When called from onFailure, retryAllowed has just been set to true, so the retry branches
     * are taken on that path.
     */
    private fun handleRequestError(e: IOException) {
        var friendlyMessage: String
        when (e) {
            is UnknownHostException -> {
                if (retryAllowed) {
                    // A DNS failure retries at once with the fallback URL, which has no deviceId.
                    currentUrl = fallbackUrl
                    restartPending()
                    friendlyMessage = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    friendlyMessage = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }
            }

            is SSLException -> {
                if (retryAllowed) {
                    // An SSL failure retries at once with the secondary URL.
                    currentUrl = secondaryUrl
                    restartPending()
                    friendlyMessage = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                } else friendlyMessage = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }

            else -> {
                // Keeps the index within retryDelays, which has two entries.
                if (retryIndex > 1) {
                    retryIndex = 0
                }
                friendlyMessage = ""
                try {
                    val delay = retryDelays[retryIndex]
                    val seconds = delay / 1000
                    friendlyMessage = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + seconds + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    // The task runs on the Timer's own thread and checks retryAllowed when it
                    // fires, not when it was scheduled.
                    val retryTask: TimerTask = object : TimerTask() {
                        override fun run() {
                            if (retryAllowed) {
                                currentUrl = primaryUrl
                                restartPending()
                            } else {
                                Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            }
                        }
                    }
                    retryTimer.schedule(retryTask, delay)
                    // The next generic failure waits longer: the first waits 30 s and the second
                    // 60 s.
                    retryIndex++
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + failureCount + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + friendlyMessage + " ")
    }

    /**
     * The request is asynchronous. Its result arrives later through onResponse or onFailure on
     * this object.
     */
    private fun sendRequest() {
        // at most 300 requests unless a refresh is forced
        if (!forceFlag.compareAndSet(true, false) && requestCount >= 300) {
            Logger2.logVerbose(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } else {
            requestCount++
            val httpRequestBuilder = Request.Builder()
            val jsonObject = DeviceInfo.collectDeviceInfo(context)
            var payloadContent = jsonObject.toString()
            Logger2.logDebug(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + payloadContent)
            try {
                payloadContent = CryptoHelper2.encrypt(payloadContent)
                Logger2.logDebug(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + payloadContent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val endpointUrl = currentUrl
            val secretKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + currentUrl)
            // URL(currentUrl) throws if currentUrl is not a valid URL, such as the empty starting
            // value.
            val parsedUrl = URL(currentUrl)
            // The signature is computed over the host only, so changing the path does not change
            // it.
            var signatureHeader = CryptoHelper2.signParams(parsedUrl.host, secretKey)
            Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + signatureHeader)
            val manager = RemoteConfigManager.getInstance()
            val stored = manager.getStoredValue(context)
            val headers = RequestBuilder.buildHeaders(payloadContent, true, stored, signatureHeader)
            Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + headers)
            val timedJson = RequestBuilder.buildTimedJson(payloadContent)
            val jsonBody = timedJson.toString()
            Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + jsonBody)
            val requestBody = RequestBody.create(StringFog.decrypt(byteArrayOf(), byteArrayOf()).toMediaTypeOrNull(), jsonBody)
            httpRequestBuilder.url(endpointUrl).headers(headers).post(requestBody)
            val request = httpRequestBuilder.build()
            // newBuilder() makes a client that shares the original's connection pool and settings,
            // and enqueue sends the result back to onResponse or onFailure.
            httpClient.newBuilder().build().newCall(request).enqueue(this)
            Logger2.logInfo(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + endpointUrl)
            EventLogger2.sendSimpleEvent(
                versionCode.toString(),
                productId.toString(),
                clientKey,
                endpointUrl,
                reportedFailures.toString(),
                stored
            )
            // lastUrl is the URL that later duration, success and failure events report.
            lastUrl = endpointUrl
            // The count is persisted after each send, so the constructor can restore it.
            manager.putInt(context, requestCount)
            Logger2.logVerbose(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + requestCount + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    private fun reportNetworkError(e: IOException) {
        val duration = getElapsedMillis()
        EventLogger2.sendDurationEvent(
            versionCode.toString(),
            productId.toString(),
            clientKey,
            lastUrl,
            reportedFailures.toString(),
            errorLabel,
            e.message,
            duration
        )
    }

    /**
     * The absolute difference handles clock changes, and the result is capped at 600000 ms (10
     * minutes). If beginSession never ran, startTimeMillis is 0 and the result is the cap.
     */
    private fun getElapsedMillis(): Long {
        val current = System.currentTimeMillis()
        return Math.min(Math.abs(current - startTimeMillis), 60 * 10 * 1000L)
    }

    private fun reportSuccess(reusedConfig: Boolean, remoteVer: String) {
        val updateFlag = if (reusedConfig) 1 else 0
        val configManager = RemoteConfigManager.getInstance()
        // The same stored value fills two argument positions of the event.
        val storedValue = configManager.getStringValue(context, errorLabel)
        val textValue = configManager.getTextValue(context, errorLabel)
        val configJson = configManager.buildConfigJson(context)
        val duration = getElapsedMillis()
        EventLogger2.sendFullEvent(
            versionCode.toString(),
            productId.toString(),
            clientKey,
            lastUrl,
            reportedFailures.toString(),
            textValue,
            storedValue,
            storedValue,
            configJson,
            duration,
            updateFlag,
            remoteVer
        )
    }

    /**
     * Sends a failure event and notifies result listeners with the same message and code.
     */
    private fun reportFailure(customMessage: String, code: String, config: String) {
        val duration = getElapsedMillis()
        EventLogger2.sendFailureEvent(
            versionCode.toString(),
            productId.toString(),
            clientKey,
            lastUrl,
            reportedFailures.toString(),
            code,
            customMessage,
            config,
            duration
        )
        postFailureSafe(customMessage, code)
    }

    /**
     * Clears the guard before calling beginSession so that a retry is not dropped while the failed
     * run still counts as pending.
     */
    private fun restartPending() {
        requestPending = false
        beginSession()
    }

    private fun postFailureSafe(message: String?, serviceDesc: String) {
        postFailure(message ?: "", serviceDesc)
    }

    /**
     * A second call while a run is pending does nothing. The start time is recorded right after
     * posting.
     */
    private fun beginSession() {
        if (requestPending) {
            return
        }
        requestPending = true
        MainThreads.post(this)
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * The contains check means registering the same listener twice has no effect.
     */
    override fun onResult(listener: ResultListener) {
        if (!resultListeners.contains(listener)) {
            resultListeners.add(listener)
        }
    }

    /**
     * Always starts again from the primary URL with the reported failure count at zero.
     */
    override fun reset() {
        reportedFailures = 0
        currentUrl = primaryUrl
        beginSession()
    }

    override fun addProgressListener(listener: TimeTickListener) {
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener)
        }
    }

    /**
     * Clearing the pending flag lets beginSession run even during an outstanding request, and
     * forceFlag makes that request skip the 300 cap.
     */
    override fun forceRefresh() {
        requestPending = false
        forceFlag.set(true)
        reset()
    }

    /**
     * Callers run on OkHttp or Timer threads; posting to the main looper means listeners always
     * run on the main thread.
     */
    fun postFailure(msg: String, type: String) {
        Handler(Looper.getMainLooper()).post {
            if (resultListeners.isNotEmpty()) {
                for (listener in resultListeners) {
                    listener.onFailed(msg, type)
                }
            }
        }
    }

    /**
     * The value is in milliseconds, as computed in parseResponse.
     */
    fun postProgress(interval: Long) {
        Handler(Looper.getMainLooper()).post {
            if (progressListeners.isNotEmpty()) {
                for (listener in progressListeners) {
                    listener.onTick(interval)
                }
            }
        }
    }

    /**
     * Called only after a config has been applied, before the success event is sent.
     */
    fun postSuccess() {
        Handler(Looper.getMainLooper()).post {
            if (resultListeners.isNotEmpty()) {
                for (listener in resultListeners) {
                    listener.onSuccess()
                }
            }
        }
    }
}
