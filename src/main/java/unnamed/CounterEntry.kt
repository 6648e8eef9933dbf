/*
 * Holds a count with a label for AdErrorInfo, clamping negative counts to zero at construction
 * with a warning.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class CounterEntry(count: Int, override val label: String) :
    AdErrorInfo
{
    override var count: Int
        // Only this class can assign count, and it does so only in init.
        private set

    init {
        // 统计次数不能小于0
        if (count < 0) {
            // For example, a count of -3 is stored as 0.
            this.count = 0
            StringFog.decrypt(byteArrayOf(), byteArrayOf()).logWarn()
        } else {
            this.count = count
        }
    }

    override fun toString(): String {
        // Joins count and label between strings from StringFog.decrypt.
        return StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ) +
                count +
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                label +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                "}"
    }

    companion object
}
