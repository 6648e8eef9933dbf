package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

/** Stand-in for BidMachine's native request parameters of a mediated network. */
public interface UnifiedNativeAdRequestParams {
    AdRequestParameters getAdRequestParameters();
}
