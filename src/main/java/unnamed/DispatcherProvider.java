/*
 * Returns DefaultDispatcher2.INSTANCE to callers, typed as a plain coroutine context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class DispatcherProvider {
    public static CoroutineContext defaultDispatcher() {
        return DefaultDispatcher2.INSTANCE;
    }
}
