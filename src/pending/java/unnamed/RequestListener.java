package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

public interface RequestListener<R> {
   boolean onLoadFailed(@Nullable GlideException exception, Object model, ImageTarget<R> target, boolean isFirst);

   boolean onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource2 dataSource, boolean isFirst);
}
