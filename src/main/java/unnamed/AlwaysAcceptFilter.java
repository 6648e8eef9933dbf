/*
 * Filter whose accept returns true for every candidate, whatever its value.
 */
package unnamed;

import com.kwai.network.a.c0;

public final class AlwaysAcceptFilter {
    public static boolean accept(c0 candidate) {
        return true;
    }
}
