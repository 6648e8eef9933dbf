/*
 * Represents an SDK error as a fixed code and message behind the AdError3 interface. Preset
 * instances are built once in the companion object and handed out by factory methods, so every
 * call returns the same shared object rather than a new one. Codes are not unique across presets:
 * -11001 is used twice and -11010 four times. As a result, only the reference or the message tells
 * those presets apart.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * The class is open so that subclasses can supply their own codes, and both fields are fixed at
 * construction.
 */
open class SdkError(private val errorCode: Int, private val message: String) : AdError3 {
    companion object {
        /**
         * All presets are created together the first time the companion object is initialized, and
         * each message is taken from StringFog.decrypt at that moment.
         */
        private val UNKNOWN_ERROR = SdkError(-11001, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val NOT_INITIALIZED = SdkError(-11001, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val AD_NOT_READY = SdkError(-11004, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val NETWORK_ERROR = SdkError(-11002, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val LOAD_FAILED = SdkError(-11005, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val SHOW_FAILED = SdkError(-11012, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val NO_FILL = SdkError(-11003, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val TIMEOUT = SdkError(-11006, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val INVALID_REQUEST = SdkError(-11007, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val EXPIRED = SdkError(-11008, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val CANCELLED = SdkError(-11009, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val AUTH_FAILED = SdkError(-11010, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val PERMISSION_DENIED = SdkError(-11010, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val CONFIG_ERROR = SdkError(-11010, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val SERVER_ERROR = SdkError(-11010, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        private val RATE_LIMITED = SdkError(-11011, StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        fun unknownError(): SdkError = UNKNOWN_ERROR
        fun notInitialized(): SdkError = NOT_INITIALIZED
        fun adNotReady(): SdkError = AD_NOT_READY
        fun networkError(): SdkError = NETWORK_ERROR
        fun loadFailed(): SdkError = LOAD_FAILED
        fun showFailed(): SdkError = SHOW_FAILED
        fun noFill(): SdkError = NO_FILL
        fun timeout(): SdkError = TIMEOUT
        fun invalidRequest(): SdkError = INVALID_REQUEST
        fun expired(): SdkError = EXPIRED
        fun cancelled(): SdkError = CANCELLED
        fun authFailed(): SdkError = AUTH_FAILED
        fun permissionDenied(): SdkError = PERMISSION_DENIED
        fun configError(): SdkError = CONFIG_ERROR
        fun serverError(): SdkError = SERVER_ERROR
        fun rateLimited(): SdkError = RATE_LIMITED
        /**
         * These two reuse existing presets, so invalidLoadState() is the same object as
         * invalidRequest(), and internalError() is the same object as unknownError().
         */
        fun invalidLoadState(): SdkError = INVALID_REQUEST
        fun internalError(): SdkError = UNKNOWN_ERROR
    }

    override fun getErrorCode(): Int = errorCode
    override fun getMessage(): String = message

    /**
     * Joins decrypted fragments around the code and the message and ends with a closing brace. For
     * the no-fill preset, the text contains -11003 followed by its message.
     */
    override fun toString(): String {
        return StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getErrorCode() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
               getMessage() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + '}'
    }
}
