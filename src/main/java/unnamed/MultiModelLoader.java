/*
 * Combines several loaders for one model into a single load. buildLoadData asks each loader that
 * handles the model for LoadData and wraps the collected fetchers in a MultiFetcher. MultiFetcher
 * serves as the callback of one fetcher at a time, in list order. Null data or a failure moves it
 * to the next fetcher, and after the last one it reports a GlideException built from the
 * exceptions it collected. cleanup returns that list to the shared pool and cleans up every
 * fetcher.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A ModelLoader that delegates to one or more underlying ModelLoaders to load models and fetch
 * data.
 */
class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
  private final List<ModelLoader<Model, Data>> modelLoaders;
  private final Pools.Pool<List<Throwable>> exceptionListPool;

  MultiModelLoader(
      @NonNull List<ModelLoader<Model, Data>> modelLoaders,
      @NonNull Pools.Pool<List<Throwable>> exceptionListPool) {
    this.modelLoaders = modelLoaders;
    this.exceptionListPool = exceptionListPool;
  }

  @Override
  public LoadData<Data> buildLoadData(
      @NonNull Model model, int width, int height, @NonNull Options options) {
    Key sourceKey = null;
    int size = modelLoaders.size();
    List<DataFetcher2<Data>> fetchers = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      ModelLoader<Model, Data> modelLoader = modelLoaders.get(i);
      if (modelLoader.handles(model)) {
        LoadData<Data> loadData = modelLoader.buildLoadData(model, width, height, options);
        if (loadData != null) {
          // The key is overwritten on each hit, so the last loader that produces data supplies the
          // source key.
          sourceKey = loadData.sourceKey;
          fetchers.add(loadData.fetcher);
        }
      }
    }

    // Null when no loader produced data, so callers treat the model as unloadable.
    return !fetchers.isEmpty() && sourceKey != null
        ? new LoadData<>(sourceKey, new MultiFetcher<>(fetchers, exceptionListPool))
        : null;
  }

  @Override
  public boolean handles(@NonNull Model model) {
    for (ModelLoader<Model, Data> modelLoader : modelLoaders) {
      if (modelLoader.handles(model)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String toString() {
    return "MultiModelLoader{" + "modelLoaders=" + Arrays.toString(modelLoaders.toArray()) + '}';
  }

  static class MultiFetcher<Data> implements DataFetcher2<Data>, DataFetcher2.DataCallback<Data> {
    private final List<DataFetcher2<Data>> fetchers;
    private final Pools.Pool<List<Throwable>> exceptionListPool;

    /**
     * Set to zero only in the constructor, so a later loadData call resumes at the fetcher where
     * the previous attempt stopped.
     */
    private int currentIndex;
    private Priority priority;
    private DataCallback<? super Data> callback;
    @Nullable
    private List<Throwable> exceptions;
    private boolean isCancelled;

    MultiFetcher(@NonNull List<DataFetcher2<Data>> fetchers,
      @NonNull Pools.Pool<List<Throwable>> exceptionListPool) {
      this.exceptionListPool = exceptionListPool;
      Preconditions.checkNotEmpty(fetchers);
      this.fetchers = fetchers;
      currentIndex = 0;
    }

    /**
     * For example, with three fetchers, a failure at index 0 moves to 1, then to 2; a failure at 2
     * is not below 2, so the combined failure is reported. A cancelled fetcher stops silently.
     */
    private void startNextOrFail() {
      if (isCancelled) {
        return;
      }

      if (currentIndex < fetchers.size() - 1) {
        currentIndex++;
        loadData(priority, callback);
      } else {
        Preconditions.checkNotNull(exceptions);
        // The exceptions are copied because the pooled list is released and reused in cleanup.
        callback.onLoadFailed(new GlideException("Fetch failed",
            new ArrayList<>(exceptions)));
      }
    }

    @Override
    public void cleanup() {
      if (exceptions != null) {
        exceptionListPool.release(exceptions);
      }
      exceptions = null;
      for (DataFetcher2<Data> fetcher : fetchers) {
        fetcher.cleanup();
      }
    }

    @Override
    public void cancel() {
      isCancelled = true;
      for (DataFetcher2<Data> fetcher : fetchers) {
        fetcher.cancel();
      }
    }

    @NonNull
    @Override
    public Class<Data> getDataClass() {
      // The data class and data source are taken from the first fetcher, so all fetchers are
      // expected to share them.
      return fetchers.get(0).getDataClass();
    }

    @NonNull
    @Override
    public DataSource2 getDataSource() {
      return fetchers.get(0).getDataSource();
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
      this.priority = priority;
      this.callback = callback;
      // A list is taken from the pool to collect failures; cleanup returns it.
      exceptions = exceptionListPool.acquire();
      fetchers.get(currentIndex).loadData(priority, this);
      // If cancelled while the load was being started, cancel the fetchers now.
      if (isCancelled) {
        cancel();
      }
    }

    @Override
    public void onDataReady(@Nullable Data data) {
      // Null data moves to the next fetcher like a failure, but adds no exception.
      if (data != null) {
        callback.onDataReady(data);
      } else {
        startNextOrFail();
      }
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
      Preconditions.checkNotNull(exceptions).add(e);
      startNextOrFail();
    }
  }
}
