/*
 * Keeps an ordered list of model-to-data loader factory entries and builds loaders from them on
 * request. build makes one loader per entry whose model and data classes are supertypes of the
 * requested pair. It returns that single loader, a MultiModelLoader over several, an empty loader
 * that declines everything, or throws NoModelLoaderAvailableException. Each factory receives this
 * registry, so building one loader can re-enter build or getModelLoaders on the same thread; the
 * synchronized monitors are reentrant, and activeEntries stops such calls from rebuilding an entry
 * already under construction.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pools;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelLoaderRegistry {
    /**
     * Shared by every registry made through the public constructor; the test-visible constructor
     * lets another factory be injected.
     */
    private static final MultiModelLoaderFactory defaultFactory = new MultiModelLoaderFactory();
    /**
     * A single stateless instance serves every Model and Data pair through the unchecked cast in
     * getEmptyLoader.
     */
    private static final ModelLoader<Object, Object> emptyLoader = new EmptyModelLoader();
    /**
     * Entries whose factory is running further up the current call chain; each entry is removed
     * once its factory returns.
     */
    private final Set<ModelLoaderEntry<?, ?>> activeEntries;
    private final MultiModelLoaderFactory factory;
    private final List<ModelLoaderEntry<?, ?>> entries;
    private final Pools.Pool<List<Throwable>> pool;

    public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> pool) {
        this(pool, defaultFactory);
    }

    private <Model, Data> void add(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory,
                                   boolean front) {
        ModelLoaderEntry entry = new ModelLoaderEntry(modelClass, dataClass, factory);
        List list = this.entries;
        // A true front inserts at list.size(), which appends, and false inserts at index 0; entry
        // order decides loader order in build and getModelLoaders.
        list.add(front ? list.size() : 0, entry);
    }

    @NonNull
    synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        // Keeps entry order and lists each data class once; e.g. entries Object→InputStream and
        // String→InputStream give [InputStream] for a String model.
        List<Class<?>> dataClasses = new ArrayList();
        for (ModelLoaderEntry current : this.entries) {
            if (!dataClasses.contains(current.dataClass)) {
                if (current.handlesModel(modelClass)) {
                    dataClasses.add(current.dataClass);
                }
            }
        }
        return dataClasses;
    }

    synchronized <Model, Data> void append(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        add(modelClass, dataClass, factory, true);
    }

    @NonNull
    public synchronized <Model, Data> ModelLoader<Model, Data> build(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        boolean skippedActiveEntry;
        ModelLoader build;
        try {
            List<ModelLoader<Model, Data>> modelLoaders = new ArrayList();
            skippedActiveEntry = false;
            for (ModelLoaderEntry current : this.entries) {
                // An entry already active is being built up this call chain, and building it again
                // would recurse without end, so it is skipped and the skip recorded.
                if (this.activeEntries.contains(current)) {
                    skippedActiveEntry = true;
                } else if (current.handles(modelClass, dataClass)) {
                    // Marked only while its factory runs, so only calls made from inside that
                    // factory see it as active.
                    this.activeEntries.add(current);
                    modelLoaders.add(loaderOf(current));
                    this.activeEntries.remove(current);
                }
            }
            // Example: two matching entries give a MultiModelLoader wrapping both, in entry order,
            // and sharing the throwable-list pool; one match returns that loader directly.
            if (modelLoaders.size() > 1) {
                build = this.factory.build(modelLoaders, this.pool);
            } else if (modelLoaders.size() == 1) {
                build = (ModelLoader) modelLoaders.get(0);
            } else if (skippedActiveEntry) {
                build = getEmptyLoader();
            } else {
                throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
            }
        } catch (Throwable th) {
            // A factory that throws leaves its entry marked, and clearing the whole set stops
            // later calls from skipping it for good.
            this.activeEntries.clear();
            throw th;
        }
        return build;
    }

    @NonNull
    synchronized <Model> List<ModelLoader<Model, ?>> getModelLoaders(@NonNull Class<Model> modelClass) {
        try {
            List<ModelLoader<Model, ?>> result = new ArrayList();
            for (ModelLoaderEntry current : this.entries) {
                if (!this.activeEntries.contains(current) && current.handlesModel(modelClass)) {
                    this.activeEntries.add(current);
                    result.add(loaderOf(current));
                    this.activeEntries.remove(current);
                }
            }
            return result;
        } catch (Throwable th) {
            this.activeEntries.clear();
            throw th;
        }
    }

    @VisibleForTesting
    ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> pool, @NonNull MultiModelLoaderFactory factory) {
        this.entries = new ArrayList();
        this.activeEntries = new HashSet();
        this.pool = pool;
        this.factory = factory;
    }

    @NonNull
    private static <Model, Data> ModelLoader<Model, Data> getEmptyLoader() {
        return (ModelLoader<Model, Data>) emptyLoader;
    }

    @NonNull
    private <Model, Data> ModelLoader<Model, Data> loaderOf(@NonNull ModelLoaderEntry<?, ?> entry) {
        // The factory gets this registry so it can assemble its loader from other registered
        // loaders.
        return (ModelLoader<Model, Data>) Preconditions.checkNotNull(entry.factory.build(this));
    }

    static class MultiModelLoaderFactory {
        MultiModelLoaderFactory() {
        }

        @NonNull
        public <Model, Data> MultiModelLoader<Model, Data> build(@NonNull List<ModelLoader<Model, Data>> modelLoaders, @NonNull Pools.Pool<List<Throwable>> throwableListPool) {
            return new MultiModelLoader<>(modelLoaders, throwableListPool);
        }
    }

    /**
     * Declines every model, and buildLoadData returns null, so the loader returned by a re-entrant
     * build adds nothing.
     */
    private static class EmptyModelLoader implements ModelLoader<Object, Object> {
        EmptyModelLoader() {
        }

        @Override
        @Nullable
        public ModelLoader.LoadData<Object> buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
            return null;
        }

        @Override
        public boolean handles(@NonNull Object model) {
            return false;
        }
    }

    private static class ModelLoaderEntry<Model, Data> {
        private final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        public ModelLoaderEntry(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        /**
         * Matches when the requested class is the entry's class or a subtype of it, on both sides;
         * e.g. an Object→InputStream entry handles (String, InputStream) but not (String, Object).
         */
        public boolean handles(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass) {
            return handlesModel(modelClass) && this.dataClass.isAssignableFrom(dataClass);
        }

        public boolean handlesModel(@NonNull Class<?> modelClass) {
            return this.modelClass.isAssignableFrom(modelClass);
        }
    }
}
