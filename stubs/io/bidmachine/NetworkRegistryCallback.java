package io.bidmachine;

/** Stand-in for BidMachine's callback of its network registry's start (nothing of it is called). */
public interface NetworkRegistryCallback {
}
