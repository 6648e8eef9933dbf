package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

/**
 * An {@link ResourceTranscoder} that converts {@link com.bumptech.glide.load.resource.gif.GifDrawable} into raw {@code byte[]} data from the
 * {@link com.bumptech.glide.load.resource.gif.GifDrawable}'s {@link java.nio.ByteBuffer}.
 */
public class GifBytesTranscoder
    implements ResourceTranscoder<GifDrawable, byte[]/* gif as bytes */> {

  @Override
  @Nullable
  public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode,
      @NonNull Options options) {
    GifDrawable gifData = toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    final byte[] bytes = ByteBufferUtil.toBytes(byteBuffer);
    return new ByteArrayResource(bytes);
  }

}
