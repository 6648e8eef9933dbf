package io.bidmachine.internal.utils;

import io.bidmachine.util.SafeRunnable;

/** Stand-in for BidMachine's LogSafeRunnable: a SafeRunnable that logs what it catches. */
public interface LogSafeRunnable extends SafeRunnable {
}
