package io.bidmachine.rendering.internal.adform.video;

/** Stand-in for BidMachine rendering's obfuscated video ad form; the steps it is handed do nothing here. */
public class a {
    public static void ye9(a video) {
    }

    public static void lyy5(a video) {
    }

    public static void c3s2Bzu1(a video) {
    }
}
