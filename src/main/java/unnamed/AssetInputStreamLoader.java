/*
 * Supplies AssetFetcher with raw InputStreams. loadResource opens the named asset through
 * AssetManager.open, getDataClass reports InputStream as the type produced, and close closes a
 * stream that the fetcher passes back.
 */
package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetInputStreamLoader extends AssetFetcher<InputStream> {
    public AssetInputStreamLoader(AssetManager assetManager, String str) {
        super(assetManager, str);
    }

    @Override // unnamed.AssetFetcher
    protected void close(InputStream inputStream) throws IOException {
        inputStream.close();
    }

    @Override // unnamed.AssetFetcher
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override // unnamed.AssetFetcher
    protected InputStream loadResource(AssetManager assetManager, String str) throws IOException {
        return assetManager.open(str);
    }
}
