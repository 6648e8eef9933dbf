/*
 * Opens an asset with AssetManager.openFd and hands on the parcel file descriptor behind it; close
 * releases that descriptor.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import androidx.annotation.NonNull;
import java.io.IOException;

/** Fetches an asset as a file descriptor. */
public class AssetFileDescriptorLoader extends AssetFetcher<ParcelFileDescriptor> {
  public AssetFileDescriptorLoader(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  protected ParcelFileDescriptor loadResource(AssetManager assetManager, String path)
      throws IOException {
    // openFd works only for assets stored uncompressed in the package and throws
    // FileNotFoundException for compressed ones.
    return assetManager.openFd(path).getParcelFileDescriptor();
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
