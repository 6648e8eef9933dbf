package io.bidmachine.rendering.ad.fullscreen;

import io.bidmachine.rendering.model.PrivacySheetParams;

/** Stand-in for BidMachine rendering's full-screen ad; the obfuscated step it is handed does nothing here. */
public class FullScreenAd {
    public static void kU5(FullScreenAd ad, PrivacySheetParams params, FullScreenAdListener listener) {
    }
}
