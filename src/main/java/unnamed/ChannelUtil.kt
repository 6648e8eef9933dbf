package unnamed

import kotlinx.coroutines.runBlocking

// Sends without suspending when possible, otherwise blocks the calling thread until the element is sent.
fun <E> sendResult(sendChannel: SendChannel<in E>, value: E): ChannelResult<Unit> {
    ChannelResult<Unit>(sendChannel.trySend(value)).onSuccess { return ChannelResult.success(Unit) }
    return runBlocking {
        try {
            sendChannel.send(value)
            ChannelResult.success(Unit)
        } catch (e: Throwable) {
            ChannelResult.closed(e)
        }
    }
}
