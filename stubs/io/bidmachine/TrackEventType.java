package io.bidmachine;

/** Stand-in for BidMachine's tracking event types (none is named by the code here). */
public enum TrackEventType {
}
