package io.bidmachine.rendering.internal;

/** Stand-in for BidMachine rendering's obfuscated ad form view state. */
public interface s {
    void f();
}
