package io.bidmachine.rendering.internal.adform.html;

/** Stand-in for BidMachine rendering's obfuscated HTML ad form; the steps it is handed do nothing here. */
public class a {
    public static void ye9(a html) {
    }

    public static void c3s2Bzu1(a html) {
    }
}
