package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.internal.view.f;

/** Stand-in for BidMachine rendering's ad view; the obfuscated step it is handed does nothing here. */
public class AdView {
    public static void Hin40u8(AdView adView, f container) {
    }
}
