package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Fetches a file, android.resource or content uri through the content resolver: opened by
 * {@link #loadResource}, closed by {@link #close}.
 */
public abstract class LocalUriFetcher<T> extends LocalDataFetcher<T> {
  private final ContentResolver contentResolver;
  private final Uri uri;

  public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  @Override
  protected T open() throws IOException {
    T data = loadResource(uri, contentResolver);
    if (data == null) {
      throw new FileNotFoundException("No data for " + uri);
    }
    return data;
  }

  protected abstract T loadResource(Uri uri, ContentResolver contentResolver) throws IOException;
}
