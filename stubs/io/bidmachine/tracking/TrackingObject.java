package io.bidmachine.tracking;

import io.bidmachine.TrackEventType;

/** Stand-in for BidMachine's tracked object: marks the start of an event. */
public interface TrackingObject {
    void eventStart(TrackEventType type, Object extra);
}
