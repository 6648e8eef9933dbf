package unnamed;

import android.content.res.AssetManager;
import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import java.io.IOException;

/** Fetches an asset by its path: opened by {@link #loadResource}, closed by {@link #close}. */
public abstract class AssetFetcher<T> implements DataFetcher2<T> {
  private final String assetPath;
  private final AssetManager assetManager;
  private T data;

  public AssetFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
    try {
      data = loadResource(assetManager, assetPath);
    } catch (IOException e) {
      callback.onLoadFailed(e);
      return;
    }
    callback.onDataReady(data);
  }

  @Override
  public void cleanup() {
    if (data == null) {
      return;
    }
    try {
      close(data);
    } catch (IOException e) {
      // Ignored.
    }
  }

  @Override
  public void cancel() {
  }

  @NonNull
  @Override
  public DataSource2 getDataSource() {
    return DataSource2.LOCAL;
  }

  protected abstract T loadResource(AssetManager assetManager, String path) throws IOException;

  protected abstract void close(T data) throws IOException;
}
