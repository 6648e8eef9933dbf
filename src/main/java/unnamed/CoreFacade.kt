/*
 * Exposes the SdkConstants operations as a process-wide singleton that forwards each call to one
 * shared Tracker2 instance. It also keeps two values of its own: the time of the latest init call
 * and an adsReady flag that setConfig and loadAds recompute. Several properties read differently
 * named tracker fields: sessionId reads tracker.baseUrl, channel reads tracker.userId and region
 * reads tracker.deviceId.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context

object CoreFacade : SdkConstants {
    @SuppressLint("StaticFieldLeak")
    private val tracker = Tracker2()
    /**
     * Stays -1 until init runs, then holds the epoch milliseconds of the latest call.
     */
    private var lastInitTime = -1L
    private var adsReady = false

    override fun init(context: Context) {
        lastInitTime = System.currentTimeMillis()
        tracker.initialize(context)
    }

    override fun setConfig(token: String, sessionId: String, link: String, buildNumber: String, channel: String, region: String) {
        // Validity is judged from the sessionId argument, before setUserInfo stores it.
        adsReady = tracker.isValidId(sessionId)
        tracker.setUserInfo(token, sessionId, link, buildNumber, channel, region)
    }

    override fun loadAds(context: Context) {
        tracker.init(context)
        // Checked after tracker.init, through the sessionId property, which reads tracker.baseUrl.
        adsReady = tracker.isValidId(sessionId)
    }

    override fun registerCallback(callback: ReportPayload){
        tracker.trackEvent(callback)
    }

    override val sessionId: String
        get() = tracker.baseUrl

    override val channel: String
        get() = tracker.userId

    val buildNumber: String
        get() = tracker.buildNumber

    val lastInit: Long
        get() = lastInitTime

    val isAdsReady: Boolean
        get() = adsReady

    override fun getAdInfo(adContent: String): AdInfo {
        return tracker.wrapAttribution(adContent)
    }

    override fun getDeviceToken(context: Context): String {
        return tracker.getAmazonAdId(context)
    }

    override fun addListener(listener: SdkConstants.SdkCallback, isRepeatable: Boolean) {
        tracker.addListener(listener, isRepeatable)
    }

    override val sessionToken: String?
        get() = tracker.sessionToken

    override fun clearData(context: Context) {
        tracker.start(context)
    }

    override val region: String
        get() = tracker.deviceId

    override val appId: String
        get() = tracker.appId

    override fun removeListener(listener: SdkConstants.SdkCallback) {
        tracker.removeListener(listener)
    }

    override fun queryResult(resultJson: String): AdInfo.AdRevenueFields {
        return tracker.createTrackerSource(resultJson)
    }
}
