package unnamed

public suspend fun <T> FlowCollector<T>.emitAll(channel: ReceiveChannel<out T>) = emitAllImpl(channel, true)

private suspend fun <T> FlowCollector<T>.emitAllImpl(channel: ReceiveChannel<out T>, consume: Boolean) {
    checkClosed(this)
    var cause: Throwable? = null
    try {
        val values = channel.iterator()
        while (values.hasNext()) {
            emit(values.next())
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        // The channel is cancelled with the failure cause (or null) once it has been consumed
        if (consume) {
            ChannelUtilsKt.cancelConsumed(channel, cause)
        }
    }
}
