package unnamed

import org.json.JSONObject

/**
 * A plugin of the game engine's bridge ([JsBridge]). The bridge asks each registered plugin in turn;
 * a plugin answers the calls it knows and leaves the others to these defaults (null: not answered).
 */
interface JsPlugin {
    fun getInt(key: String?, code: Int, extra: String?): Int? = null

    fun getLong(key: String?, code: Int, extra: String?): Long? = null

    fun getFloat(key: String?, code: Int, extra: String?): Float? = null

    fun getDouble(key: String?, code: Int, extra: String?): Double? = null

    fun getString(key: String?, code: Int, extra: String?): String? = null

    fun getObject(key: String?, code: Int, extra: String?): Any? = null

    fun hasKey(key: String?, code: Int, extra: String?): Boolean? = null

    fun jump(key: String?, extra: String?, id: Int): Boolean? = null

    fun put(key: String?, code: Int, extra: String?) {}

    fun putFlagged(key: String?, code: Int, flag: Boolean, extra: String?) {}

    fun set(key: String?, code: Int, flag: Boolean, value: String?, target: Any?) {}

    /** Adds this plugin's description to the bridge's self-description. */
    fun appendInfo(json: JSONObject) {}
}
