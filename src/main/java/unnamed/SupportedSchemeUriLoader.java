/*
 * Glide model loader for URIs with a file, android.resource or content scheme; a pluggable
 * DataFetcherFactory chooses the data type. Each nested factory serves twice: Glide calls its
 * build, and the loader it builds calls it back. build passes this to the loader, and
 * buildLoadData later asks it for a stream, parcel-descriptor or asset-descriptor fetcher for the
 * URI.
 */
package unnamed;

import com.bumptech.glide.signature.ObjectKey;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SupportedSchemeUriLoader<Data>
        implements ModelLoader<Uri, Data> {
    /**
     * Schemes are matched by exact string equality, so case matters; the set is unmodifiable and
     * shared by all instances.
     */
    private static final Set<String> supportedSchemes = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("file", "android.resource", "content")));
    private final DataFetcherFactory<Data> fetcherFactory;

    public SupportedSchemeUriLoader(DataFetcherFactory<Data> factory) {
        this.fetcherFactory = factory;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // A URI without a scheme gives null, which the HashSet does not contain, so the result is
        // false.
        return supportedSchemes.contains(uri.getScheme());
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri uri, int n, int n2, @NonNull Options options) {
        return new ModelLoader.LoadData<Data>(new ObjectKey(uri), this.fetcherFactory.buildFetcher(uri));
    }

    /**
     * Lets one loader class serve several data types, because the loader knows only this factory
     * and not which fetcher it produces.
     */
    public static interface DataFetcherFactory<Data> {
        public DataFetcher2<Data> buildFetcher(Uri uri);
    }

    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            DataFetcherFactory<AssetFileDescriptor> {
        private final ContentResolver contentResolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(ModelLoaderRegistry modelLoaderRegistry) {
            // Passing this makes the loader call back buildFetcher below on every load.
            return new SupportedSchemeUriLoader<AssetFileDescriptor>(this);
        }

        @Override
        public DataFetcher2<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new AssetFileDescriptorFetcher(this.contentResolver, uri);
        }
    }

    public static class FileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            DataFetcherFactory<ParcelFileDescriptor> {
        private final ContentResolver contentResolver;

        public FileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, ParcelFileDescriptor> build(ModelLoaderRegistry modelLoaderRegistry) {
            return new SupportedSchemeUriLoader<ParcelFileDescriptor>(this);
        }

        @Override
        public DataFetcher2<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new ParcelFileDescriptorFetcher(this.contentResolver, uri);
        }
    }

    public static class StreamFactory
            implements ModelLoaderFactory<Uri, InputStream>,
            DataFetcherFactory<InputStream> {
        /**
         * Each factory keeps only its ContentResolver, and a new fetcher is created per URI on
         * each buildLoadData call.
         */
        private final ContentResolver contentResolver;

        public StreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry modelLoaderRegistry) {
            return new SupportedSchemeUriLoader<InputStream>(this);
        }

        @Override
        public DataFetcher2<InputStream> buildFetcher(Uri uri) {
            return new InputStreamFetcher(this.contentResolver, uri);
        }
    }
}
