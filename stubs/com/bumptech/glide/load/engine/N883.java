package com.bumptech.glide.load.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;
import java.util.List;

/**
 * Stand-in for the decode path (decoders to the resource class, then the program's
 * {@code unnamed.ResourceTranscoder}) that the program's own Glide build names N883; stock Glide
 * holds no class of that name. Only the constructor is called, by {@code unnamed.LoadPathCache}.
 */
public class N883<DataType, ResourceType, Transcode> {
  public N883(
      @NonNull Class<DataType> dataClass,
      @NonNull Class<ResourceType> resourceClass,
      @NonNull Class<Transcode> transcodeClass,
      @NonNull List<?> decoders,
      @NonNull unnamed.ResourceTranscoder<ResourceType, Transcode> transcoder,
      @Nullable Pools.Pool<List<Throwable>> listPool) {
  }
}
