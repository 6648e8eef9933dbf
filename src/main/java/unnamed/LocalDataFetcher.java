package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import java.io.IOException;

/**
 * A fetcher of data on this device: {@link #open} gives the data, {@link #close} releases it after
 * the load ({@link #cleanup}). The asset and the uri fetchers differ only in how they open it.
 */
abstract class LocalDataFetcher<T> implements DataFetcher2<T> {
  private T data;

  protected abstract T open() throws IOException;

  protected abstract void close(T data) throws IOException;

  @Override
  public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
    try {
      data = open();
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
}
