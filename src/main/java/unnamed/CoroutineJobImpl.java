package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

/** A job completed by hand (complete / completeExceptionally), child of {@code parent}. */
public class CoroutineJobImpl extends JobImpl {
    public CoroutineJobImpl(Job parent) {
        super(parent);
    }
}
