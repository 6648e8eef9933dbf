package io.bidmachine;

/** Stand-in for BidMachine's ad request parameters (type only). */
public class AdRequestParameters {
}
