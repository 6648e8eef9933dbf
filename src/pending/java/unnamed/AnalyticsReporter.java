package unnamed;

import android.content.Context;

import okhttp3.internal.connection.StringFog;

public class AnalyticsReporter {
    private static void reportEvent(String eventName, String deviceId) {
        long jMin = Math.min(Math.abs(System.currentTimeMillis() - CoreFacade.INSTANCE.getLastInitTime()), 3600000L);
        AdManager.getSharedInstance().requestNative(Endpoints.url).putString(Constants.thirdKey, eventName)
                .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), deviceId)
                .putLong(StringFog.decrypt(new byte[]{}, new byte[]{}), jMin).report();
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
