/*
 * Measures wall-clock milliseconds from construction and reports them in the given unit,
 * milliseconds when null. pause folds the running span into counted and stops it, and a second
 * pause adds nothing.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** Counts time in a unit from its creation, except while paused. */
class Timer {
    private final TimeUnit unit;
    private long startedAt = System.currentTimeMillis();
    private long counted;

    Timer(TimeUnit unit) {
        this.unit = unit == null ? TimeUnit.MILLISECONDS : unit;
    }

    long getElapsed() {
        long running = startedAt > 0 ? System.currentTimeMillis() - startedAt : 0;
        // convert truncates: 1500 ms counted, read in SECONDS, gives 1.
        return unit.convert(counted + running, TimeUnit.MILLISECONDS);
    }

    void pause() {
        if (startedAt > 0) {
            counted += System.currentTimeMillis() - startedAt;
            startedAt = 0;
        }
    }
}
