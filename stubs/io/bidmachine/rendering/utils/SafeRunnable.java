package io.bidmachine.rendering.utils;

/** Stand-in for BidMachine rendering's SafeRunnable: a Runnable whose body and error handler are apart. */
public interface SafeRunnable extends Runnable {
    void onRun();

    void onThrows(Throwable throwable);
}
