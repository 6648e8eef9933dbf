/*
 * Keeps an ordered list of encoders, each tied to a data class, and returns the first one whose
 * class accepts a requested type. Registration appends and lookup scans in insertion order, both
 * synchronized on the registry, so an earlier entry wins over a later one that also matches.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List<Entry<?>> entries = new ArrayList();

    private static final class Entry<T> {
        private final Class<T> dataClass;
        final ResourceEncoder<T> encoder;

        /**
         * True for the entry's own class and any subtype of it.
         */
        boolean handles(@NonNull Class<?> cls) {
            return this.dataClass.isAssignableFrom(cls);
        }

        Entry(@NonNull Class<T> cls, @NonNull ResourceEncoder<T> resourceEncoder) {
            this.dataClass = cls;
            this.encoder = resourceEncoder;
        }
    }

    @Nullable
    public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = this.entries.get(i);
            // A match can be a subclass: an entry for Object handles String, so a broad entry
            // registered first shadows narrower ones.
            if (entry.handles(cls)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }
        // Null when no entry's class is cls or a supertype of it.
        return null;
    }

    public synchronized <Z> void register(@NonNull Class<Z> cls, @NonNull ResourceEncoder<Z> resourceEncoder) {
        this.entries.add(new Entry<>(cls, resourceEncoder));
    }
}
