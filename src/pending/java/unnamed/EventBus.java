/*
 * Registers a callback for values of a given class, with an executor supplied alongside.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> cls, Executor executor, ResultCallback<? super T> resultCallback);
}
