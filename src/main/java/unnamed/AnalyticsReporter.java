/*
 * Sends one event report per call once a device id is known. reportWhenReady asks DeviceIdProvider
 * for the id, and its callback passes the event name and id to reportEvent. reportEvent builds a
 * native request to Endpoints.url with three parameters and sends it. The key strings and the url
 * are set when the nested classes are initialised.
 */
package unnamed;

import android.content.Context;

import okhttp3.internal.connection.StringFog;

public class AnalyticsReporter {
    private static void reportEvent(String eventName, String deviceId) {
        // Elapsed time since the last core init, made non-negative and capped at one hour. For
        // example, a gap of 5,000,000 ms is sent as 3600000.
        long jMin = Math.min(Math.abs(System.currentTimeMillis() - CoreFacade.INSTANCE.getLastInit()), 3600000L);
        AdManager.getSharedInstance().requestNative(Endpoints.url).addStringParam(Constants.thirdKey, eventName)
                .addStringParam(StringFog.decrypt(new byte[]{}, new byte[]{}), deviceId)
                .addNumber(StringFog.decrypt(new byte[]{}, new byte[]{}), jMin).send();
    }

    public static void reportWhenReady(Context context, final String eventName) {
        DeviceIdProvider.fetchDeviceId(context, deviceId -> reportEvent(eventName, deviceId));
    }

    public static class Endpoints {
        public static final String url = StringTable.getString33();
    }

    public static class Constants {
        public static final String firstKey = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String secondKey = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String thirdKey = StringTable.getString16();
        public static final String fourthKey = StringTable.getString13();
    }
}
