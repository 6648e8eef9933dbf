package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Fetches a file, android.resource or content uri through the content resolver as an asset file descriptor. */
public class AssetFileDescriptorFetcher implements DataFetcher2<AssetFileDescriptor> {
  private final ContentResolver contentResolver;
  private final Uri uri;
  private AssetFileDescriptor data;

  public AssetFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  @Override
  public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super AssetFileDescriptor> callback) {
    try {
      data = contentResolver.openAssetFileDescriptor(uri, "r");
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
  public Class<AssetFileDescriptor> getDataClass() {
    return AssetFileDescriptor.class;
  }

  @NonNull
  @Override
  public DataSource2 getDataSource() {
    return DataSource2.LOCAL;
  }
}
