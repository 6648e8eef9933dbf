/*
 * Static helper that returns the AdRequestParameters held by a BidMachine
 * UnifiedNativeAdRequestParams by calling its getAdRequestParameters.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedNativeAdRequestParams;

public final class AdRequestParametersHelper {
    @NonNull
    public static AdRequestParameters toAdRequestParameters(UnifiedNativeAdRequestParams unifiedNativeAdRequestParams) {
        return unifiedNativeAdRequestParams.getAdRequestParameters();
    }
}
