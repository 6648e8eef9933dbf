/*
 * Node of a doubly linked chain whose links change without locks, through field updaters on
 * volatile slots. A null next marks the tail. A Sentinel in next marks a node as removed, and
 * getNext reports it as null. remove() splices a node out by joining the nearest neighbours that
 * are not removed.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class LinkedNode<N : LinkedNode<N>>(prev: N?) {

    @Volatile private var _next: Any? = null
    @Volatile private var _prev: Any? = prev

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LinkedNode::class.java, Any::class.java, "_next") as AtomicReferenceFieldUpdater<LinkedNode<*>, Any>
        @Suppress("UNCHECKED_CAST")
        private val PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LinkedNode::class.java, Any::class.java, "_prev") as AtomicReferenceFieldUpdater<LinkedNode<*>, Any>
        private val LinkedNode<*>.nextValueOf: Any? get() = NEXT_UPDATER.get(this)
    }

    // First node along the next links, starting at the next node, that is not removed (or the last one).
    private fun prevAlive(): N {
        // remove() returns early on a tail, so next is non-null here. Called on a tail, this would
        // throw NullPointerException.
        var current: N = getNext()!!
        // The last node is returned even if it is removed.
        while (current.isRemoved) current = (current.getNext() ?: return current)
        return current
    }

    // First node along the prev links that is not removed, or null.
    @Suppress("UNCHECKED_CAST")
    private fun nextAlive(): N? {
        var current = getPrev()
        while (current != null && current.isRemoved) current = PREV_UPDATER.get(current) as N?
        return current
    }

    // Unlinks this node by joining its alive neighbours, retrying while they get removed concurrently.
    fun remove() {
        // A node whose next is null or the Sentinel counts as the tail and is never unlinked.
        if (isTail()) return
        while (true) {
            val nextAlive = nextAlive()
            val prevAlive = prevAlive()
            while (true) {
                // A null prev stays null. The CAS retries if prev changed in the meantime.
                val prev = prevAlive.getPrev(); val newPrev = if (prev === null) null else nextAlive
                if (PREV_UPDATER.compareAndSet(prevAlive, prev, newPrev)) break
            }
            // Plain write that points nextAlive past this node and past any removed nodes that
            // were skipped.
            if (nextAlive != null) NEXT_UPDATER.set(nextAlive, prevAlive)
            // Restart if prevAlive was removed concurrently, unless it is the tail. Also restart
            // if nextAlive became removed.
            if (prevAlive.isRemoved && !prevAlive.isTail()) continue
            if (nextAlive == null || !nextAlive.isRemoved) break
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getNext(): N? {
        val value = nextValueOf
        return if (value === Sentinel.get()) null else value as N?
    }
    /**
     * Succeeds only from null, so only a tail can be marked. After that, casNext always fails.
     */
    fun markRemoved() = NEXT_UPDATER.compareAndSet(this, null, Sentinel.get())
    @Suppress("UNCHECKED_CAST")
    fun getPrev(): N? = PREV_UPDATER.get(this) as N?
    fun casNext(next: N): Boolean = NEXT_UPDATER.compareAndSet(this, null, next)
    fun isTail(): Boolean = getNext() == null
    /**
     * lazySet gives an ordered write without immediate visibility to other threads.
     */
    fun clearPrev() = PREV_UPDATER.lazySet(this, null)
    abstract val isRemoved: Boolean
}
