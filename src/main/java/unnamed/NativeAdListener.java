package unnamed;

import android.os.Bundle;

public interface NativeAdListener {
    void onAdLoaded(Bundle adInfo);

    void onAdShown(Bundle adInfo);

    void onAdFailedToShow(Bundle adInfo, AdError adError);

    void onAdFailedToLoad(Bundle adInfo, AdError adError);

    void onNativeAdClicked(Bundle adInfo);

    void onAdExpired(Bundle adInfo);
}
