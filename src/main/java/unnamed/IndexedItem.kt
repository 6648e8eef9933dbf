package unnamed

/** An element of an [IndexedHeap]: the heap that holds it and its place there. */
interface IndexedItem {
    var owner: IndexedHeap<*>?
    var index: Int
}
