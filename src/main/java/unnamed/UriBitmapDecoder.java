/*
 * Decodes android.resource Uris into Bitmap resources in two steps: the injected DrawableDecoder
 * produces a Drawable, then DrawableConverter turns it into a Bitmap using the BitmapPool at the
 * requested width and height.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UriBitmapDecoder implements ResourceDecoder<Uri, Bitmap> {
    private final DrawableDecoder drawableDecoder;
    private final BitmapPool bitmapPool;
    public UriBitmapDecoder(DrawableDecoder drawableDecoder, BitmapPool bitmapPool) {
        this.drawableDecoder = drawableDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Nullable
    @Override
    public Resource<Bitmap> decode(@NonNull Uri source, int width, int height, @NonNull Options options) {
        Resource<Drawable> drawableResource = drawableDecoder.decode(source, width, height, options);
        // A null from the drawable decoder is returned as null without conversion.
        if (drawableResource != null) {
            return DrawableConverter.convert(bitmapPool, drawableResource.get(), width, height);
        }

        return null;
    }

    @Override
    public boolean handles(@NonNull Uri source, @NonNull Options options) {

        // Any other scheme, or a Uri with no scheme, is declined.
        return "android.resource".equals(source.getScheme());
    }
}
