/*
 * Contract for a store whose values are fetched, peeked and removed by an int size, with a target
 * class for reads.
 */
package unnamed;

public interface KeyValueStore {
    void clear();

    <T> T getValue(int size, Class<T> type);

    <T> void put(T value);

    void remove(int size);

    <T> T peekValue(int size, Class<T> type);
}
