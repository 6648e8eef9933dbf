/*
 * A LockFreeQueue of coroutine scheduler Tasks, built by passing false to its superclass.
 */
package unnamed;

import kotlinx.coroutines.scheduling.Task;

public final class DisabledFeature extends LockFreeQueue<Task> {
    public DisabledFeature() {
        super(false);
    }
}
