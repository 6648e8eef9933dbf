package com.bumptech.glide.load.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;
import java.util.List;

/**
 * Stand-in for the load path (data class -> decode paths {@link N883} -> transcode class) that the
 * program's own Glide build names kqdYK; stock Glide holds no class of that name.
 * {@code unnamed.LoadPathCache} makes one as its empty-path sentinel and caches the others; only
 * the constructor is called.
 */
public class kqdYK<Data, ResourceType, Transcode> {
  public kqdYK(
      @NonNull Class<Data> dataClass,
      @NonNull Class<ResourceType> resourceClass,
      @NonNull Class<Transcode> transcodeClass,
      @NonNull List<N883<Data, ResourceType, Transcode>> decodePaths,
      @Nullable Pools.Pool<List<Throwable>> listPool) {
  }
}
