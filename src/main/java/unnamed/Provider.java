package unnamed;

/** Supplies a value on demand (the role of Firebase's inject Provider). */
public interface Provider<T> {
    T get();
}
