/*
 * Orders pending ads: two fixed format values move the second item ahead, one format moves the
 * first ahead, and otherwise the higher eCPM comes first.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * Orders the pending queue: items of certain formats first, then by descending eCPM.
 */
class AdPriorityComparator : Comparator<AdData> {
    override fun compare(first: AdData, second: AdData): Int {
        // A positive result puts second before first.
        if (second.adFormat == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && first.adFormat != second.adFormat) {
            return 3
        }
        if (second.adFormat == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && first.adFormat != second.adFormat) {
            return 2
        }
        if (first.adFormat == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && second.adFormat != first.adFormat) {
            return -1
        }
        // For example, with first at 1.5 and second at 2.0, the result is 1 and second sorts
        // first.
        if (second.ecpm - first.ecpm > 0.0) {
            return 1
        }
        return if (second.ecpm == first.ecpm) 0 else -1
    }
}
