package unnamed;

import android.content.ContentResolver;
import android.os.ParcelFileDescriptor;
import android.net.Uri;
import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Fetches a file, android.resource or content uri through the content resolver as a file descriptor. */
public class ParcelFileDescriptorFetcher implements DataFetcher2<ParcelFileDescriptor> {
  private final ContentResolver contentResolver;
  private final Uri uri;
  private ParcelFileDescriptor data;

  public ParcelFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  @Override
  public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super ParcelFileDescriptor> callback) {
    try {
      data = contentResolver.openFileDescriptor(uri, "r");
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
  public Class<ParcelFileDescriptor> getDataClass() {
    return ParcelFileDescriptor.class;
  }

  @NonNull
  @Override
  public DataSource2 getDataSource() {
    return DataSource2.LOCAL;
  }
}
