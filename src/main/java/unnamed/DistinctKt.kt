/*
 * Wraps a flow in a DistinctFlow keyed by the value itself and compared with ==, and returns a
 * ValueHolder unchanged.
 */
@file:JvmName("DistinctKt")

package unnamed

private fun <T> createDistinct(
    xw: SuspendFlow<T>,
    keySelector: (T) -> Any?,
    comparer: (Any?, Any?) -> Boolean
): SuspendFlow<T> {
    // reuse the flow when it already applies the same selector and comparer
    if (xw is DistinctFlow<*> && xw.keySelector === keySelector && xw.comparer === comparer) {
        return xw
    }
    return DistinctFlow(xw, keySelector, comparer)
}


fun <T> distinct(
    xw: SuspendFlow<T>
): SuspendFlow<T> =
    if (xw !is ValueHolder<*>) createDistinct(xw, IDENTITY, EQUALS) else xw


/**
 * IDENTITY and EQUALS are single shared lambdas, so distinct(distinct(f)) passes the reference
 * check in createDistinct and returns the first wrapper.
 */
private val IDENTITY: (Any?) -> Any? = { it }

private val EQUALS: (Any?, Any?) -> Boolean = { old, new -> old == new }
