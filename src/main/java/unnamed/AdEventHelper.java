/*
 * Exposes one static hook that accepts a com.kwai.network.a.no event object.
 */
package unnamed;

public final class AdEventHelper {
    public static void handleEvent(com.kwai.network.a.no adEventData) {
    }
}
