/*
 * Caches display metrics in static fields to report screen density and physical size. initMetrics
 * reads density values and pixel sizes from the system Resources plus two looked-up dimensions,
 * then sets the initialized flag. getRealSize queries the real display size once and caches it,
 * falling back to the initMetrics values if the query throws. The inch and diagonal helpers divide
 * that cached pixel size by the system x and y dpi.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import okhttp3.internal.connection.StringFog;

public class ScreenUtils2 {

    /**
     * Fallback real size, -1 until initMetrics or getRealSize assigns it.
     */
    private static int cachedHeight = -1;
    private static int cachedWidth = -1;
    private static float density;
    private static int densityDpi;
    private static int systemDimension = -1;
    private static Point realSize;
    private static int screenHeight = -1;
    private static int screenWidth = -1;
    private static float scaledDensity;
    /**
     * Added to screenHeight to form the fallback height, and it stays -1 when its resource id is
     * not found.
     */
    private static int heightOffset = -1;
    private static boolean initialized = false;


    /**
     * Runs initMetrics on first use, then returns the cached value.
     */
    public static int getDensityDpi() {
        if (!initialized) {
            initMetrics();
        }
        return densityDpi;
    }

    private synchronized static void initMetrics() {
        Resources resources = Resources.getSystem();
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        densityDpi = displayMetrics.densityDpi;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        int resourceId = resources.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // getIdentifier returns 0 when nothing matches, which leaves the field at -1.
        if (resourceId > 0) {
            heightOffset = resources.getDimensionPixelSize(resourceId);
        }
        int resourceId2 = resources.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (resourceId2 > 0) {
            systemDimension = resources.getDimensionPixelSize(resourceId2);
        }
        // Fallback size used when the real display size cannot be read.
        cachedWidth = screenWidth;
        cachedHeight = screenHeight + heightOffset;
        initialized = true;
    }

    public static Point getRealSize(Context context) {
        Point point = new Point();
        // Only the first call queries the display, and later calls copy the cached realSize, so
        // their Context goes unused.
        if (realSize == null) {
            realSize = new Point();
            WindowManager windowManager = (WindowManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
            try {
                Display display = windowManager.getDefaultDisplay();
                // Also overwrites the pixel sizes from initMetrics with the display's reported
                // size.
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
                display.getRealSize(realSize);
                Point size = realSize;
                cachedWidth = size.x;
                cachedHeight = size.y;
            } catch (Throwable error) {
                error.printStackTrace();
                if (!initialized) {
                    initMetrics();
                }
                Point size = realSize;
                size.x = cachedWidth;
                size.y = cachedHeight;
            }
        }
        // A fresh Point is returned so callers cannot alter the cached realSize.
        point.x = realSize.x;
        point.y = realSize.y;
        return point;
    }

    public static float getInchesWidth(Context context) {
        // For example, 1080 pixels at 420 xdpi gives about 2.57 inches.
        return ((float) getRealSize(context).x) / Resources.getSystem().getDisplayMetrics().xdpi;
    }

    public static float getInchesHeight(Context context) {
        return ((float) getRealSize(context).y) / Resources.getSystem().getDisplayMetrics().ydpi;
    }

    // Diagonal in inches, truncated to one decimal place.
    public static float getInchesDiagonal(Context context) {
        float widthInches = getInchesWidth(context);
        float widthSquared = getInchesWidth(context) * widthInches;
        float heightInches = getInchesHeight(context);
        // Each helper call re-reads realSize. With width 2.5 and height 5.0, sqrt(31.25) is about
        // 5.59, and times 10 that is 55.9. The int cast makes it 55, which divided by 10 gives
        // 5.5.
        return (float) (((int) (Math.sqrt((double) (widthSquared + (getInchesHeight(context) * heightInches))) * 10.0d)) / 10.0d);
    }
}
