package io.bidmachine.media3.datasource.cache;

/** Stand-in for BidMachine's copy of media3's CacheKeyFactory: the copies only read DEFAULT. */
public interface CacheKeyFactory {
    CacheKeyFactory DEFAULT = new CacheKeyFactory() {};
}
