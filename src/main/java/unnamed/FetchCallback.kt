/*
 * Receives the OkHttp result of one request sent by AdRequestManager.load and turns it into a
 * success or an error on the caller's RequestCallback. A 200 response resets the
 * consecutive-failure counter and compares the returned version with the one cached under
 * eventName. It then reuses the cached body or stores the new one, parses the decoded body as
 * AdConfig and delivers it on the main thread. Transport failures are counted and passed to
 * retryOnError, whose retry task calls load again with the same callback; other failures go
 * through notifyError. recordFailure keeps the counters in prefs, including the total that load
 * compares with 200.
 */
package unnamed

import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * OkHttp 异步回调。
 *
 * 处理单次请求的响应或网络异常：
 * - 网络异常 → [handleNetworkError] 记录失败并交给 [AdRequestManager.RequestCallback.retryOnError]
 * - 解析成功 → [deliverSuccess] 把配置交给调用方
 * - 业务错误或解析异常 → [notifyError]
 *
 * [recordFailure] 累加失败次数，连续失败达到 30 次时暂停请求 10 分钟。
 */
class FetchCallback(
    /** 请求结果回调 */
    private val rawCallback: AdRequestManager.RequestCallback<Any?>,
    /** 持久化存储 */
    private val prefs: SharedPrefs,
    /** 配置缓存的键 */
    private val eventName: String,
    /** 期望的配置类型 */
    private val typeResolver: Type,
    /** 请求时缓存的版本串 */
    private val putValue: String,
    /** 广告位配置，重试时使用 */
    private val slotConfig: ExecutorHolder,
    /** 业务请求参数，重试时使用 */
    private val adRequest: AdRequestInfo2,
) : Callback {
    /**
     * HTTP 响应回调。
     *
     * 处理流程：
     * 1. 读取响应体字符串并解析为 [ApiResponse]
     * 2. 状态码 200 → 版本比对（版本不变则复用本地缓存）→ 解析配置 → [deliverSuccess]
     * 3. 其它状态码或解析不出配置 → [notifyError]
     * 4. 异常 → 打印堆栈 → [notifyError]
     *
     * @param call     当前 OkHttp Call
     * @param response HTTP 响应
     */
    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        var responseClass: Type?
        val log = AdSdkInitializer.logger
        log.logDebug(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
        val body = response.body
        // A missing body is reported directly through onNotify and handleFailure, without
        // recordFailure or any retry.
        if (null == body) {
            log.logError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            rawCallback.reset()
            rawCallback.onNotify(SdkError.networkError(), "")
            rawCallback.handleFailure(SdkError.networkError())
            return
        }
        // A failure while reading the body is routed to onFailure, so it follows the network-error
        // retry path instead of the parse-error path.
        val rawBody = try { body.string() } catch (e: IOException) { return onFailure(call, e) }
        try {
            log.logDebug(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rawBody,
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            // 反序列化
            val resp = ApiResponse.parse(rawBody)
            if (200 == resp.statusCode()) {
                log.logInfo(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                val cache = StorageHelper

                // A successful status resets the consecutive-failure counter that recordFailure
                // reads with loadInt.
                cache.storeInt(prefs, 0)
                // 版本未变时复用本地缓存的内容
                val preValue = cache.loadNamedString(prefs, eventName)
                // The cache is reused only when a stored version exists and equals the server's
                // version exactly. Otherwise the new version is saved, and the body only if it is
                // non-empty.
                if (!TextUtils.isEmpty(preValue) && resp.version() == preValue) {
                    log.logDebug(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + preValue +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + resp.version() +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                    // The body stored under eventName replaces the response body, so an unchanged
                    // version can come with an empty body from the server.
                    resp.useCachedBody(cache.loadString(prefs, eventName))
                } else {
                    log.logDebug(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + preValue +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + resp.version() +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                    cache.storeNamedString(prefs, resp.version(), eventName)
                    // 仅当 body 非空时才写入缓存
                    if (!TextUtils.isEmpty(resp.body())) {
                        cache.storeString(prefs, resp.body(), eventName)
                    }
                }
                // 解码并解析配置
                val json = ResponseDecoder.decode(resp.body())
                responseClass = typeResolver
                val parseEntity =
                    if (null != json && responseClass == AdConfig::class.java) AdConfig.parse(JSONObject(json)) else null

                log.logDebug(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + json,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                if (null != parseEntity) {
                    // 保存配置
                    log.logDebug(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + parseEntity.platform +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + parseEntity.version + "]",
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                    // The settings are updated on the OkHttp thread before success is posted, so
                    // they are already in place when onSuccess runs.
                    AdConfig2.instance.updateSettings(
                        parseEntity.platform,
                        parseEntity.version
                    )
                    MainThreads.post {
                        deliverSuccess(rawCallback, parseEntity, resp, putValue)
                    }
                } else {
                    log.logError(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + resp,
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                    // A 200 response that yields no config still counts as a failure through
                    // notifyError.
                    notifyError(rawCallback, resp.statusCode(), resp.message(), rawBody)
                }
            } else {
                log.logError(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + resp,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                notifyError(rawCallback, resp.statusCode(), resp.message(), rawBody)
            }
        } catch (e: Exception) {
            log.logError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.printStackTrace(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            var value = rawBody
            // The raw body goes to onNotify only when StorageHelper.rollChance() returns true;
            // otherwise an empty string is passed.
            if (!StorageHelper.rollChance()) {
                value = ""
            }
            // Any exception during parsing or caching is reported with the error code of
            // SdkError.cancelled() and the exception message.
            notifyError(
                rawCallback,
                SdkError.cancelled().getErrorCode(),
                e.message ?: e.toString(),
                value
            )
        }
    }

    /**
     * 网络异常处理，在主线程交给 [handleNetworkError]。
     *
     * @param call 当前 OkHttp Call
     * @param e    异常信息
     */
    override fun onFailure(call: Call, e: IOException) {
        // Error handling and the retry decision run on the main thread, where retryOnError's map
        // and the userAgent value are changed.
        MainThreads.post {
            handleNetworkError(
                e,
                this,
                rawCallback, slotConfig, adRequest, typeResolver
            )
        }
    }

    companion object {
        /** 用相同参数重新发起请求。 */
        private fun reloadRequest(
            slotConfig: ExecutorHolder,
            adRequest: AdRequestInfo2,
            typeResolver: Type,
            rawCallback: AdRequestManager.RequestCallback<Any?>
        ) {
            AdSdkInitializer.logger.logDebug(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            // A retry is a full new load, so the domain choice, limits, network check and
            // signature are all applied again with the same callback.
            AdRequestManager.load(
                slotConfig,
                adRequest,
                typeResolver,
                rawCallback
            )
        }

        /**
         * 记录网络错误与失败次数，并交给 [AdRequestManager.RequestCallback.retryOnError] 决定是否重试。
         *
         * @param fetchCallback 当前拉取回调
         */
        private fun handleNetworkError(
            e: IOException,
            fetchCallback: FetchCallback,
            rawCallback: AdRequestManager.RequestCallback<Any?>,
            slotConfig: ExecutorHolder,
            adRequest: AdRequestInfo2,
            typeResolver: Type
        ) {
            val log = AdSdkInitializer.logger

            log.logError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (e.message ?: e.toString()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            // The failure is counted before the retry decision, so a retried request still moves
            // both counters forward.
            fetchCallback.recordFailure()

            // Transport errors use code -11100. The message falls back from message to
            // localizedMessage to a fixed string.
            rawCallback.retryOnError(
                SdkError(
                    -11100,
                    e.message ?: e.localizedMessage ?: StringFog.decrypt(byteArrayOf(), byteArrayOf())
                ),
                e
            ) {
                // The task captures the same callback, which keeps its retryCounts across the
                // reload.
                val localMt = rawCallback
                val localSc = slotConfig
                val localAr = adRequest
                val localT = typeResolver
                reloadRequest(localSc, localAr, localT, localMt)
            }
        }

        /** 把错误交给 [AdRequestManager.RequestCallback.handleFailure]。 */
        private fun deliverError(rawCallback: AdRequestManager.RequestCallback<Any?>, error: SdkError) {
            rawCallback.handleFailure(error)
        }

        /** 把解析出的配置交给 [AdRequestManager.RequestCallback.onSuccess]。 */
        private fun deliverSuccess(cb: AdRequestManager.RequestCallback<Any?>, conf: AdConfig?, lg: ApiResponse, v2: String) {
            cb.onSuccess(conf, lg.body(), v2)
        }
    }

    /**
     * 记录失败次数，通知 [AdRequestManager.RequestCallback.onNotify]，再交由 [MainThreads.runOnUiThread] 回调错误。
     */
    fun notifyError(
        cb: AdRequestManager.RequestCallback<Any?>,
        code: Int,
        msg: String,
        rawBody: String
    ) {
        // onNotify runs on the calling thread right away, while deliverError is handed to the main
        // thread afterwards.
        val sdkError = SdkError(code, msg)
        recordFailure()
        cb.onNotify(sdkError, rawBody)
        MainThreads.runOnMainThread {
            deliverError(cb, sdkError)
        }
    }

    /**
     * 累加失败次数：连续失败达到 30 次时把暂停截止时间设为 10 分钟后并清零；
     * 另外累加总请求计数。
     */
    fun recordFailure() {
        val mem = StorageHelper
        val log = AdSdkInitializer.logger
        // For example, a stored value of 29 gives 30 here, which starts the pause and resets the
        // stored value to 0.
        val sc = mem.loadInt(prefs) + 1
        log.logVerbose(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + sc,
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
        if (sc >= 30) {
            log.logVerbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            // The pause ends 600 000 ms, that is 10 minutes, after now.
            mem.storeLongValue(prefs, System.currentTimeMillis() + 10 * 60 * 1000L)
            mem.storeInt(prefs, 0)
        } else {
            mem.storeInt(prefs, sc)
        }
        // This total grows on every recorded failure, even when the consecutive counter was just
        // reset, and load compares it with 200.
        val lc1 = mem.loadCount(prefs)
        val lc2 = lc1 + 1
        log.logVerbose(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + lc2,
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
        mem.storeCount(prefs, lc2)
    }
}
