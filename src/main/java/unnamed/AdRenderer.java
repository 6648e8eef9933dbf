/*
 * Contract for rendering an ad unit into a container, attaching an event listener, and showing ads
 * from an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public interface AdRenderer {
    void renderAd(AdUnitParams params, Context context, ViewGroup container, int index, NativeAdListener listener);

    void attachListener(AdEvent priceTier);

    void showAd(AdUnitParams params, Activity activity, NativeAdListener listener, ViewGroup container);
}
