/*
 * Callback contract for ad loading: two ways to start a request, from an Activity or a Context
 * with an AdListener2, and onResult, which takes an AdEvent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AdLoadListener2 {
    void onRequestWithActivity(AdUnitParams adUnitParams, Activity activity, AdListener2 adLoadCallback);

    void onRequestWithContext(AdUnitParams adUnitParams, Context context, AdListener2 adLoadCallback);

    void onResult(AdEvent priceTier);
}
