/*
 * Starts a tracking event of the given type on a tracking object, passing null as the second
 * argument.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.bidmachine.TrackEventType;
import io.bidmachine.tracking.TrackingObject;

public final class TrackingEventHelper {
    public static void startEvent(TrackingObject trackingObject, @NonNull TrackEventType trackEventType) {
        trackingObject.eventStart(trackEventType, null);
    }
}
