/*
 * Counter that always reports the number given at construction; reset does nothing.
 */
package unnamed;

final class FixedCounter implements Counter {
    private final int value;

    public FixedCounter(int i) {
        this.value = i;
    }

    @Override
    public int count() {
        return this.value;
    }

    @Override
    public void reset() {
    }
}
