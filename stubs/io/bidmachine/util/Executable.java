package io.bidmachine.util;

/** Stand-in for BidMachine's Executable: an action on one argument, with a safe form. */
public interface Executable {
    void execute(Object argument);

    boolean executeSafely(Object argument);
}
