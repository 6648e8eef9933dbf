/*
 * Implements a binary min-heap whose items record their own array index and owning heap, so any
 * item can be removed in logarithmic time. peek, poll and remove lock on the heap instance. add,
 * firstOrNull and removeAt take no lock, so callers need to hold it themselves. The element count
 * is volatile and goes through an atomic field updater, so size can be read without the lock.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class IndexedHeap<T> where T : IndexedItem, T : Comparable<T> {

    @Volatile
    private var _size = 0

    /**
     * The array is created on the first add and grown on demand; slots at or past size are null.
     */
    private var heap: Array<T?>? = null

    val size: Int
        get() = sizeUpdater.get(this)

    val isEmpty: Boolean get() = size == 0

    fun peek(): T? = synchronized(this) { firstOrNull() }

    fun poll(): T? = synchronized(this) { if (size > 0) removeAt(0) else null }

    /**
     * A node whose owner is null belongs to no heap, so nothing is removed and the result is
     * false.
     */
    fun remove(node: T): Boolean = synchronized(this) {
        if (node.owner == null) {
            false
        } else {
            removeAt(node.index)
            true
        }
    }

    @PublishedApi
    internal fun add(node: T) {
        node.owner = this
        // Capacity is checked before size is increased, so the new slot at the old size always
        // exists.
        val h = ensureCapacity()
        val i = size
        setSize(i + 1)
        h[i] = node
        node.index = i
        siftUp(i)
    }

    @PublishedApi
    internal fun firstOrNull() = heap?.get(0)

    @PublishedApi
    internal fun removeAt(index: Int): T {
        val h = heap!!
        setSize(size - 1)
        if (index < size) {
            swap(index, size)
            // Restore heap order at the moved element: up if smaller than its parent, else down
            val i = index
            val j = if (i > 0) ((i - 1) / 2) else i
            // The moved element is smaller than its parent, so it swaps up once and keeps rising
            // from the parent's slot.
            if (i > 0 && h[i]!! < h[j]!!) {
                swap(i, j)
                siftUp(j)
            } else {
                siftDown(i)
            }
        }
        // Remove last
        val node = h[size]!!
        node.owner = null
        node.index = -1
        h[size] = null
        return node
    }

    // セッター
    private fun setSize(newValue: Int) {
        sizeUpdater.set(this, newValue)
    }

    private companion object {
        // Atomic access to the "_size" field, looked up by name
        val sizeUpdater: AtomicIntegerFieldUpdater<IndexedHeap<*>> = AtomicIntegerFieldUpdater.newUpdater(IndexedHeap::class.java, "_size")
    }

    private fun siftDown(index: Int) {
        var i = index

        while (true) {
            val left = i * 2 + 1
            if (left >= size) break
            val h = heap!!
            // The smaller child is chosen, so the node swapped up stays no larger than its new
            // children.
            var best = left
            val right = left + 1
            if (right < size) {
                val leftNode = h[left]!!
                val rightNode = h[right]!!
                if (rightNode < leftNode) best = right
            }
            val iNode = h[i]!!
            val bestNode = h[best]!!
            // The loop stops on ties, which avoids swaps that would not change the ordering.
            if (iNode <= bestNode) break

            swap(i, best)
            i = best
        }
    }

    private fun siftUp(index: Int) {
        var i = index
        while (i > 0) {
            val h = heap!!
            val j = ((i - 1) / 2)
            val jNode = h[j]!!
            val iNode = h[i]!!
            if (jNode <= iNode) break

            swap(i, j)
            i = j
        }
    }

    private fun swap(i1: Int, i2: Int) {
        val h = heap!!
        val i1Node = h[i1]!!
        val i2Node = h[i2]!!
        h[i1] = i2Node
        h[i2] = i1Node
        // Both index fields are updated here, so removing a node by its index always finds the
        // right slot.
        i1Node.index = i2
        i2Node.index = i1
    }

    @Suppress("UNCHECKED_CAST")
    private fun ensureCapacity(): Array<T?> {
        val existHeap = heap
        if (existHeap == null) {
            val newHeap = arrayOfNulls<IndexedItem>(4) as Array<T?>
            heap = newHeap
            return newHeap
        } else if (size >= existHeap.size) {
            // A full array doubles, for example from 4 slots to 8 when the fifth item arrives.
            val newHeap = existHeap.copyOf(size * 2)
            heap = newHeap
            return newHeap
        } else {
            return existHeap
        }
    }
}
