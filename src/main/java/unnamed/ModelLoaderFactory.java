package unnamed;

import androidx.annotation.NonNull;

/** Builds a {@link ModelLoader}, taking the loaders it hands on to from the registry. */
public interface ModelLoaderFactory<Model, Data> {
  @NonNull
  ModelLoader<Model, Data> build(@NonNull ModelLoaderRegistry registry);
}
