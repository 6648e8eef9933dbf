/*
 * Static helper that reads the AdRequestParameters out of a unified banner request through
 * getAdRequestParameters_3; the result is annotated non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedBannerAdRequestParams;

public final class BannerRequestParams {
    @NonNull
    public static AdRequestParameters getRequestParameters(UnifiedBannerAdRequestParams unifiedBannerAdRequestParams) {
        return unifiedBannerAdRequestParams.getAdRequestParameters_3();
    }
}
