package net.pubnative.lite.sdk.network;

/** Stand-in for Verve HyBid's HTTP client: only its listener type is named. */
public class PNHttpClient {
    public interface Listener {
    }
}
