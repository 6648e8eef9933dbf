/*
 * Returns the default display's width in pixels from the app's WindowManager, or -1 when that
 * service is unavailable.
 */
package unnamed;

import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) com.blankj.utilcode.util.Utils.getApp().getSystemService("window");
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }
}
