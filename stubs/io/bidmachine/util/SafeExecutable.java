package io.bidmachine.util;

/** Stand-in for BidMachine's SafeExecutable: an Executable whose body and error handler are apart. */
public interface SafeExecutable extends Executable {
    void onExecute(Object argument);

    void onThrows(Throwable throwable);
}
