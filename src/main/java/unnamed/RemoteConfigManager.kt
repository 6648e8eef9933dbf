/*
 * Keeps one shared configuration object, read on demand from shared preferences through
 * Base64Codec and parsed into a MediaPayload on first use. Key lookups scan the payload's section
 * items, match the key against each item's thumbnail and read its category as text, a float, an
 * int or a flag. The other methods store single values, timestamps and a version string under
 * fixed preference keys, and a changed version clears the ad cache. A server-based clock is kept
 * as a stored value plus the elapsed realtime since it was recorded. load must run before
 * updateVersion, because the version is only saved once store is set.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import okhttp3.internal.connection.StringFog
import org.json.JSONArray
import org.json.JSONObject

class RemoteConfigManager {

    /**
     * Restored by load and replaced by updateVersion; it stays empty until load runs.
     */
    var currentVersion: String = ""
        private set

    /**
     * Set only by load. Before that, updateVersion changes currentVersion but saves nothing,
     * because of the safe call.
     */
    private var store: SharedPrefs? = null

    /**
     * Both fields are filled by setRefreshIntervalSeconds. getServerTime reloads them from
     * preferences when either is not positive, for example in a fresh process.
     */
    private var lastElapsedRealtime: Long = 0L
    private var refreshIntervalMs: Long = 0L

    private var savedJson: String = ""

    /**
     * A null value means nothing has been parsed yet or nothing is stored. While nothing is
     * stored, every lazy getter tries loadConfig again.
     */
    private var config: MediaPayload? = null

    fun updateConfig(value: MediaPayload?) {
        config = value
    }

    fun updateVersion(version: String) {
        val previous = currentVersion
        currentVersion = version
        Logger2.info(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + previous +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + version
        )
        store?.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), version)
        // The preference write above happens even when the version is unchanged; the ad cache is
        // cleared only on a real change.
        if (version != previous) {
            Logger2.info(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + previous +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + version
            )
            AdManager.getSharedInstance().adCache.clear()
        }
    }

    fun getCachedString(context: Context): String {
        return getPrefs(context)?.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "") ?: ""
    }

    fun load(context: Context) {
        store = getPrefs(context)
        currentVersion = store?.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "") ?: ""
        Logger2.info(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + currentVersion
        )
    }

    private fun getPrefs(context: Context) =
        PrefsCache.getInstance(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))

    fun hasConfig(context: Context): Boolean {
        // The stored text is decoded but not parsed here, so a non-empty but malformed value still
        // counts as a config.
        if (config != null) return true
        val stored = readStoredConfig(context)
        return !TextUtils.isEmpty(stored)
    }

    fun storeString(context: Context, str: String) {
        val prefs = getPrefs(context)
        prefs?.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), str)
    }

    fun saveTag(context: Context, data: String) {
        getPrefs(context).putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), data)
    }

    fun saveKeyValue(context: Context, data: String) {
        val prefs = getPrefs(context)
        prefs!!.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), data)
    }

    fun saveJson(context: Context, data: String) {
        val prefs = getPrefs(context)
        savedJson = data
        prefs!!.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), data)
    }

    fun saveValue(context: Context, data: String) {
        getPrefs(context).putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), data)
    }

    fun saveText(context: Context, data: String) {
        getPrefs(context).putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), data)
    }

    @Throws(Exception::class)
    fun saveEncrypted(context: Context, plain: String) {
        val prefs = getPrefs(context)
        // After the encoded text is written, the current time is stored and kept in formatted form
        // in updateTimeText.
        val encoded = Base64Codec.encrypt(plain, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        prefs!!.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), encoded)
        val now = FlagUtils.nowMillis()
        prefs.putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), now)
        updateTimeText = FlagUtils.formatMillis(now)
    }

    /**
     * Formatted text of the last timestamp written or checked. isStale overwrites it with the
     * stored time even when that time is -1.
     */
    var updateTimeText: String = ""
        private set

    fun getStoredValue(context: Context): String? {
        return getPrefs(context).getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
    }

    fun updateTimestamp(context: Context) {
        val prefs = getPrefs(context)
        val now = FlagUtils.nowMillis()
        prefs!!.putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), now)
        updateTimeText = FlagUtils.formatMillis(now)
    }

    fun isStale(context: Context): Boolean {
        val ts = getPrefs(context).getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1L)
        val now = System.currentTimeMillis()
        updateTimeText = FlagUtils.formatMillis(ts)
        // The limit is 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours. A missing (-1) or
        // zero timestamp counts as stale, and so does a value stored at 10:00 and checked at
        // 12:01.
        return ts <= 0L || now - ts > 2 * 60 * 60 * 1000L
    }

    fun setMaxIntValue(context: Context, value: Long) {
        val prefs = getPrefs(context)
        prefs.putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value)
    }

    // The last item matching the key decides the result; an empty or unparsable value resets it.
    fun getEntryValue(context: Context, key: String): String {
        // Loads lazily. If nothing is stored, config stays null and the empty default is returned.
        if (config == null) config = loadConfig(context)
        val cfg = config
        var result = ""
        // The loop never breaks, so every item is checked.
        if (cfg?.section?.items != null && config!!.section!!.items!!.size > 0) {
            val items = config!!.section!!.items!!
            for (item in items) {
                if (key == item.thumbnail) {
                    try {
                        result = if (!TextUtils.isEmpty(item.category)) item.category!! else ""
                    } catch (e: Exception) {
                        result = ""
                    }
                }
            }
        }
        return result
    }

    fun getFloatValue(context: Context, key: String): Float {
        if (config == null) config = loadConfig(context)
        val cfg = config
        var result = -1f
        if (cfg?.section?.items != null && config!!.section!!.items!!.size > 0) {
            val items = config!!.section!!.items!!
            for (item in items) {
                if (key == item.thumbnail) {
                    try {
                        // "2.5" gives 2.5f. "abc" throws NumberFormatException, which is caught
                        // and gives -1f, the same result as a missing key or a stored "-1".
                        result = if (!TextUtils.isEmpty(item.category)) item.category!!.toFloat() else -1f
                    } catch (e: Exception) {
                        result = -1f
                    }
                }
            }
        }
        return result
    }

    fun getIntValue(context: Context, key: String): Int {
        if (config == null) config = loadConfig(context)
        val cfg = config
        var result = -1
        if (cfg?.section?.items != null && config!!.section!!.items!!.size > 0) {
            val items = config!!.section!!.items!!
            for (item in items) {
                if (key == item.thumbnail) {
                    try {
                        // toInt rejects decimals, so "3.0" falls into the catch and gives -1, as
                        // does a missing key.
                        result = if (!TextUtils.isEmpty(item.category)) item.category!!.toInt() else -1
                    } catch (e: Exception) {
                        result = -1
                    }
                }
            }
        }
        return result
    }

    fun isEntryTrue(context: Context, key: String): Boolean {
        if (config == null) config = loadConfig(context)
        val cfg = config
        var result = false
        if (cfg?.section?.items != null && config!!.section!!.items!!.size > 0) {
            val items = config!!.section!!.items!!
            for (item in items) {
                if (key == item.thumbnail) {
                    try {
                        result = if (!TextUtils.isEmpty(item.category)) {
                            // The result is true only when the category equals one fixed text
                            // exactly; any other value, including another case, is false.
                            item.category == StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        result = false
                    }
                }
            }
        }
        return result
    }

    fun getOrCreateFirstTime(context: Context): Long {
        val prefs = getPrefs(context)
        var ts = prefs.getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1L)
        // -1 marks a missing value. The first call saves the current wall-clock time, and later
        // calls return that same time.
        if (ts == -1L) {
            ts = System.currentTimeMillis()
            prefs.putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ts)
        }
        return ts
    }

    fun putInt(context: Context, value: Int) {
        val prefs = getPrefs(context)
        prefs!!.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value)
    }

    fun getStoredInt(context: Context): Int {
        val prefs = getPrefs(context)
        // Returns 0 when nothing has been stored.
        return prefs!!.getInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
    }

    fun setRefreshIntervalSeconds(context: Context, seconds: Long) {
        // Seconds become milliseconds, so 1,700,000,000 becomes 1,700,000,000,000. Values above
        // Long.MAX_VALUE / 1000 overflow.
        refreshIntervalMs = seconds * 1000L
        // elapsedRealtime counts from boot, so this pair only makes sense within the same boot.
        // getServerTime checks for a reboot by comparing the current realtime with it.
        lastElapsedRealtime = SystemClock.elapsedRealtime()
        getPrefs(context).putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), refreshIntervalMs)
        getPrefs(context).putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), lastElapsedRealtime)
    }

    fun hasRefreshInterval(): Boolean {
        return refreshIntervalMs > 0L
    }

    // Stored value advanced by the realtime elapsed since it was recorded; falls back to the wall clock.
    fun getServerTime(context: Context): Long {
        // Restores the pair saved by setRefreshIntervalSeconds when the fields in memory are
        // empty.
        if (lastElapsedRealtime <= 0L || refreshIntervalMs <= 0L) {
            refreshIntervalMs = getPrefs(context).getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1L)
            lastElapsedRealtime = getPrefs(context).getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1L)
        }
        val now = SystemClock.elapsedRealtime()
        // Example: stored 1,700,000,000,000 at realtime 50,000. At realtime 80,000 this returns
        // 1,700,000,030,000. If no value was stored, or the realtime is lower than the recorded
        // one, it returns the wall-clock time instead.
        return if (refreshIntervalMs == -1L || now < lastElapsedRealtime) {
            System.currentTimeMillis()
        } else {
            now - lastElapsedRealtime + refreshIntervalMs
        }
    }

    fun saveJsonArray(context: Context, jsonArr: JSONArray?) {
        // A null or empty array is only logged, and the value already stored is left as it is.
        if (jsonArr != null && jsonArr.length() > 0) {
            saveJson(context, jsonArr.toString())
        } else {
            Logger2.warn(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + jsonArr
            )
        }
    }

    fun readStoredConfig(context: Context): String {
        val prefs = getPrefs(context)
        val encoded = prefs!!.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        // Returns the decoded form of the stored text; an empty stored value is passed to
        // Base64Codec.decrypt as it is.
        return Base64Codec.decrypt(encoded, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    fun loadConfig(context: Context): MediaPayload? {
        val raw = readStoredConfig(context)
        if (TextUtils.isEmpty(raw)) return null
        // The JSONObject constructor throws JSONException on malformed text. The exception leaves
        // loadConfig and every lazy getter that calls it.
        config = RequestBuilder.parseResponse(context, JSONObject(raw))
        return config
    }

    fun getTextValue(context: Context, def: String): String? {
        if (config == null) config = loadConfig(context)
        var result: String? = def
        // With a config, the caption text replaces def only when it is non-null. Without a config,
        // a stored preference is read, with def when it is absent.
        if (config != null) {
            if (config?.section?.caption?.text != null) {
                result = if (config?.section?.caption != null) config!!.section!!.caption!!.text else null
            }
        } else {
            result = getPrefs(context).getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), def)
        }
        return result
    }

    fun getStringValue(context: Context, def: String): String? {
        if (config == null) config = loadConfig(context)
        var result: String? = def
        if (config != null) {
            if (config?.section?.caption?.link != null) {
                result = if (config!!.section?.caption != null)
                    config!!.section?.caption?.link
                else null
            }
        } else {
            result = getPrefs(context).getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), def)
        }
        return result
    }

    fun getConfigOrStored(context: Context, def: String): String? {
        if (config == null) config = loadConfig(context)
        // A null title is returned as it is; the stored fallback is used only when there is no
        // config at all.
        return if (config != null) {
            config!!.title
        } else {
            getPrefs(context).getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), def)
        }
    }

    fun getConfigTitle(context: Context): String? {
        // No lazy load happens here, so before any loader runs this reads the preference instead.
        // A null heading becomes "".
        return if (config != null) {
            if (config?.section?.heading == null) ""
            else config?.section?.heading
        } else {
            getPrefs(context).getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        }
    }

    fun getJsonArray(context: Context): JSONArray? {
        if (config == null) config = loadConfig(context)
        // Null when nothing is stored or parsing produced no payload.
        return if (config != null) config!!.rawItems else null
    }

    fun buildConfigJson(context: Context): String {
        if (config == null) config = loadConfig(context)
        // A missing section, missing items or an empty list all return the same fixed fallback
        // text.
        return if (config?.section == null
            || (config?.section != null && config?.section?.items == null)
            || config?.section?.items?.size == 0
        ) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            val list = config!!.section!!.items!!
            val root = JSONObject()
            // Each item becomes a one-element array under its thumbnail key, and url wins over
            // name. Items with neither are skipped. JSONObject.put replaces existing keys, so a
            // repeated thumbnail keeps only the last item's entry.
            for (item in list) {
                if (!TextUtils.isEmpty(item.url)) {
                    val arr = JSONArray()
                    val obj = JSONObject()
                    obj.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), item.url)
                    arr.put(obj)
                    root.put(item.thumbnail, arr)
                } else if (!TextUtils.isEmpty(item.name)) {
                    val arr = JSONArray()
                    val obj = JSONObject()
                    obj.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), item.name)
                    obj.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), item.description)
                    arr.put(obj)
                    root.put(item.thumbnail, arr)
                }
            }
            // If no item had a url or a name, the object is empty and the fixed fallback is
            // returned.
            if (root.length() > 0) root.toString() else StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    companion object {
        /**
         * Created on the first getInstance call; every caller then shares this one instance and
         * its cached state.
         */
        private val INSTANCE by lazy { RemoteConfigManager() }

        fun getInstance(): RemoteConfigManager {
            return INSTANCE
        }
    }
}
