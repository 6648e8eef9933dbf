/*
 * Caches display metrics from the system Resources on first use and converts dp to pixels with the
 * cached density. dpToPx calls initMetrics while the initialized flag is false. initMetrics copies
 * density, scaled density, dpi and pixel sizes. It then looks up two dimension resources by
 * identifier and derives the display width and height.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import okhttp3.internal.connection.StringFog;

public class ScreenDensity {
    private static boolean initialized = false;
    private static float density;
    private static float scaledDensity;
    private static int densityDpi;
    private static int widthPixels = -1;
    private static int heightPixels = -1;
    private static int statusBarHeight = -1;

    private static int navBarHeight = -1;
    private static int displayWidth = -1;
    private static int displayHeight = -1;

    public static int dpToPx(float f) {
        if (!initialized) {
            initMetrics();
        }
        // Adds 0.5 before truncating, which rounds: 10 dp at density 2.625 gives 26.25 + 0.5 =
        // 26.75, which truncates to 26.
        return (int) (f * density + 0.5f);
    }

    private static synchronized void initMetrics() {
        Resources res = Resources.getSystem();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        ScreenDensity.density = metrics.density;
        ScreenDensity.scaledDensity = metrics.scaledDensity;
        ScreenDensity.densityDpi = metrics.densityDpi;
        ScreenDensity.widthPixels = metrics.widthPixels;
        ScreenDensity.heightPixels = metrics.heightPixels;
        int statusBarHId = res.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // getIdentifier returns 0 when no resource matches, so the -1 default stays unless a
        // positive id is found.
        if (statusBarHId > 0) {
            ScreenDensity.statusBarHeight = res.getDimensionPixelSize(statusBarHId);
        }
        int navBarHId = res.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (navBarHId > 0) {
            ScreenDensity.navBarHeight = res.getDimensionPixelSize(navBarHId);
        }
        ScreenDensity.displayWidth = ScreenDensity.widthPixels;
        // statusBarHeight is added as stored, so -1 is added when the first lookup found nothing.
        ScreenDensity.displayHeight = ScreenDensity.heightPixels + statusBarHeight;

        // The flag is set last, after every field has been written.
        ScreenDensity.initialized = true;
    }
}
