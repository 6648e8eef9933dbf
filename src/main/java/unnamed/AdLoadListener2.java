package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AdLoadListener2 {
    void onRequestWithActivity(AdUnitParams adUnitParams, Activity activity, AdLoadCallback adLoadCallback);

    void onRequestWithContext(AdUnitParams adUnitParams, Context context, AdLoadCallback adLoadCallback);

    void onResult(PriceTier priceTier);
}
