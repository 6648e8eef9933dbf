/*
 * Builds and sends one ad configuration request, and holds the caller-side callback that decides
 * whether to retry. load reads or picks a domain and caches it in PrefsCache. It refuses the
 * request when the stored count has reached 200, when the current time is not past the stored
 * timestamp, or when the device is offline. Otherwise it encodes the request, signs it with the
 * context token and a fresh timestamp, and enqueues a POST whose result goes to FetchCallback.
 * RequestCallback keeps its retry counters in a per-instance map; because retries call load again
 * with the same callback, those counters carry across attempts.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.lang.reflect.Type
import java.net.URL
import java.util.Random

/**
 * 广告请求管理器。
 *
 * 负责构造并发送广告配置请求：
 * - 读取或随机选定请求域名，并做频率限制检查
 * - 根据 [isValidUrl] 的结果决定直接拼接地址，还是拼接域名并附加签名参数
 * - 通过 [NetworkClient] 发送请求，结果交给 [FetchCallback] 处理
 */
object AdRequestManager {

    /** 判断地址是否匹配直连地址的规则。 */
    fun isValidUrl(url: String): Boolean =
        Regex(StringFog.decrypt(byteArrayOf(), byteArrayOf())).containsMatchIn(url)

    /**
     * 发起广告配置请求。
     *
     * 流程：选择域名 → 检查频率限制 → 检查网络 → 构建签名 → 选择 URL → 发送网络请求。
     *
     * @param slotConfig 广告位配置（域名列表与名称）
     * @param adRequest  请求业务参数
     * @param configType 期望的配置类型
     * @param requestCallback 请求结果回调
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> load(
        slotConfig: ExecutorHolder,
        adRequest: AdRequestInfo2,
        configType: Type,
        requestCallback: RequestCallback<T>
    ) {
        val log = AdSdkInitializer.logger

        // 初始化共享偏好存储，用于持久化域名与频率限制数据
        val prefs = PrefsCache.getInstance(
            log.context,
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )

        // 确定当前可用的域名
        var domain = prefs.getString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            ""
        )
        var domainIndex = 0

        // An empty stored domain means none has been chosen yet. A random index in 0 until
        // slotConfig.all.size is picked, so the list must be non-empty or nextInt throws. Once the
        // choice is saved, later calls reuse the same domain.
        if (domain.isEmpty()) {
            // 尚未缓存域名，随机选择一个并保存
            domainIndex = Random().nextInt(slotConfig.all.size)
            domain = slotConfig.all[domainIndex]
            log.logDebug(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), domainIndex),
                    domain
                ).toString(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            // Persisting the choice keeps every later request, including retries, on this domain
            // until the stored value is cleared.
            prefs.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                domain
            )
        } else {
            // 使用已缓存的域名
            log.logDebug(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), domain).toString(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        }

        // 获取缓存管理实例
        val requestManager = StorageHelper

        // 检查请求次数限制
        val domainLimit = requestManager.loadLong(prefs)
        // When FlagUtils.isSet accepts the stored long, the stored count is checked against the
        // cap. Otherwise the long is reset to FlagUtils.nowMillis() and the count to 0, which
        // starts a new counting window.
        if (FlagUtils.isSet(domainLimit)) {
            // FetchCallback.recordFailure adds one to this count on each recorded failure, so the
            // 200th recorded failure blocks further requests in this window.
            if (requestManager.loadCount(prefs) >= 200) {
                log.logVerbose(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                // Returning here sends nothing over the network; the caller only receives onError
                // through handleFailure.
                requestCallback.handleFailure(SdkError.unknownError())
                return
            }
        } else {
            requestManager.storeLong(prefs, FlagUtils.nowMillis())
            requestManager.storeCount(prefs, 0)
        }

        // 检查时间频率限制
        if (System.currentTimeMillis() <= requestManager.loadTimestamp(prefs)) {
            log.logVerbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            requestCallback.handleFailure(SdkError.unknownError())
            return
        }

        // 检查网络连通性
        if (requestCallback.isOffline()) {
            requestCallback.handleFailure(SdkError.unknownError())
            return
        }

        // 序列化请求数据并构建签名
        val adRequestClazz = adRequest.eventName
        val messageData = adRequest.toString()
        log.logDebug(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), messageData).toString(),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )

        // The !! turns a null result from encodeBytes into a NullPointerException thrown out of
        // load.
        val requestParams = ResponseDecoder.encodeBytes(messageData.toByteArray(Charsets.UTF_8))!!
        val holder = ActivityResolver.ServiceListener.resolve(requestCallback.getContext())
        // A missing token is replaced by an empty string, so the request is still signed and sent.
        val baseSign = holder.token() ?: ""

        val signature = SignedRequest(requestParams, baseSign)
        // The timestamp is captured once and passed both to sign() and to postCall, so the
        // signature and the sent time value match.
        val timestamp = System.currentTimeMillis()
        val sign = signature.sign(timestamp)

        log.logDebug(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + signature,
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )

        val userAgent = NetworkClient.instance.userAgent

        // 决定请求URL和相关参数
        val url: String
        val signParams: Map<String, String>?

        if (isValidUrl(userAgent)) {
            // 直接使用指定地址
            val buildUrl = StringBuilder().append(userAgent)
            url = buildUrl.append(slotConfig.prefix).toString()
            log.logDebug(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), url).toString(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            // A null signParams tells postCall that this request carries no extra sign parameters.
            signParams = null
        } else {
            // 使用域名+签名
            url = userAgent + domain
            var uri: URL? = null
            try {
                uri = URL(url)
            } catch (e: Exception) {
                log.logDebug(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
            // A string that URL cannot parse fails the request with SdkError.rateLimited(), and
            // nothing is sent.
            if (uri == null) {
                requestCallback.handleFailure(SdkError.rateLimited())
                return
            }
            // Only the host part of the parsed URL and the slot prefix feed the sign parameters.
            signParams = CryptoHelper2.signParams(uri.host, slotConfig.prefix)
            log.logDebug(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + signParams,
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        }

        log.logDebug(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), url).toString(),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )

        // 发送请求
        requestCallback.setLastUrl(url)
        requestCallback.onPrepare(
            requestCallback.getContext(),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
        // This is the version cached from the last successful response for this event name.
        // FetchCallback stores the new server version under the same key, so the next request
        // sends that value.
        val svcVersion = StorageHelper.loadNamedString(prefs, adRequestClazz)

        // enqueue returns at once and the response arrives later on an OkHttp thread. The
        // unchecked cast lets one FetchCallback type serve any T.
        NetworkClient.instance.postCall(
            sign,
            timestamp.toString(),
            svcVersion,
            url,
            signature.toString(),
            signParams
        ).enqueue(
            FetchCallback(
                requestCallback as RequestCallback<Any?>, prefs, adRequestClazz, configType, svcVersion, slotConfig, adRequest
            )
        )
    }

    /**
     * 广告配置请求的回调。
     *
     * 子类实现请求前准备、成功、错误等回调；网络错误的重试由 [retryOnError] 决定。
     *
     * @param <T> 配置类型
     */
    abstract class RequestCallback<T>(
        /** 应用 Context */
        private val context: Context
    ) {
        /** 最后发起的请求 URL */
        private var lastUrl: String = ""

        /** 重试计数 */
        private val retryCounts = HashMap<String, Int>()

        /** 返回重试计数映射。 */
        fun getRetryCounts(): HashMap<String, Int> {
            // This returns the live map rather than a copy, so writes through it change later
            // retry decisions.
            return retryCounts
        }

        /** 空实现。 */
        fun reset() {
        }

        /**
         * 检测当前网络是否不可用。
         *
         * @return true 表示无网络
         */
        fun isOffline(): Boolean {
            // The result is the inverse of NetworkUtils2.isNetworkAvailable for the stored
            // context.
            return !NetworkUtils2.isNetworkAvailable(context)
        }

        /**
         * 在 [retryOnError] 开始处理错误时调用。
         *
         * @param key   键
         * @param error 错误信息
         */
        abstract fun onStore(key: String, error: AdError3)

        /**
         * 请求前准备工作，在发起 HTTP 请求之前调用。
         *
         * @param context 应用 Context
         * @param key     键
         */
        abstract fun onPrepare(context: Context, key: String)

        /**
         * 请求成功且配置已解析后调用。
         *
         * @param config     解析后的配置
         * @param rawBody    响应内容
         * @param svcVersion 本次请求时缓存的版本串
         */
        abstract fun onSuccess(config: T, rawBody: String, svcVersion: String)

        /**
         * 错误通知回调，在 [handleFailure] 之前执行。
         *
         * @param error   错误信息
         * @param rawBody 响应原始字符串（可能为空）
         */
        open fun onNotify(error: AdError3, rawBody: String) {}

        /**
         * 最终错误回调。
         *
         * @param error 错误对象
         */
        abstract fun onError(error: AdError3)

        /** 返回应用 Context。 */
        fun getContext(): Context {
            return context
        }

        /** 设置本次请求使用的 URL。 */
        fun setLastUrl(url: String) {
            lastUrl = url
        }

        /** 返回本次请求使用的 URL。 */
        fun getLastUrl(): String {
            return lastUrl
        }

        /**
         * 网络错误统一入口。根据错误信息与已重试次数决定重试还是直接失败。
         *
         * - 已重试次数达到 2：直接 [handleFailure]
         * - 异常信息包含特定内容：更换 User-Agent 后立即重试
         * - 其它错误：按 次数 × 30 秒 延迟重试
         *
         * @param error      错误信息
         * @param throwable  异常
         * @param retryTask  重试任务
         */
        fun retryOnError(error: AdError3, throwable: Throwable, retryTask: Runnable) {
            // onStore runs for every error, including ones that end in handleFailure right below.
            onStore(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                error
            )
            // A missing entry counts as 0. With two retries already made, the error goes straight
            // to handleFailure.
            var count = retryCounts[countKey] ?: 0
            if (count >= 2) {
                handleFailure(error)
                return
            }

            val msg = throwable.localizedMessage

            // The match ignores case. A hit marks that marker key in the map, adds one to the
            // shared count, swaps the userAgent value, and posts the retry on the main thread with
            // no delay.
            if (msg != null && msg.contains(mRetryCount, true)) {
                AdSdkInitializer.logger.logDebug(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                retryCounts[mRetryCount] = 1
                count = (retryCounts[countKey] ?: 0) + 1
                retryCounts[countKey] = count
                NetworkClient.instance.userAgent =
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + DeviceIdentity.getInstance().getId()
                MainThreads.post(retryTask)
            } else if (msg != null && msg.contains(mRetryName, true)) {
                AdSdkInitializer.logger.logDebug(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                retryCounts[mRetryName] = 1
                count = (retryCounts[countKey] ?: 0) + 1
                retryCounts[countKey] = count
                NetworkClient.instance.userAgent =
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + DeviceIdentity.getInstance().getStorageKey()
                MainThreads.post(retryTask)
            } else {
                // For example, a first plain error moves the count from 0 to 1 and waits 30 s; a
                // second moves it to 2 and waits 60 s; a third is caught by the check at the top.
                if ((retryCounts[countKey] ?: 0) < 2) {
                    val combined = (retryCounts[countKey] ?: 0) + 1
                    retryCounts[countKey] = combined
                    retryCounts[retryCountKey] = combined
                    // combined is at most 2 here, so the product stays at 60 000 ms and cannot
                    // overflow Int.
                    val backoff = (combined * 30 * 1000).toLong()
                    val sec = DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder()
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            .append(backoff / 1000)
                    )
                    AdSdkInitializer.logger.logDebug(sec, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    NetworkClient.instance.userAgent = DeviceIdentity.getInstance().getIdWithPrefix()
                    // The retry is delayed on the main thread and runs the same task the other
                    // branches post immediately.
                    MainThreads.postDelayed(Runnable { retryTask.run() }, backoff)
                }
            }
        }

        /**
         * 统一错误终点。记录日志后调用 [onError]。
         */
        fun handleFailure(error: AdError3) {
            AdSdkInitializer.logger.logError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.getMessage(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            // handleFailure always reaches onError after logging, whichever path led here.
            onError(error)
        }

        /**
         * These keys and markers are evaluated once when the class is initialized and are shared
         * by every RequestCallback instance.
         */
        companion object {
            /** 与异常信息比较的固定串之一 */
            private val mRetryCount: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            /** 与异常信息比较的固定串之二 */
            private val mRetryName: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            /** 重试次数的键 */
            @JvmField
            val countKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            /** 延迟重试时同步记录次数的键 */
            @JvmField
            val retryCountKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }
    }
}
