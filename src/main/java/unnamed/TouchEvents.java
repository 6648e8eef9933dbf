/*
 * Touch handler that ignores both arguments and always reports the event as not consumed.
 */
package unnamed;

import android.view.MotionEvent;

import io.bidmachine.media3.exoplayer.video.spherical.TouchTracker;

public final class TouchEvents {
    public static boolean onTouchEvent(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }
}
