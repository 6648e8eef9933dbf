package io.bidmachine.nativead;

/** Stand-in for BidMachine's native ad object; the obfuscated step it is handed does nothing here. */
public class NativeAdObject {
    public static void g3918mYX(NativeAdObject adObject, Boolean result) {
    }
}
