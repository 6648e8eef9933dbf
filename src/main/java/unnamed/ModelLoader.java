package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Key;

/** Turns a model (a uri, a resource id, ...) into a fetcher of its data, with the key it is cached under. */
public interface ModelLoader<Model, Data> {

  class LoadData<Data> {
    public final Key sourceKey;
    public final DataFetcher2<Data> fetcher;

    public LoadData(@NonNull Key sourceKey, @NonNull DataFetcher2<Data> fetcher) {
      this.sourceKey = Preconditions.checkNotNull(sourceKey);
      this.fetcher = Preconditions.checkNotNull(fetcher);
    }
  }

  @Nullable
  LoadData<Data> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options);

  boolean handles(@NonNull Model model);
}
