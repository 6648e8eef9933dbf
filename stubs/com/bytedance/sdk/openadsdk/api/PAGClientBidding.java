// Stand-in for the Pangle (PAG) SDK's client-bidding interface: a loaded ad hears the auction's outcome.
package com.bytedance.sdk.openadsdk.api;

public interface PAGClientBidding {
    void win(Double price);

    void loss(Double price, String reason, String currency);
}
