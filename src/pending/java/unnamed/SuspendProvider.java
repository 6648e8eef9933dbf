package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendProvider<T> extends Job {
    Object await(Continuation<? super T> continuation);

    T getValue();
}
