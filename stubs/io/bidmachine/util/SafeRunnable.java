package io.bidmachine.util;

/** Stand-in for BidMachine's SafeRunnable: a Runnable whose body and error handler are apart. */
public interface SafeRunnable extends Runnable {
    void onRun();

    void onThrows(Throwable throwable) throws Throwable;
}
