/*
 * Opens a uri for reading through the content resolver as an asset file descriptor, closes that
 * descriptor when asked, and reports AssetFileDescriptor as its data class.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import androidx.annotation.NonNull;
import java.io.IOException;

/** Fetches a file, android.resource or content uri as an asset file descriptor. */
public class AssetFileDescriptorFetcher extends LocalUriFetcher<AssetFileDescriptor> {
  public AssetFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  protected AssetFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws IOException {
    // Mode "r" is read-only; a uri the resolver cannot open surfaces to the caller as an
    // IOException such as FileNotFoundException.
    return contentResolver.openAssetFileDescriptor(uri, "r");
  }

  @Override
  protected void close(AssetFileDescriptor data) throws IOException {
    data.close();
  }

  @NonNull
  @Override
  public Class<AssetFileDescriptor> getDataClass() {
    return AssetFileDescriptor.class;
  }
}
