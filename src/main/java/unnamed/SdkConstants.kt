/*
 * Declares the SDK's contract for setup, configuration, ad loading, result parsing and listener
 * registration, with shared static state kept in its companion.
 */
package unnamed

import android.content.Context
import okhttp3.internal.connection.StringFog

interface SdkConstants {
    interface SdkCallback {
        fun onComplete()
    }

    val sessionId: String
    val channel: String
    val region: String
    val appId: String
    val sessionToken: String?

    fun init(context: Context)
    fun setConfig(token: String, sessionId: String, link: String, buildNumber: String, channel: String, region: String)
    fun loadAds(context: Context)
    fun clearData(context: Context)
    fun registerCallback(callback: ReportPayload)
    fun getAdInfo(adContent: String): AdInfo
    fun queryResult(resultJson: String): AdInfo.AdRevenueFields
    fun getDeviceToken(context: Context): String
    fun addListener(listener: SdkCallback, isRepeatable: Boolean)
    fun removeListener(listener: SdkCallback)

    companion object SdkInfo {
        // Computed once, when the companion is first initialized.
        val DEFAULT_KEY: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        /** The account tokens the SDK keeps; a new account's token leaves it. */
        val tokenStore: MutableSet<String> = HashSet()
        // Always returns the companion itself, so it is never null despite its nullable type.
        val instance: SdkInfo?
            get() = this
        // Read from JsBridge once when the companion initializes; getSdkVersion returns this
        // cached value every time.
        private val sdkVersion: String = JsBridge.getSdkVersion()
        fun getSdkVersion(): String {
            return sdkVersion
        }
    }
}
