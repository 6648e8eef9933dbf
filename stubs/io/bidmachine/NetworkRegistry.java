package io.bidmachine;

import android.content.Context;

/** Stand-in for BidMachine's network registry: no mediated network is here to start. */
public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static void c3s2Bzu1(Context context, String appKey, NetworkRegistryCallback callback) {
    }
}
