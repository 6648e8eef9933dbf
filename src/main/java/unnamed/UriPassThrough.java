/*
 * Static helper that accepts a resolver but never calls it, handing the URI straight back.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.datasource.ResolvingDataSource;

public final class UriPassThrough {

  /** Returns the given URI unchanged. */
  public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
    return uri;
  }
}
