/*
 * Polls the Adjust SDK for install attribution on the main looper and passes it to an
 * AttributionReporter once available. start() decides whether polling begins. The lazy handler
 * then re-posts message 1 to itself, and reportAttribution turns a found result into one
 * reporter.track call. loopCount and maxRetries are shared by every message the handler processes.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import okhttp3.internal.connection.StringFog

class AttributionPoller(private val reporter: AttributionReporter) {
    private var loopCount = 0
    /**
     * With 3, polling gives up after 240 empty polls: four rounds of 60 separated by three
     * 120-second pauses.
     */
    private var maxRetries = 3

    /**
     * 每秒查询一次归因，累计 60 次仍未取到时等待 120 秒再继续，最多再来 maxRetries 轮
     */
    private val handler by lazy {
        // Returning true marks each message consumed, and each branch posts at most one follow-up,
        // so a chain ends once attribution arrives or retries run out.
        Handler(Looper.getMainLooper()) {
            val attribution = Adjust.getAttribution()
            if (attribution == null) {
                loopCount++
                if (loopCount % 60 == 0) {
                    // Because of this reset, the branch fires on every 60th consecutive empty
                    // poll, and that poll waits 120 seconds instead of 1.
                    loopCount = 0
                    if (maxRetries > 0) {
                        maxRetries--
                        Logger2.logInfo(reporter.getSdkName(), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + maxRetries)
                        it.target?.sendEmptyMessageDelayed(1, 120 * 1000L)
                    } else {
                        Logger2.logInfo(reporter.getSdkName(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    }
                } else {
                    Logger2.logInfo(reporter.getSdkName(), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + loopCount + "")
                    it.target?.sendEmptyMessageDelayed(1, 1000L)
                }
            } else {
                Logger2.logWarning(reporter.getSdkName(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                reportAttribution(attribution)
            }
            true
        }
    }

    private fun reportAttribution(attribution: AdjustAttribution) {
        Logger2.logDebug(reporter.getSdkName(), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + attribution)
        // adid, network and adgroup are trimmed but campaign, creative and clickLabel are not;
        // nulls become empty strings, except fbInstallReferrer, which may stay null.
        val adId = attribution.adid?.trim() ?: ""
        val network = attribution.network?.trim() ?: ""
        val adGroup = attribution.adgroup?.trim() ?: ""
        val campaign = attribution.campaign ?: ""
        val creative = attribution.creative ?: ""
        val clickLabel = attribution.clickLabel ?: ""
        val fbInstallReferrer = attribution.fbInstallReferrer?.trim()
        val rawData = attribution.toString()

        reporter.track(adId, network, adGroup, campaign, creative, clickLabel, fbInstallReferrer, rawData)
    }

    fun start() {
        val baseUrl = reporter.getBaseUrl()
        // A valid base URL only logs. Each call with an invalid one starts another message chain
        // on the same counters.
        if (reporter.isValidId(baseUrl)) {
            Logger2.logWarning(reporter.getSdkName(), DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), baseUrl).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
        } else {
            Logger2.logWarning(reporter.getSdkName(), DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), baseUrl).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            handler.sendEmptyMessageDelayed(1, 1000L)
            Adjust.onResume()
        }
    }

}
