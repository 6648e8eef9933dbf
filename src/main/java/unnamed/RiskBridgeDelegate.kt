/*
 * Answers JsPlugin calls with the interface's default bodies by delegating each call to a single
 * anonymous JsPlugin that overrides nothing. Every function ignores its plugin argument, so the
 * answer depends only on the remaining arguments and the interface defaults.
 */
package unnamed

/**
 * Hands a [JsPlugin]'s calls that the plugin leaves alone to the interface's default answers.
 */
object RiskBridgeDelegate {
    /**
     * Because it overrides nothing, every call made on it runs JsPlugin's default implementation.
     */
    private val defaults = object : JsPlugin {}

    fun getObjectValue(plugin: JsPlugin, key: String?, code: Int, extra: String?): Any? = defaults.getObject(key, code, extra)

    /**
     * jump takes its arguments in the order key, extra, id, unlike the other getters, which take
     * key, code, extra.
     */
    fun getBooleanValue(plugin: JsPlugin, key: String?, extra: String?, id: Int): Boolean? = defaults.jump(key, extra, id)

    fun getIntValue(plugin: JsPlugin, key: String?, code: Int, extra: String?): Int? = defaults.getInt(key, code, extra)

    fun getLongValue(plugin: JsPlugin, key: String?, code: Int, extra: String?): Long? = defaults.getLong(key, code, extra)

    fun getFloatValue(plugin: JsPlugin, key: String?, code: Int, extra: String?): Float? = defaults.getFloat(key, code, extra)

    fun getDoubleValue(plugin: JsPlugin, key: String?, code: Int, extra: String?): Double? = defaults.getDouble(key, code, extra)

    fun getStringValue(plugin: JsPlugin, key: String?, code: Int, extra: String?): String? = defaults.getString(key, code, extra)

    fun invokeVoid(plugin: JsPlugin, key: String?, code: Int, extra: String?) = defaults.put(key, code, extra)

    /**
     * The flag, value and target are handed to set unchanged, after key and code.
     */
    fun invokeWithPayload(plugin: JsPlugin, key: String?, code: Int, flag: Boolean, value: String?, target: Any?) =
        defaults.set(key, code, flag, value, target)
}
