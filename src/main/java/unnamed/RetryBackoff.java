/*
 * Keeps a retry delay that grows on repeated failures and shrinks on success. After three
 * consecutive failures the delay doubles, clamped between 20 s and 2 h. A success divides it by 4
 * and drops it to zero below 20 s.
 */
package unnamed;

public class RetryBackoff implements BackoffPolicy {

    private int failureCount = 0;
    private long currentDelay = 0;
    private long maxDelay = 2 * 60 * 60 * 1000; // 2 hours
    private long minDelay = 20 * 1000;               // 20 seconds

    @Override
    public void onFailure() {
        // The first two failures leave the delay unchanged. On the third, 0 doubles to 0 and is
        // raised to 20000; later ones give 40000, 80000 and so on, up to 7200000.
        if (++failureCount < 3) {
            return; // Give it a few tries before backing off
        }
        currentDelay *= 2;
        currentDelay = Math.min(currentDelay, maxDelay);
        currentDelay = Math.max(currentDelay, minDelay);
    }

    @Override
    public void onSuccess() {
        failureCount = 0;
        if (currentDelay == 0) {
            return;
        }
        // Example: 40000 / 4 = 10000, below 20000, so it becomes 0. Because `failureCount` resets,
        // the next two failures again change nothing.
        currentDelay /= 4;
        if (currentDelay < minDelay) {
            currentDelay = 0; // Below the minimum, so no delay at all
        }
    }

    @Override
    public void reset() {
        currentDelay = 0;
        failureCount = 0;
    }

    @Override
    public long getCurrentDelay() {
        return currentDelay;
    }
}
