/*
 * Static helpers that forward location events to a LocationListenerCompat. notifyLocations calls
 * onLocationChanged once per list element, in list order.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.LocationListenerCompat;

import java.util.List;

public final class LocationListenerNotifier {

    public static void notifyLocations(final LocationListenerCompat reference,
            @NonNull final List locations) {
        // An empty list produces no calls.
        for (int i = 0; i < locations.size(); i++) {
            // Each element is cast to Location, so an element of another type throws
            // ClassCastException there, after the earlier elements have already been delivered.
            reference.onLocationChanged((Location) locations.get(i));
        }
    }

    @SuppressWarnings("deprecation")
    public static void notifyStatus(final LocationListenerCompat reference, final int status) {
    }

    public static void notifyProviderEnabled(final LocationListenerCompat reference,
            @NonNull final String provider) {
    }

    @SuppressWarnings("deprecation")
    public static void notifyProviderStatusChanged(final LocationListenerCompat reference,
            @NonNull final String provider, final int status, @Nullable final Bundle extras) {
    }

    public static void notifyProviderDisabled(final LocationListenerCompat reference,
            @NonNull final String provider) {
    }
}
