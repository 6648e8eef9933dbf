/*
 * Registry of ResourceDecoder converters grouped into named buckets, with lookups that scan
 * buckets in a configurable key order. register appends to the bucket for a key, creating it and
 * recording the key on first use. getConverters and getOutputClasses walk keys in order and each
 * bucket in insertion order, keeping entries whose input type accepts the requested input and
 * whose output fits the requested output. setKeyOrder puts the given keys first and keeps the
 * remaining known keys after them. Every public method is synchronized on the instance.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus2 {
    /**
     * Bucket names in lookup order; after setKeyOrder it can hold names that have no bucket yet.
     */
    private final List<String> keys = new ArrayList();
    private final Map<String, List<Registration<?, ?>>> registrations = new HashMap();

    private static class Registration<T, R> {
        final ResourceDecoder<T, R> converter;
        private final Class<T> inputClass;
        final Class<R> outputClass;

        public Registration(@NonNull Class<T> inputClass, @NonNull Class<R> outputClass, ResourceDecoder<T, R> resourceDecoder) {
            this.inputClass = inputClass;
            this.outputClass = outputClass;
            this.converter = resourceDecoder;
        }

        public boolean matches(@NonNull Class<?> inputClass, @NonNull Class<?> outputClass) {
            // Matches when the registered input is the requested class or a supertype of it, and
            // the registered output is the requested output or a subtype; e.g. registered (Object,
            // String) matches a request for (Integer, CharSequence).
            return this.inputClass.isAssignableFrom(inputClass) && outputClass.isAssignableFrom(this.outputClass);
        }
    }

    @NonNull
    private synchronized List<Registration<?, ?>> getOrCreateRegistrations(@NonNull String key) {
        List<Registration<?, ?>> list;
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        list = this.registrations.get(key);
        if (list == null) {
            list = new ArrayList<>();
            this.registrations.put(key, list);
        }
        return list;
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getConverters(@NonNull Class<T> inputClass, @NonNull Class<R> outputClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (String key : this.keys) {
            List<Registration<?, ?>> list = this.registrations.get(key);
            // Keys added only through setKeyOrder have no bucket, so they are skipped.
            if (list == null) {
                continue;
            } else {
                for (Registration<?, ?> registration : list) {
                    if (registration.matches(inputClass, outputClass)) {
                        arrayList.add(registration.converter);
                    }
                }
            }
        }
        return arrayList;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getOutputClasses(@NonNull Class<T> inputClass, @NonNull Class<R> outputClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (String key : this.keys) {
            List<Registration<?, ?>> list = this.registrations.get(key);
            if (list == null) {
                continue;
            } else {
                for (Registration<?, ?> registration : list) {
                    // Each output class is listed once, at its first match.
                    if (registration.matches(inputClass, outputClass) && !arrayList.contains(registration.outputClass)) {
                        arrayList.add(registration.outputClass);
                    }
                }
            }
        }
        return arrayList;
    }

    public synchronized <T, R> void register(@NonNull String key, @NonNull ResourceDecoder<T, R> resourceDecoder, @NonNull Class<T> inputClass, @NonNull Class<R> outputClass) {
        getOrCreateRegistrations(key).add(new Registration<>(inputClass, outputClass, resourceDecoder));
    }

    public synchronized void setKeyOrder(@NonNull List<String> list) {
        // Example: keys [a, b, c] with list [c, x] become [c, x, a, b].
        List<String> arrayList = new ArrayList<>(this.keys);
        this.keys.clear();
        this.keys.addAll(list);
        for (String key : arrayList) {
            if (!list.contains(key)) {
                this.keys.add(key);
            }
        }
    }
}
