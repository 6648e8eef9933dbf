/*
 * Static bridges into an ImageDecoder: one queues an input buffer passed as Object, the other
 * returns the next decoded output or null.
 */
package unnamed;

import androidx.annotation.Nullable;

import io.bidmachine.media3.decoder.DecoderException;
import io.bidmachine.media3.decoder.DecoderInputBuffer;
import io.bidmachine.media3.exoplayer.image.ImageDecoder;

public final class ImageDecoderUtil {
    public static void queueInputBuffer(ImageDecoder imageDecoder, Object obj) throws DecoderException {
        // The cast throws ClassCastException if obj is not a DecoderInputBuffer.
        imageDecoder.queueInputBuffer((DecoderInputBuffer) obj);
    }

    @Nullable
    public static Object dequeueOutputBuffer(ImageDecoder imageDecoder) throws DecoderException {
        return imageDecoder.dequeueOutputBuffer_2();
    }
}
