/*
 * Opens a local uri through the ContentResolver as a read-only ParcelFileDescriptor for
 * LocalUriFetcher; close releases a descriptor that loadResource opened.
 */
package unnamed;

import android.content.ContentResolver;
import android.os.ParcelFileDescriptor;
import android.net.Uri;
import androidx.annotation.NonNull;
import java.io.IOException;

/** Fetches a file, android.resource or content uri as a file descriptor. */
public class ParcelFileDescriptorFetcher extends LocalUriFetcher<ParcelFileDescriptor> {
  public ParcelFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  protected ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws IOException {
    // Mode "r" opens the uri read-only; a uri that can't be opened throws FileNotFoundException,
    // which is an IOException.
    return contentResolver.openFileDescriptor(uri, "r");
  }

  @Override
  protected void close(ParcelFileDescriptor data) throws IOException {
    data.close();
  }

  @NonNull
  @Override
  public Class<ParcelFileDescriptor> getDataClass() {
    return ParcelFileDescriptor.class;
  }
}
