/*
 * Turns ad response info into cache updates: reportLoaded and reportFailed each pass an event
 * name, and reportMediation normalizes the mediation adapter class name, then puts or removes the
 * key in CacheManager when the adapter matches one of its two types, or logs the event otherwise.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.google.android.gms.ads.ResponseInfo
import java.util.Locale

object RevenueTracker {

    /**
     * For example 2500000 gives 2.5.
     */
    fun millisToSeconds(millis: Long): Double {
        if (millis <= 0) return 0.0
        // Divides by one million; non-positive input yields zero
        return millis.toDouble() / 1e6
    }

    fun reportLoaded(info: ResponseInfo?, key: String) {
        reportMediation(info, key, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    fun reportFailed(info: ResponseInfo?, key: String) {
        reportMediation(info, key, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    private fun reportMediation(info: ResponseInfo?, key: String, event: String) {
        info ?: return
        val mediation = normalizeAdapter(info.mediationAdapterClassName)
        if (CacheManager.firstType == mediation || CacheManager.secondType == mediation) {
            // Events matching neither compared name change nothing.
            if (event == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                CacheManager.instance.put(key, mediation)
            } else if (event == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                CacheManager.instance.remove(key, mediation)
            }
        } else {
            CacheManager.log(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event
            )
        }
    }

    fun normalizeAdapter(value: String?): String {
        // A null name becomes an empty string; Locale.ROOT keeps lowercasing independent of the
        // device locale.
        val raw = value?.lowercase(Locale.ROOT) ?: ""
        return AdapterNameUtil.normalize(raw)
    }
}
