package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * Orders the pending queue: items of certain formats first, then by descending eCPM.
 */
class AdPriorityComparator : Comparator<AdData> {
    override fun compare(first: AdData, second: AdData): Int {
        if (second.adFormat == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
            return 3
        }
        if (second.adFormat == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
            return 2
        }
        if (first.adFormat == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
            return -1
        }
        if (second.ecpm - first.ecpm > 0.0) {
            return 1
        }
        return -1
    }
}
