package unnamed;

import android.content.res.AssetManager;
import java.io.IOException;

/** Fetches an asset by its path: opened by {@link #loadResource}, closed by {@link #close}. */
public abstract class AssetFetcher<T> extends LocalDataFetcher<T> {
  private final String assetPath;
  private final AssetManager assetManager;

  public AssetFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  protected T open() throws IOException {
    return loadResource(assetManager, assetPath);
  }

  protected abstract T loadResource(AssetManager assetManager, String path) throws IOException;
}
