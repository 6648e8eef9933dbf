package unnamed;

import com.bumptech.glide.request.target.Target;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

public interface RequestListener<R> {
   boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<R> target, boolean isFirst);

   boolean onResourceReady(R resource, Object model, Target<R> target, DataSource2 dataSource, boolean isFirst);
}
