package io.bidmachine.rendering.internal;

import io.bidmachine.rendering.utils.SafeRunnable;

/** Stand-in for BidMachine rendering's obfuscated safe task type. */
public interface l extends SafeRunnable {
}
