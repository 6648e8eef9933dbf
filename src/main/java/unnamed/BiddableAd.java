/*
 * Contract for an ad that exposes its bid price and bid controller and can be shown on an
 * Activity.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import org.json.JSONException;

public interface BiddableAd {

    void show(@NonNull Activity activity) throws JSONException;

    @NonNull
    String getPrice();

    @NonNull
    BidController getBidController();
}
