package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Fetches a file, android.resource or content uri through the content resolver: opened by
 * {@link #loadResource}, closed by {@link #close}.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher2<T> {
  private final ContentResolver contentResolver;
  private final Uri uri;
  private T data;

  public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  @Override
  public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
    try {
      data = loadResource(uri, contentResolver);
      if (data == null) {
        throw new FileNotFoundException("No data for " + uri);
      }
    } catch (IOException e) {
      callback.onLoadFailed(e);
      return;
    }
    callback.onDataReady(data);
  }

  @Override
  public void cleanup() {
    if (data != null) {
      try {
        close(data);
      } catch (IOException e) {
        // Ignored.
      }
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

  protected abstract T loadResource(Uri uri, ContentResolver contentResolver) throws IOException;

  protected abstract void close(T data) throws IOException;
}
