/*
 * Extends Glide's Transformation with a method that turns a resource into another resource for a
 * requested output width and height.
 */
package unnamed;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ResourceTransformation<T> extends Transformation<T> {
  @NonNull
  Resource<T> transform(
      @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
