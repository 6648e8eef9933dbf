package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * A collection that maps keys to values, where each key may be associated with several values.
 */
public interface MultiValueMap<K, V> {

  /** Returns a map view from each key to its collection of values. */
  Map<K, Collection<V>> asMap();

  /** Removes all key-value pairs from the multimap. */
  void clear();

  /**
   * Returns a view collection containing the key-value pairs contained in this multimap.
   */
  Collection<Map.Entry<K, V>> entries();

  /**
   * Returns a view collection of the values associated with the key {@code key} in this multimap,
   * if any.
   */
  Collection<V> get(K key);

  /** Returns {@code true} if this multimap contains no key-value pairs. */
  boolean isEmpty();

  /** Stores a key-value pair in this multimap. */
  boolean put(K key, V value);

  /** Removes a single key-value pair with the key {@code key} and the value {@code value}. */
  boolean remove(Object key, Object value);

  /** Returns the number of key-value pairs in this multimap. */
  int size();

  /**
   * Returns a view collection containing the value from each key-value pair contained in this
   * multimap.
   */
  Collection<V> values();

  /**
   * Returns {@code true} if this multimap contains at least one key-value pair with the key {@code
   * key} and the value {@code value}.
   */
  boolean containsEntry(Object key, Object value);
}
