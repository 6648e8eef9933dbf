/*
 * Wraps the outcome of a channel operation in a single holder field: a successful value is stored
 * as it is, a plain failure as one shared Failed instance, and closing as a Closed that carries
 * its optional cause. Because Closed extends Failed, the readers only need to test the holder's
 * type, and onSuccess unwraps the value the same way.
 */
package unnamed

@JvmInline
value class ChannelResult<out T>
@PublishedApi
internal constructor(
    @PublishedApi
    internal val holder: Any?
) {

    @Suppress("NOTHING_TO_INLINE")
    inline val isSuccess: Boolean get() = holder !is Failed

    @Suppress("NOTHING_TO_INLINE")
    inline val isClosed: Boolean get() = holder is Closed

    /**
     * A success that holds null also returns null, so a null result alone does not tell success
     * from failure; check isSuccess for that.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? =
        if (holder is Failed) null else holder as T

    /**
     * A plain failure gives null here, and so does a Closed with no cause.
     */
    fun exceptionOrNull(): Throwable? =
        (holder as? Closed)?.exception

    override fun toString(): String =
        when (holder) {
            is Closed -> holder.toString()
            else -> "Value($holder)"
        }

    @PublishedApi
    internal open class Failed {
        override fun toString(): String = "Failed"
    }

    @PublishedApi
    internal class Closed(
        @JvmField internal val exception: Throwable?
    ) : Failed() {
        override fun equals(other: Any?): Boolean =
            other is Closed && exception == other.exception

        override fun hashCode(): Int = exception?.hashCode() ?: 0
        override fun toString(): String = "Closed($exception)"
    }

    companion object {
        private val failed = Failed()

        fun <T> success(value: T): ChannelResult<T> =
            ChannelResult(value)

        fun <T> failure(): ChannelResult<T> =
            ChannelResult(failed)

        fun <T> closed(cause: Throwable?): ChannelResult<T> =
            ChannelResult(Closed(cause))
    }
}

/** Runs [action] with the value when the result is a success; hands the result on. */
inline fun <T> ChannelResult<T>.onSuccess(action: (value: T) -> Unit): ChannelResult<T> {
    @Suppress("UNCHECKED_CAST")
    if (holder !is ChannelResult.Failed) action(holder as T)
    return this
}
