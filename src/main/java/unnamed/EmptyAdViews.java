/*
 * Returns an immutable empty list, whatever AdViewProvider is passed in.
 */
package unnamed;

import androidx.media3.common.AdViewProvider;

import java.util.List;

public final class EmptyAdViews {
    public static List emptyViewList(AdViewProvider adViewProvider) {
        return com.google.common.collect.ImmutableList.of();
    }
}
