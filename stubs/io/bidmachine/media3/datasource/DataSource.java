package io.bidmachine.media3.datasource;

/** Stand-in for BidMachine's copy of media3's DataSource: the copies only name the type. */
public interface DataSource {
}
