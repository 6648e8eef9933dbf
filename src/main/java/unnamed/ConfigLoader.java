/*
 * Finds and parses JSON configs bundled with the app and keeps each in a static map for the life
 * of the process. loadConfig tries, in order, the map, the raw resource by id, the resource named
 * by a string resource (also with SUFFIX appended) and the asset of that name, stopping at the
 * first that parses. The getters each read one field of the default config and keep it once it is
 * nonzero or non-empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.internal.connection.R;
import okhttp3.internal.connection.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    private static final String SUFFIX = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_MIN_VERSION = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_CODE = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_ID_STRING = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_ALT_STRING = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Raw ids as decimal text, resource names and asset names share this one map, so a name such
     * as "42" shares its entry with raw id 42; nothing is ever evicted.
     */
    private static HashMap<String, JSONObject> cache = new HashMap<>(20);

    /**
     * 0 and the empty string mean not yet read, so a field whose real value is 0 or empty is
     * looked up again on every call.
     */
    private static String cachedId = "";
    private static String cachedAltId = "";
    private static int cachedMinVersion = 0;
    private static int cachedCode = 0;


    /**
     * 加载raw里的配置
     */
    @Nullable
    public static JSONObject loadRawJson(Context context, int id) {
        // Android assigns no resource the id 0, so 0 yields null before the cache is consulted.
        if (id == 0) {
            return null;
        }
        String key = id + "";
        JSONObject config = cache.get(key);
        if (config != null) {
            return config;
        }

        // A missing resource or read error is swallowed and yields null; nothing is cached then,
        // so the next call tries again.
        try {
            InputStream ips = context.getResources().openRawResource(id);
            config = parseJson(ips);
            if (config != null) {
                cache.put(key, config);
            }
        } catch (Exception ignore) {

        }
        return config;
    }

    /**
     * Finds a resource by name and reads it through loadRawJson, so it reads raw resources, not
     * the assets folder; loadAsset opens assets.
     */
    @Nullable
    public static JSONObject loadAssetByName(Context context, String assetName) {
        String key = assetName;
        int id = ResourceHelper.getResourceId(context, assetName, 10);
        if (id == 0) {
            assetName += SUFFIX;
            id = ResourceHelper.getResourceId(context, assetName, 10);
            if (id == 0) {
                return null;
            }
            key = assetName;
        }
        JSONObject config = loadRawJson(context, id);
        // Caching under the name as well as the raw id lets loadConfig's name check find it
        // without resolving the resource again.
        if (config != null) {
            cache.put(key, config);
        }
        return config;
    }

    /**
     * 加载配置文件
     *
     * @param context   上下文
     * @param assetName 文件名
     * @return 配置
     */
    @Nullable
    public static JSONObject loadAsset(Context context, String assetName) {
        JSONObject config = cache.get(assetName);

        if (config != null) {
            return config;
        }

        try {
            InputStream ips = context.getAssets().open(assetName);
            config = parseJson(ips);
            if (config != null) {
                cache.put(assetName, config);
            }
        } catch (Exception ignore) {
            return null;
        }
        return config;
    }


    /**
     * Yields null for empty text, an IOException while reading, or text that is JSON neither as
     * read nor after ConfigDecoder; errors are printed, never thrown.
     */
    private static synchronized JSONObject parseJson(InputStream ips) {
        JSONObject config = null;
        try {
            String useJson = FileUtils.readStream(ips, "");
            if (TextUtils.isEmpty(useJson)) {
                return null;
            }
            try {
                return new JSONObject(useJson);
            } catch (JSONException e) {
                String newJSON = ConfigDecoder.decode(useJson);
                try {
                    config = new JSONObject(newJSON);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }


    public static int getCode(Context context) {
        if (cachedCode != 0) return cachedCode;
        int code = 0;
        JSONObject config = loadDefaultConfig(context);
        if (config != null) {
            code = config.optInt(KEY_CODE);
        }

        if (code != 0) {
            cachedCode = code;
        }
        return code;
    }


    /**
     * @param context   上下文
     * @param rawId     配置文件id
     * @param assetName 文件名的字符串资源id
     * @return 配置文件内容
     */
    public synchronized static JSONObject loadConfig(Context context, int rawId, int assetName) {
        // Example: with rawId 0 the map is checked under "0" and the string's value, loadRawJson
        // rejects 0, and the lookup falls to the resource named by the string, then to the asset.
        JSONObject config = cache.get(rawId + "");
        if (config != null) {
            return config;
        }
        // Android's getString throws Resources.NotFoundException when assetName is no string
        // resource; nothing here catches it.
        String key = context.getResources().getString(assetName);
        if (!TextUtils.isEmpty(key)) {
            config = cache.get(key);
            if (config != null) {
                return config;
            }
        }

        config = loadRawJson(context, rawId);
        if (config != null) {
            return config;
        }

        config = loadAssetByName(context, key);
        if (config != null) {
            return config;
        }

        config = loadAsset(context, key);
        return config;
    }


    public static String getId(Context context) {
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        String id = "";
        JSONObject config = loadDefaultConfig(context);
        if (config != null) {
            id = config.optString(KEY_ID_STRING, "");
        }
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = id;
        }
        return id;
    }

    public static int getMinVersion(Context context) {
        if (cachedMinVersion != 0) return cachedMinVersion;
        int minVersion = 0;
        JSONObject config = loadDefaultConfig(context);
        if (config != null) {
            minVersion = config.optInt(KEY_MIN_VERSION);
        }

        if (minVersion != 0) {
            cachedMinVersion = minVersion;
        }
        return minVersion;
    }

    public static String getAltId(Context context) {
        if (!TextUtils.isEmpty(cachedAltId)) {
            return cachedAltId;
        }
        String altId = "";
        JSONObject config = loadDefaultConfig(context);
        if (config != null) {
            altId = config.optString(KEY_ALT_STRING, "");
        }
        if (TextUtils.isEmpty(cachedAltId)) {
            cachedAltId = altId;
        }
        return altId;
    }


    /**
     * 加载默认文件
     *
     * @param context 上下文
     * @return 配置的json对象
     */
    public static JSONObject getConfig(Context context) {
        return loadDefaultConfig(context);
    }


    private static JSONObject loadDefaultConfig(Context context) {
        // Every getter and getConfig come through here, so they share one parse of the default
        // config.
        return loadConfig(context, R.raw.abc_mmc, R.string.abc_mmc);
    }
}
