/*
 * Holds an immutable host, debug-log flag and app id, created only through Builder because the
 * constructor is private. Builder defaults are an empty host, false and an empty appId, and any
 * setter may be skipped. toString includes host and the flag but not appId.
 */
package unnamed

class SdkConfig2 private constructor(host: String, isLogDebug: Boolean, val appId: String) {
    val host: String

    val isLogDebug: Boolean

    init {
        this.host = host
        this.isLogDebug = isLogDebug
    }

    override fun toString(): String {
        return StringBuilder().append(
            DigestHelper.combine(
                byteArrayOf(),
                byteArrayOf()
            )
        ).append(
            this.host
        ).append(
            DigestHelper.combine(
                byteArrayOf(),
                byteArrayOf()
            )
        ).append(
            this.isLogDebug
        ).append(')').toString()
    }

    class Builder {
        private var host: String = ""
        private var logDebug: Boolean = false
        private var appId: String = ""

        fun setHost(host: String): Builder {
            this.host = host
            return this
        }

        fun setAppId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setLogDebug(enable: Boolean): Builder {
            this.logDebug = enable
            return this
        }

        /**
         * Each call creates a new SdkConfig2 from the builder's current values, so one builder can
         * produce several configs.
         */
        fun build(): SdkConfig2 {
            return SdkConfig2(this.host, this.logDebug, this.appId)
        }
    }
}
