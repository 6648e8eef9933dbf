/*
 * A Glide-style model loader that passes each model straight through as its own data.
 * buildLoadData keys the load by ObjectKey(model) and supplies a fetcher that hands the model to
 * the callback at once and reports it as local. handles accepts every model. One shared instance
 * serves every model type by an unchecked cast, which works because the loader holds no typed
 * state.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import com.bumptech.glide.signature.ObjectKey;

/** A {@link ModelLoader} whose data is the model itself. */
public class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
  private static final UnitModelLoader<?> INSTANCE = new UnitModelLoader<>();

  @SuppressWarnings("unchecked")
  public static <T> UnitModelLoader<T> getInstance() {
    return (UnitModelLoader<T>) INSTANCE;
  }

  @Override
  public LoadData<Model> buildLoadData(@NonNull Model model, int width, int height,
      @NonNull Options options) {
    return new LoadData<>(new ObjectKey(model), new UnitFetcher<>(model));
  }

  @Override
  public boolean handles(@NonNull Model model) {
    return true;
  }

  private static class UnitFetcher<Model> implements DataFetcher2<Model> {
    private final Model resource;

    UnitFetcher(Model resource) {
      this.resource = resource;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Model> callback) {
      callback.onDataReady(resource);
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Class<Model> getDataClass() {
      // The runtime class of the model, so a subclass instance reports its own class rather than
      // Model.
      return (Class<Model>) resource.getClass();
    }

    @NonNull
    @Override
    public DataSource2 getDataSource() {
      return DataSource2.LOCAL;
    }
  }
}
