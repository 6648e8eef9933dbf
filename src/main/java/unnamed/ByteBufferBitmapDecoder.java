/*
 * Decodes a Bitmap from a ByteBuffer by wrapping the buffer as a stream and passing it, with the
 * requested size and options, to a Downsampler. The Downsampler also decides which buffers are
 * handled.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    private final Downsampler bitmapDecoder;

    public ByteBufferBitmapDecoder(Downsampler downsampler) {
        this.bitmapDecoder = downsampler;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer byteBuffer, int i, int i2, @NonNull Options options) throws IOException {
        // The two ints are passed through unchanged as the target width and height that Glide's
        // ResourceDecoder contract supplies.
        return this.bitmapDecoder.decode(ByteBufferUtil.toStream(byteBuffer), i, i2, options);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer byteBuffer, @NonNull Options options) {
        // The options are ignored here; only the buffer reaches the Downsampler.
        return this.bitmapDecoder.handles(byteBuffer);
    }
}
