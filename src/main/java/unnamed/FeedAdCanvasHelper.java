/*
 * Static helpers that empty, or add one view to, the container returned by an sm ad view's
 * getCanvas(); a view that already has a parent is not added.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.kwai.network.a.bc;
import com.kwai.network.a.sm;

public final class FeedAdCanvasHelper {
    public static void clearCanvas(sm adView) {
        adView.getCanvas().removeAllViews();
    }

    public static void addToCanvas(sm adView, @NonNull View view) {
        // Android's addView throws IllegalStateException for a child that already has a parent, so
        // such a view is passed over and a message goes to bc.c instead.
        if (view.getParent() == null) {
            adView.getCanvas().addView(view);
        } else {
            bc.c("ADBrowserLogger", "FeedADCanvas \u8981\u6dfb\u52a0\u7684View.getParent\u4e0d\u4e3a\u7a7a");
        }
    }
}
