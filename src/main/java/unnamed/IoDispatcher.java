/*
 * Coroutine dispatcher singleton that hands every block to DefaultDispatcher2 with the default
 * scheduler, setting the last flag only for yielding dispatches.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    private IoDispatcher() {
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        DefaultDispatcher2.INSTANCE.dispatchInternal(block, DispatcherDefaults.DEFAULT_SCHEDULER, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        DefaultDispatcher2.INSTANCE.dispatchInternal(block, DispatcherDefaults.DEFAULT_SCHEDULER, true);
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        LimitedParallelism.checkParallelism(parallelism);
        // Requests at or above PARALLELISM_LIMIT return this dispatcher unchanged; smaller ones
        // get the superclass's limited view, after checkParallelism has validated the value.
        return parallelism >= DispatcherDefaults.PARALLELISM_LIMIT ? this : super.limitedParallelism(parallelism);
    }
}
