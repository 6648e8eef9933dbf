/*
 * Returns the input Uri as is, with no resolution applied.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.ResolvingDataSource;

public final class UriResolverUtil {
    public static Uri resolve(ResolvingDataSource.Resolver resolver, Uri inputUri) {
        return inputUri;
    }
}
