package unnamed

/**
 * An error that the program reports for an ad or a request: a code and a message.
 */
interface AdError3 {
    fun getErrorCode(): Int

    fun getMessage(): String
}
