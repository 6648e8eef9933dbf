/*
 * Collects providers and resolves them into one set on the first get. Until then, providers wait
 * in pendingProviders. The first get creates cachedSet under the lock, calls each pending provider
 * once and drops the queue. Later addProvider calls put their provider's value into the set at
 * once, and get returns a read-only view of the live set, so those additions show through views
 * already handed out.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lazy set of values, which only gets initialized on first access.
 */
class LazySet<T> implements Provider<Set<T>> {
    private volatile Set<T> cachedSet = null;

    private volatile Set<Provider<T>> pendingProviders =
            Collections.newSetFromMap(new ConcurrentHashMap<Provider<T>, Boolean>());

    LazySet(Collection<Provider<T>> providers) {
        pendingProviders.addAll(providers);
    }

    @SuppressWarnings("unchecked")
    static LazySet<?> fromProviders(Collection<Provider<?>> providers) {
        return new LazySet<Object>((Set) providers);
    }

    private synchronized void drainPending() {
        for (Provider<T> provider : pendingProviders) {
            cachedSet.add(provider.get());
        }
        pendingProviders = null;
    }

    synchronized void addProvider(Provider<T> provider) {
        if (cachedSet == null) {
            pendingProviders.add(provider);
        } else {
            cachedSet.add(provider.get());
        }
    }

    @Override
    public Set<T> get() {
        if (cachedSet == null) {
            synchronized (this) {
                // The second check stops two racing callers from both building the set.
                if (cachedSet == null) {
                    cachedSet = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
                    drainPending();
                }
            }
        }
        return Collections.unmodifiableSet(cachedSet);
    }

}
