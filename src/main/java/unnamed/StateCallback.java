package unnamed;

import com.kwai.network.sdk.api.SdkError;

/** What a shown ad tells its listener: shown, impression, click, played to the end, closed, or failed to show. */
public interface StateCallback {
    void onAdShow();

    void onAdShowFailed(SdkError error);

    void onAdImpression(String impressionId);

    void onAdClick();

    void onAdComplete();

    void onAdClose();
}
