package unnamed;

import io.bidmachine.media3.datasource.DataSpec;
import io.bidmachine.media3.datasource.cache.CacheKeyFactory;

/** Exposes the cache keys used by the cache data sources for manipulating the cache. */
public final class CacheKeys {

  static {
    CacheKeyFactory factory = CacheKeyFactory.DEFAULT;
  }

  public static String keyOf(DataSpec dataSpec) {
    return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
  }

}
