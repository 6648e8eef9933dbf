package io.bidmachine.iab.mraid;

/** Stand-in for BidMachine's MRAID ad view; the obfuscated step it is handed does nothing here. */
public class MraidAdView {
    public static void g3918mYX(MraidAdView adView, String value) {
    }
}
