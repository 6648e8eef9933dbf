/*
 * Sealed base for coroutine dispatchers that also support scheduled delays.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay

sealed class DelayedDispatcher : CoroutineDispatcher(), Delay
