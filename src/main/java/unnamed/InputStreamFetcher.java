/*
 * Supplies the InputStream kind of LocalUriFetcher: the resolver opens the uri's stream, and close
 * shuts it when the load's cleanup runs.
 */
package unnamed;

import android.content.ContentResolver;
import java.io.InputStream;
import android.net.Uri;
import androidx.annotation.NonNull;
import java.io.IOException;

/** Fetches a file, android.resource or content uri as a stream. */
public class InputStreamFetcher extends LocalUriFetcher<InputStream> {
  public InputStreamFetcher(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  protected InputStream loadResource(Uri uri, ContentResolver contentResolver) throws IOException {
    // A null from the resolver becomes a FileNotFoundException in LocalUriFetcher.open.
    return contentResolver.openInputStream(uri);
  }

  @Override
  protected void close(InputStream data) throws IOException {
    data.close();
  }

  @NonNull
  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }
}
