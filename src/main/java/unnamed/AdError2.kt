package unnamed

/**
 * An error that a network adapter reports to the pipeline: the network's code and message.
 */
class AdError2 @JvmOverloads constructor(
    private val errorCode: Int,
    private val message: String,
    val networkCode: Int = 0,
    val networkMessage: String = ""
) : AdError3 {
    override fun getErrorCode(): Int = errorCode

    override fun getMessage(): String = message

    override fun toString(): String = "AdError2($errorCode, $message)"

    companion object {
        private fun of(error: SdkError) = AdError2(error.getErrorCode(), error.getMessage())

        /** No answer from the network in time. */
        @JvmStatic
        fun getDefault(): AdError2 = of(SdkError.timeout())

        /** A load asked for while an ad of the unit is already loaded. */
        @JvmStatic
        fun cachedError(): AdError2 = of(SdkError.invalidRequest())

        /** A format the network does not serve. */
        @JvmStatic
        fun unsupported(): AdError2 = of(SdkError.invalidRequest())

        /** A load asked for while an ad of the unit is on screen. */
        @JvmStatic
        fun alreadyShowing(): AdError2 = of(SdkError.showFailed())

        /** The network's SDK has not started. */
        @JvmStatic
        fun notInitialized(): AdError2 = of(SdkError.notInitialized())

        /** A show asked for before a load. */
        @JvmStatic
        fun notLoadedError(): AdError2 = of(SdkError.adNotReady())
    }
}
