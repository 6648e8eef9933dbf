/*
 * Rejects a parallelism level below 1 with IllegalArgumentException; zero and negatives both fail.
 */
package unnamed;

public final class LimitedParallelism {
    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
