package com.mbridge.msdk.mbbid.out;

/** Stand-in for Mintegral's BidListennning (the SDK's spelling): how a bid request ended. */
public interface BidListennning {
    void onSuccessed(BidResponsed response);

    void onFailed(String msg);
}
