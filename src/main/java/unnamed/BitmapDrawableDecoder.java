/*
 * Adapts a bitmap decoder into a BitmapDrawable decoder. It delegates both the handles check and
 * the decoding to the wrapped decoder, then wraps the decoded bitmap resource with the stored
 * Resources.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Decodes {@link BitmapDrawable} s using existing {@link Bitmap} decoders.
 *
 * @param <DataType> The type of data that will be decoded as {@link Bitmap}s.
 */
public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
  private final Resources resources;
  private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

  public BitmapDrawableDecoder(@NonNull Resources resources,
                               @NonNull ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
    this.resources = Preconditions.checkNotNull(resources);
    this.bitmapDecoder = Preconditions.checkNotNull(bitmapDecoder);
  }

  @Override
  public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height,
                                         @NonNull Options options) throws IOException {
    // Width, height and options pass to the bitmap decoder unchanged.
    Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
    // The bitmap resource goes to BitmapDrawableResource.create as returned, with no check here.
    return BitmapDrawableResource.create(resources, bitmapResource);
  }

  @Override
  public boolean handles(@NonNull DataType source, @NonNull Options options)
      throws IOException {
    // Accepts exactly the sources the wrapped bitmap decoder accepts, so this adapter adds no
    // source types of its own.
    return bitmapDecoder.handles(source, options);
  }

}
