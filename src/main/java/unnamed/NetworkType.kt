/*
 * Wraps a network name and keeps seven shared instances in the companion, exposed under several
 * public names. fromString maps a free-form network string to one of them through a fixed sequence
 * of case-insensitive checks. When none match, it logs an error and falls back to TYPE_SEVEN.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 预定义的类型常量，可按名称查找
 */
class NetworkType(val value: String) {
    /**
     * Passes a builder holding a decoded prefix followed by value to
     * DecryptedAppender.appendDecrypted and returns its result.
     */
    override fun toString(): String {
        return DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(value))
    }

    companion object Companion {
        /**
         * Built once when the companion initialises; every alias below holds one of these same
         * objects, so reference comparisons agree across names.
         */
        private val TYPE_ONE: NetworkType = NetworkType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val TYPE_TWO: NetworkType = NetworkType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val TYPE_THREE: NetworkType = NetworkType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val TYPE_FOUR: NetworkType = NetworkType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val TYPE_FIVE: NetworkType = NetworkType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val TYPE_SIX: NetworkType = NetworkType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val TYPE_SEVEN: NetworkType = NetworkType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        val typeOne: NetworkType = TYPE_ONE

        val typeTwo: NetworkType = TYPE_TWO

        val typeThree: NetworkType = TYPE_THREE

        val typeFive: NetworkType = TYPE_FIVE
        val typeFour: NetworkType = TYPE_FOUR

        val typeSix: NetworkType = TYPE_SIX

        val typeSeven: NetworkType = TYPE_SEVEN

        // the same formats under the names their other callers use
        val splashType: NetworkType = TYPE_SEVEN
        val nativeFormat: NetworkType = TYPE_SIX
        val typeFour2: NetworkType = TYPE_SIX

        /**
         * 按名称匹配已有的类型（先完全相等，再按包含关系依次匹配），都不匹配时记录日志并返回默认类型
         */
        fun fromString(network: String?): NetworkType {
            // Only TYPE_THREE requires exact equality; a null network is unequal here and fails
            // every contains check, so it reaches the fallback.
            if (network.equals(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true)) {
                return TYPE_THREE
            }
            // Checks run in order and the first hit wins, so a name containing this key and a
            // later one yields TYPE_ONE.
            if (network?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true) {
                return TYPE_ONE
            }
            if (network?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true) {
                return TYPE_TWO
            }
            if (network?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true) {
                return TYPE_FOUR
            }

            if (network?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true) {
                return TYPE_FIVE
            }

            if (network?.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true) == true) {
                return TYPE_SIX
            }

            // TYPE_SEVEN has no check of its own and is returned only here.
            Logger2.logError(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), network).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            return TYPE_SEVEN
        }
    }
}
