package unnamed;

import android.content.ContentResolver;
import java.io.InputStream;
import android.net.Uri;
import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Fetches a file, android.resource or content uri through the content resolver as a stream. */
public class InputStreamFetcher implements DataFetcher2<InputStream> {
  private final ContentResolver contentResolver;
  private final Uri uri;
  private InputStream data;

  public InputStreamFetcher(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  @Override
  public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
    try {
      data = contentResolver.openInputStream(uri);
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
        data.close();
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
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @NonNull
  @Override
  public DataSource2 getDataSource() {
    return DataSource2.LOCAL;
  }
}
