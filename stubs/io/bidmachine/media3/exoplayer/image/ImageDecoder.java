package io.bidmachine.media3.exoplayer.image;

import androidx.annotation.Nullable;

import io.bidmachine.media3.decoder.DecoderException;
import io.bidmachine.media3.decoder.DecoderInputBuffer;

/** Stand-in for BidMachine's copy of media3's ImageDecoder: queue an input buffer, take an output (bridge under the shaded name). */
public interface ImageDecoder {
    void queueInputBuffer(DecoderInputBuffer inputBuffer) throws DecoderException;

    @Nullable
    Object dequeueOutputBuffer_2() throws DecoderException;
}
