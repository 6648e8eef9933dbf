/*
 * Coroutine context element, found via context[FlagContextElement] through its companion Key,
 * carrying one mutable flag that starts false.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

@PublishedApi
internal class FlagContextElement : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<FlagContextElement>
    @JvmField
    var enabled: Boolean = false
}
