/*
 * Decoder that accepts every source and builds a bitmap resource from the source's opened stream
 * and the given pool, ignoring the requested width, height and options.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class SourceBitmapDecoder implements ResourceDecoder<ByteSource, Bitmap> {
    private final BitmapPool bitmapPool;

    public SourceBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(@NonNull ByteSource source, @NonNull Options options) {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ByteSource byteSource, int width, int height, @NonNull Options options) {
        return BitmapResources.obtain(byteSource.openStream(), bitmapPool);
    }
}
