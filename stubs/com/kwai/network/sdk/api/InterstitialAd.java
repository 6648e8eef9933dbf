package com.kwai.network.sdk.api;

import unnamed.LoaderMarker;
import unnamed.StateCallback;

/** Stand-in for the Kwai ads SDK's loaded interstitial ad. */
class InterstitialAd extends BiddingAd<StateCallback> implements LoaderMarker {
    InterstitialAd(String tagId, StateCallback listener) {
        super(tagId, listener);
    }
}
