package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * A wrapper for a {@link ModelLoader} for {@link Uri} model that converts
 * resource ids into {@link android.net.Uri} and passes the result to the wrapped loader.
 *
 * @param <Data> The type of data that the loader will load data as (ie the type of data
 *               that the wrapped Uri loader will produce and this loader will return).
 */
public class ResourceUriLoader<Data> implements ModelLoader<Integer, Data> {
  private final Resources resources;
  private final ModelLoader<Uri, Data> uriLoader;

  public ResourceUriLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
    this.resources = resources;
    this.uriLoader = uriLoader;
  }

  /**
   * {@inheritDoc}
   *
   * <p>We handle all {@link Integer resource ids}, so we always return true here.
   */
  @Override
  public boolean handles(@NonNull Integer resourceId) {
    return true;
  }

  @Nullable
  @Override
  public LoadData<Data> buildLoadData(@NonNull Integer model, int width, int height, @NonNull Options options) {
    Uri uri = resourceIdToUri(model);
    return uri != null ? uriLoader.buildLoadData(uri, width, height, options) : null;
  }

  @Nullable
  private Uri resourceIdToUri(Integer resourceId) {
    try {
      StringBuilder uri = new StringBuilder();
      uri.append(ContentResolver.SCHEME_ANDROID_RESOURCE)
              .append("://")
              .append(resources.getResourcePackageName(resourceId))
              .append('/')
              .append(resources.getResourceTypeName(resourceId))
              .append('/')
              .append(resources.getResourceEntryName(resourceId));
      return Uri.parse(uri.toString());
    } catch (Resources.NotFoundException e) {
      if (Log.isLoggable("ResourceLoader", Log.WARN)) {
        Log.w("ResourceLoader", "Received invalid resource id: " + resourceId, e);
      }
      return null;
    }
  }

  /**
   * Factory for producing loaders from resource ids to {@link InputStream}s.
   */
  public static class StreamFactory implements ModelLoaderFactory<Integer, InputStream> {
    private final Resources resources;

    public StreamFactory(Resources resources) {
      this.resources = resources;
    }

    @NonNull
    @Override
    public ModelLoader<Integer, InputStream> build(ModelLoaderRegistry multiFactory) {
      return new ResourceUriLoader<>(resources, multiFactory.build(Uri.class, InputStream.class));
    }

  }

  /**
   * Factory for producing loaders from resource ids to {@link
   * ParcelFileDescriptor}s.
   */
  public static class ParcelFileDescriptorFactory
          implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
    private final Resources resources;

    public ParcelFileDescriptorFactory(Resources resources) {
      this.resources = resources;
    }

    @NonNull
    @Override
    public ModelLoader<Integer, ParcelFileDescriptor> build(ModelLoaderRegistry multiFactory) {
      return new ResourceUriLoader<>(
              resources, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
    }

  }

  /**
   * Factory for producing loaders from resource ids to {@link Uri}s.
   */
  public static class UriFactory implements ModelLoaderFactory<Integer, Uri> {
    private final Resources resources;

    public UriFactory(Resources resources) {
        this.resources = resources;
    }

    @NonNull
    @Override
    public ModelLoader<Integer, Uri> build(ModelLoaderRegistry multiFactory) {
        return new ResourceUriLoader<>(resources, UnitModelLoader.getInstance());
    }
  }

  /**
   * Factory for producing loaders from resource ids to {@link
   * AssetFileDescriptor}s.
   */
  public static final class FileDescriptorFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
    private final Resources resources;

    public FileDescriptorFactory(Resources resources) {
        this.resources = resources;
    }

    @Override
    public ModelLoader<Integer, AssetFileDescriptor> build(ModelLoaderRegistry multiFactory) {
        return new ResourceUriLoader<>(resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }
  }
}
