/*
 * Turns file URIs whose first path segment is android_asset into loads that read from an
 * AssetManager. The loader only checks the URI and builds the load; the data type comes from the
 * AssetFetcherFactory it is given. Each nested factory builds a loader that passes itself as that
 * factory, so one asset path gives streams or descriptors depending on which factory was
 * registered.
 */
package unnamed;

import com.bumptech.glide.signature.ObjectKey;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * Loads data from asset {@link android.net.Uri}s.
 *
 * @param <Data> The type of data this loads (InputStream, ParcelFileDescriptor etc).
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
    // Length of "file:///android_asset/".
    private static final int ASSET_PREFIX_LENGTH = 22;
    private final AssetManager assetManager;
    private final AssetFetcherFactory<Data> fetcherFactory;

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> fetcherFactory) {
        this.assetManager = assetManager;
        this.fetcherFactory = fetcherFactory;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return "file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(
            @NonNull Uri uri, int width, int height, @NonNull Options options) {
        // Strip the asset prefix to get the path inside the assets.
        String assetPath = uri.toString().substring(ASSET_PREFIX_LENGTH);
        return new ModelLoader.LoadData<>(
                new ObjectKey(uri), fetcherFactory.buildFetcher(assetManager, assetPath));
    }

    /**
     * Factory for loading {@link java.io.InputStream}s from asset {@link android.net.Uri}s.
     */
    public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            AssetFetcherFactory<InputStream> {
        private final AssetManager assetManager;

        public StreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        /**
         * This uses the AssetManager passed in by the loader; the factory's own field only reaches
         * this call through build.
         */
        @Override
        public DataFetcher2<InputStream> buildFetcher(AssetManager assetManager, String path) {
            return new AssetInputStreamLoader(assetManager, path);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }
    }

    /**
     * Factory for loading {@link android.os.ParcelFileDescriptor}s from asset {@link android.net.Uri}s.
     */
    public static class FileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            AssetFetcherFactory<ParcelFileDescriptor> {
        private final AssetManager assetManager;

        public FileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public DataFetcher2<ParcelFileDescriptor> buildFetcher(
                AssetManager assetManager, String path) {
            return new AssetFileDescriptorLoader(assetManager, path);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }
    }

    /**
     * This lets one loader class serve several data types, because each implementation decides
     * which fetcher wraps the asset path.
     */
    public interface AssetFetcherFactory<Data> {
        DataFetcher2<Data> buildFetcher(AssetManager assetManager, String path);
    }
}
