package io.bidmachine.rendering.internal.view;

/** Stand-in for BidMachine rendering's obfuscated view container (type only). */
public class f {
}
