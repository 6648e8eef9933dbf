/*
 * notifyResponse has an empty body, so listener, response and status are ignored.
 */
package unnamed;

import net.pubnative.lite.sdk.network.PNHttpClient;

public final class HttpListenerStubs {
    public static void notifyResponse(PNHttpClient.Listener listener, String response, int statusCode) {
    }

}
