/*
 * Groups two static hooks that each take an mi.c target and a boolean.
 */
package unnamed;

import com.kwai.network.a.mi;

public final class MiCallbackUtil {
    public static void setFlagPrimary(mi.c target, boolean z) {
    }

    public static void setFlagSecondary(mi.c target, boolean z) {
    }
}
