package unnamed

import okhttp3.internal.connection.StringFog

interface SdkConstants {
    interface SdkCallback {
        fun onComplete()
    }

    companion object SdkInfo {
        val DEFAULT_KEY: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        private val sdkVersion: String = BuildInfo.fd()
        fun getSdkVersion(): String {
            return sdkVersion
        }
    }
}
