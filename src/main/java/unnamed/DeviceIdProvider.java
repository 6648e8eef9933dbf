/*
 * Resolves and persists device identifiers in a preferences store opened once through PrefsCache.
 * getDeviceId, fetchDeviceId and getDeviceIdOrEmpty serve a cached advertising id, fetching and
 * saving it when the cache holds none, either inline, on AsyncExecutors.executor with a callback,
 * or as a background refresh. getOrCreateId keeps a separate id, migrated from the default
 * preferences, read from a hashed-name file under the OBB directory, or created as a random UUID,
 * and keeps store and file in step.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.util.UUID;

import okhttp3.internal.connection.StringFog;

public class DeviceIdProvider {

    public static final String PRIMARY_KEY = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String SECONDARY_KEY = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Null until getStore first runs, then shared by every method.
     */
    private static SharedPrefs store;

    public static String getDeviceId(Context context) {
        String c = getCachedId(context);
        if (c == null) {

            // fetchAdvertisingId returns an empty string on failure, and that empty value is saved
            // as well.
            c = fetchAdvertisingId(context);
            saveId(context, c);
        }

        return c;
    }

    public static void fetchDeviceId(Context context, Callback2 callback2) {
        String id = getCachedId(context);

        // An empty or missing cache moves the lookup off the calling thread; a cached id is
        // delivered synchronously on the caller's thread.
        if (TextUtils.isEmpty(id)) {
            AsyncExecutors.executor.execute(() -> notifyCallback(context, callback2));
        } else if (callback2 != null) {
            callback2.onResult(id);
        }
    }

    public static String getDeviceIdOrEmpty(Context context) {
        String id = getCachedId(context);
        if (TextUtils.isEmpty(id)) {
            // Schedules a background fetch that fills the cache for later calls; this call still
            // returns an empty string.
            AsyncExecutors.executor.execute(() -> refreshId(context));
            if (TextUtils.isEmpty(id)) {
                id = "";
            }
        }

        return id;
    }

    public static String getOrCreateId(Context context) {
        String obtainedId = readLegacyId(context);
        if (TextUtils.isEmpty(obtainedId)) {
            final String obbPath = getObbDirPath(context);
            FileUtils.mkdirs(obbPath);
            String path = obbPath + File.separator + HashUtil.hash(FILE_NAME);
            String storageBasedId = FileUtils.readFile(path);
            // An id found in the file is copied into the store and returned; a new UUID is
            // generated only when the file is empty or missing.
            if (!TextUtils.isEmpty(storageBasedId)) {
                obtainedId = storageBasedId;
                storeId(context, obtainedId);
            } else {
                obtainedId = UUID.randomUUID().toString();
                storeId(context, obtainedId);
            }

        } else {
            migrateId(context, obtainedId);
        }

        return obtainedId;
    }

    private static SharedPrefs getStore(Context context) {
        if (store != null) {
            return store;
        }

        // The context of the first call fixes the store; later calls return it without looking at
        // their own context.
        return store = PrefsCache.getInstance(context, StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    // Moves an id kept in the default preferences into this class's store.
    private static String readLegacyId(Context context) {
        SharedPrefs defaultCache = PrefsCache.getDefaultInstance(context);
        SharedPrefs cache = getStore(context);
        // Checks two legacy keys in the default preferences in order, moving the first non-empty
        // value across and removing it there; only when both are empty does it read this class's
        // store, yielding an empty string if nothing is found.
        String id = defaultCache.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(id)) {
            cache.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), id);
            defaultCache.remove(StringFog.decrypt(new byte[]{}, new byte[]{}));
            return id;
        }

        id = defaultCache.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(id)) {
            cache.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), id);
            defaultCache.remove(StringFog.decrypt(new byte[]{}, new byte[]{}));
            return id;
        }

        id = getStore(context).getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");

        return id;
    }

    private static void notifyCallback(Context context, Callback2 callback2) {
        String i = getDeviceId(context);
        if (callback2 != null) {
            callback2.onResult(i);
        }
    }

    private static String fetchAdvertisingId(Context context) {
        try {
            // getAdvertisingIdInfo blocks on Google Play services; any failure, such as a missing
            // service or a main-thread call, is caught and becomes an empty string.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null && info.getId() != null) {
                return info.getId();
            } else {
                return "";
            }

        } catch (Exception e) {

            e.printStackTrace();
            return "";
        } catch (Throwable e) {

            e.printStackTrace();
            return "";
        }
    }

    public static String getCachedId(Context context) {
        SharedPrefs store = getStore(context);
        // Null only when the key is absent; a stored empty string is returned as-is, and callers
        // test it with TextUtils.isEmpty.
        if (!store.contains(StringFog.decrypt(new byte[]{}, new byte[]{})))
            return null;
        return store.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
    }

    private static void storeId(Context context, String id) {
        getStore(context).putString(StringFog.decrypt(new byte[]{}, new byte[]{}), id);
    }

    public static void saveId(Context context, String id) {
        getStore(context).putString(StringFog.decrypt(new byte[]{}, new byte[]{}), id);
    }

    @TargetApi(11)
    private static String getObbDirPath(Context context) {
        return context.getApplicationContext().getObbDir() + File.separator + DIRECTORY_NAME;
    }

    private static void migrateId(Context context, String id) {
        final String obbPath = getObbDirPath(context);
        FileUtils.mkdirs(obbPath);
        String path = obbPath + File.separator + HashUtil.hash(FILE_NAME);
        String storageBasedId = FileUtils.readFile(path);
        // The file is written only when empty or missing, so an id already in the file is never
        // overwritten.
        if (TextUtils.isEmpty(storageBasedId)) {
            FileUtils.writeString(id, path);
        }
    }

    private static void refreshId(Context context) {
        getDeviceId(context);
    }

    private static final String FILE_NAME = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String DIRECTORY_NAME = StringFog.decrypt(new byte[]{}, new byte[]{});


    public interface Callback2 {
        void onResult(String id);
    }
}
