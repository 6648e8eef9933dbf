package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.JobSupport;

/**
 * The copy's job base (the runtime's JobSupport role), on the runtime's own JobSupport: the members
 * the copy calls, under the copy's names.
 */
public class JobSupportBase extends JobSupport {
    public JobSupportBase(boolean active) {
        super(active);
    }

    public static CancellationException toCancellationExceptionDefault(JobSupport job, Throwable cause, String message, int mask, Object marker) {
        if ((mask & 1) != 0) {
            message = null;
        }
        return cause instanceof CancellationException
                ? (CancellationException) cause
                : job.defaultCancellationException$kotlinx_coroutines_core(message, cause);
    }

    public static String cancellationExceptionMessage(JobSupport job) {
        return job.defaultCancellationException$kotlinx_coroutines_core(null, null).getMessage();
    }

    /** True when cancelling completes the job at once (it has no body to wait for). */
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return isAvailable();
    }

    public final boolean makeCompleting(Object proposedUpdate) {
        return makeCompleting$kotlinx_coroutines_core(proposedUpdate);
    }

    public final Object getCompletedInternal() {
        return getCompletedInternal$kotlinx_coroutines_core();
    }
}
