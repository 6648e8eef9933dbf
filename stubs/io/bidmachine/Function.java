package io.bidmachine;

/** Stand-in for BidMachine's Function: maps one value to another. */
public interface Function {
    Object apply(Object value);
}
