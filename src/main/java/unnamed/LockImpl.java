package unnamed;

import kotlinx.coroutines.sync.MutexImpl;

/** The copy's lock, on the runtime's own mutex; {@code locked} starts it held. */
public class LockImpl extends MutexImpl {
    public LockImpl(boolean locked) {
        super(locked);
    }
}
