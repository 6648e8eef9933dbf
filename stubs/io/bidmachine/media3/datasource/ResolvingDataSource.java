package io.bidmachine.media3.datasource;

/** Stand-in for BidMachine's copy of media3's ResolvingDataSource: the copies only name its Resolver. */
public final class ResolvingDataSource {

    public interface Resolver {
    }
}
