package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

/** Stand-in for BidMachine's banner request parameters of a mediated network (its member under the name the code calls). */
public interface UnifiedBannerAdRequestParams {
    AdRequestParameters getAdRequestParameters_3();
}
