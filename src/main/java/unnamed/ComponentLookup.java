package unnamed;

import java.util.Set;

/** Hands a component's factory the instances it depends on (the role of Firebase's ComponentContainer). */
public interface ComponentLookup {
    <T> Set<T> getAll(Class<T> type);
}
