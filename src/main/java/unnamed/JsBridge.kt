/*
 * A single shared bridge that fans string-keyed calls out to registered plugins and lifecycle
 * events out to registered listeners. Typed getters ask plugins in registration order and return
 * the first non-null answer, or a fixed sentinel when none answers. put, putFlagged and set
 * broadcast to every plugin instead. Each call is logged by sending a "blog" message to every
 * plugin, and plugins must be registered before a call for them to see it.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import java.lang.reflect.Modifier
import org.json.JSONObject

object JsBridge : ActivityLifecycleListener {

    /**
     * Stored only through set with the key "game". While it is non-null, toString falls back to
     * the default Object form.
     */
    private var gamePlugin: JsPlugin? = null
    /**
     * Changed only by onActivityAttached; other lifecycle events leave it alone.
     */
    private var currentActivity: Activity? = null
    /**
     * Registration order is query order, so an earlier plugin shadows later ones for the same key.
     */
    private val plugins = mutableListOf<JsPlugin>()
    private val lifecycleListeners = mutableListOf<ActivityLifecycleListener>()
    private val sdkVersion = "18.5.1-beta"

    init {
        if (hasKey("", 0, "")) {
            put("", 0, "")
            putFlagged("", 0, false, "")
            jump("", "", 0)
            getInt("", 0, "")
            getString("", 0, "")
            getLong("", 0, "")
            getFloat("", 0, "")
            getDouble("", 0, "")
            getObject("", 0, "")
            set("", 0, false, "", null)
        }
    }

    /**
     * Builds a description for reflective callers: the class name, any public static field of this
     * same type, and for each category the name of a matching public method. JSONObject.put
     * overwrites, so when several methods fall in one category the last one seen wins.
     */
    private fun appendBridgeInfo(json: JSONObject){
        val bridgeJson = JSONObject()
        bridgeJson.put("clazz", JsBridge::class.java.name)
        JsBridge::class.java.fields.forEach { field ->
            if (field.type.name == JsBridge::class.java.name && Modifier.isStatic(field.modifiers)){
                bridgeJson.put("instance", field.name)
            }
        }
        JsBridge::class.java.methods.forEach { method ->
            val returnTypeName = method.returnType.name
            val hasArgs = method.genericParameterTypes.isNotEmpty() && method.genericParameterTypes[0] == Activity::class.java
            val hasParamCount = method.genericParameterTypes.size

            // lifecycle callbacks taking an Activity and the Object methods are not exposed
            if (hasArgs || method.name == "equals" || method.name == "toString" || method.name == "hashCode"){
                return@forEach
            }

            when {
                // Branches are tried in order and the first match wins, comparing type names
                // case-insensitively. jump(String, String, Int) matches the boolean branch, while
                // hasKey also returns boolean with three parameters but has an int second and is
                // skipped.
                returnTypeName.contains("double", true) -> {
                    bridgeJson.put("getDouble", method.name)
                }
                returnTypeName.contains("float", true) -> {
                    bridgeJson.put("getFloat", method.name)
                }
                returnTypeName.contains("long", true) -> {
                    bridgeJson.put("getLong", method.name)
                }
                returnTypeName.contains("int", true) -> {
                    bridgeJson.put("getInt", method.name)
                }
                returnTypeName.contains("string", true) && hasParamCount == 3 -> {
                    bridgeJson.put("getString", method.name)
                }
                returnTypeName.contains("object", true) -> {
                    bridgeJson.put("getObject", method.name)
                }
                returnTypeName.contains("boolean", true)
                        && hasParamCount == 3
                        && method.genericParameterTypes[1] == String::class.java -> {
                    bridgeJson.put("jump", method.name)
                }
                // A method with no matching return type, such as set returning void, is picked by
                // shape: five parameters with an int second.
                hasParamCount == 5
                        && method.genericParameterTypes[1] == Int::class.java -> {
                    bridgeJson.put("set", method.name)
                }
            }

        }
        json.put("bridge", bridgeJson)
    }

    /**
     * Calls each plugin's putFlagged directly rather than the bridge's own putFlagged, which
     * itself calls log and would recurse.
     */
    private fun log(message: String) {
        plugins.forEach { jsPlugin ->
            jsPlugin.putFlagged("blog", 0, false, message)
        }
    }

    /**
     * An empty key returns -1 without asking plugins or logging, and a null extra is passed on as
     * an empty string. The loop stops at the first non-null result, and a fixed suffix is added to
     * the log line when no plugin answered.
     */
    fun getLong(key: String, code: Int, extra: String?): Long {
        if (TextUtils.isEmpty(key)){
            return -1L
        }
        val p = extra ?: ""
        var isResult = false
        var value : Long = -1L
        for (plugin in plugins) {
            val result = plugin.getLong(key, code, p)
            if (result != null){
                value = result
                isResult = true
                break
            }
        }
        log(
            "[getLong]:$key--$code--$p=>$value${if (!isResult) {
            ", \u8be5\u534f\u8bae\u6ca1\u6709\u5b9e\u73b0"
        } else {
            ""
        }}"
        )
        return value
    }

    fun getDouble(key: String, code: Int, extra: String?): Double {
        if (TextUtils.isEmpty(key)){
            return -1.0
        }
        val p = extra ?: ""
        var isResult = false
        var value : Double = -1.0
        for (plugin in plugins) {
            val result = plugin.getDouble(key, code, p)
            if (result != null){
                value = result
                isResult = true
                break
            }
        }
        log(
            "[getDouble]:$key--$code--$p=>$value${if (!isResult) {
            ", \u8be5\u534f\u8bae\u6ca1\u6709\u5b9e\u73b0"
        } else {
            ""
        }}"
        )
        return value
    }

    /**
     * Every plugin receives the call; nothing stops after the first. An empty key is dropped
     * without logging.
     */
    fun put(key: String, code: Int, extra: String?) {
        if (TextUtils.isEmpty(key)){
            return
        }
        val p = extra ?: ""
        log("$key--$p")
        for (plugin in plugins) {
            plugin.put(key, code, p)
        }
    }

    /**
     * Unlike the other getters, this logs twice: once before asking plugins and once with the
     * result.
     */
    fun getFloat(key: String, code: Int, extra: String?): Float {
        if (TextUtils.isEmpty(key)){
            return -1.0F
        }
        val p = extra ?: ""
        log("[getFloat]:$key--$p")
        var isResult = false
        var value : Float = -1.0F
        for (plugin in plugins) {
            val result = plugin.getFloat(key, code, p)
            if (result != null){
                value = result
                isResult = true
                break
            }
        }
        log(
            "[getFloat]:$key--$code--$p=>$value${if (!isResult) {
            ", \u8be5\u534f\u8bae\u6ca1\u6709\u5b9e\u73b0"
        } else {
            ""
        }}"
        )
        return value
    }

    /**
     * Forwards in registration order; the bridge keeps no state for this event.
     */
    override fun onActivityFocusChanged(activity: Activity, hasFocus : Boolean) {
        lifecycleListeners.forEach {
            it.onActivityFocusChanged(activity, hasFocus)
        }
    }

    fun getGamePlugin(): JsPlugin? = gamePlugin

    fun getCurrentActivity(): Activity? = currentActivity

    /**
     * Returns an empty string both for an empty key and when no plugin answers.
     */
    fun getString(key: String, code: Int, extra: String?): String {
        if (TextUtils.isEmpty(key)){
            return ""
        }
        val p = extra ?: ""
        var isResult = false
        var value = ""
        for (plugin in plugins) {
            val result = plugin.getString(key, code, p)
            if (result != null){
                value = result
                isResult = true
                break
            }
        }
        log(
            "[getString]:$key--$code--$p=>$value${if (!isResult) {
            ", \u8be5\u534f\u8bae\u6ca1\u6709\u5b9e\u73b0"
        } else {
            ""
        }}"
        )
        return value
    }

    fun getSdkVersion(): String = sdkVersion

    fun getInt(key: String, code: Int, extra: String?): Int {
        if (TextUtils.isEmpty(key)){
            return -1
        }
        val p = extra ?: ""
        var isResult = false
        var value = -1
        for (plugin in plugins) {
            val result = plugin.getInt(key, code, p)
            if (result != null){
                value = result
                isResult = true
                break
            }
        }
        log(
            "[getInt]:$key--$code--$p=>$value${if (!isResult) {
            ", \u8be5\u534f\u8bae\u6ca1\u6709\u5b9e\u73b0"
        } else {
            ""
        }}"
        )
        return value
    }

    override fun onActivityStarted(activity: Activity) {
        lifecycleListeners.forEach {
            it.onActivityStarted(activity)
        }
    }

    /**
     * Parameter order differs from the getters, with the string payload second and the int last,
     * and plugins receive them in that order. Returns false for an empty key or when no plugin
     * answers.
     */
    fun jump(key: String, p: String?, id: Int): Boolean {
        if (TextUtils.isEmpty(key)){
            return false
        }
        var s = p ?: ""
        var isResult = false
        var value = false
        for (plugin in plugins) {
            val result = plugin.jump(key, s, id)
            if (result != null){
                value = result
                isResult = true
                break
            }
        }
        log(
            "[jump]:$key--$s--$id=>$value${if (!isResult) {
            ", \u8be5\u534f\u8bae\u6ca1\u6709\u5b9e\u73b0"
        } else {
            ""
        }}"
        )
        return value
    }

    override fun onActivityCreated(activity: Activity) {
        lifecycleListeners.forEach {
            it.onActivityCreated(activity)
        }
    }

    /**
     * One object may implement both interfaces and is then added to both lists. Adding the same
     * object twice makes it receive every call twice.
     */
    fun registerPlugin(ILaneOrIActivity: Any) {
        if (ILaneOrIActivity is JsPlugin){
            plugins.add(ILaneOrIActivity)
        }
        if (ILaneOrIActivity is ActivityLifecycleListener){
            lifecycleListeners.add(ILaneOrIActivity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        lifecycleListeners.forEach {
            it.onActivityStopped(activity)
        }
    }

    /**
     * A false from a plugin counts as an answer and stops the search, so only null lets later
     * plugins decide.
     */
    fun hasKey(key: String, code: Int, extra: String?): Boolean {
        if (TextUtils.isEmpty(key)){
            return false
        }
        val p = extra ?: ""
        var isResult = false
        var value = false
        for (plugin in plugins) {
            val result = plugin.hasKey(key, code, p)
            if (result != null){
                value = result
                isResult = true
                break
            }
        }
        log(
            "$key--$code--$p=>$value${if (!isResult) {
            ", \u8be5\u534f\u8bae\u6ca1\u6709\u5b9e\u73b0"
        } else {
            ""
        }}"
        )
        return value
    }

    override fun onPause(activity: Activity) {
        lifecycleListeners.forEach {
            it.onPause(activity)
        }
    }

    override fun onResume(activity: Activity) {
        lifecycleListeners.forEach {
            it.onResume(activity)
        }
    }

    /**
     * With no game plugin set, each plugin adds its own info to one JSON object and the bridge
     * adds a "bridge" entry, so the result is a JSON string. Once a game plugin is set, the
     * default class-name-and-hash form is returned.
     */
    override fun toString(): String {
        if (getGamePlugin() == null){
            val json = JSONObject()
            plugins.forEach { jsPlugin ->
                jsPlugin.appendInfo(json)
            }
            appendBridgeInfo(json)
            return json.toString()
        }
        return super.toString()
    }

    /**
     * A "game" key in any case with a JsPlugin payload only stores the game plugin and is not
     * broadcast. With any other payload, such as null, the call goes to every plugin like any
     * other key.
     */
    fun set(key: String, code: Int, flag: Boolean, strValue: String, p: Any?) {
        if (TextUtils.isEmpty(key)){
            return
        }
        log("[set]:$key--$code--$flag--$strValue--${p ?: ""}")
        if ("game".equals(key, true)){
            if (p is JsPlugin){
                gamePlugin = p
                return
            }
        }
        for (plugin in plugins) {
            plugin.set(key, code, flag, strValue, p)
        }
    }

    /**
     * currentActivity is set before listeners run, so a listener calling getCurrentActivity sees
     * this activity.
     */
    override fun onActivityAttached(activity: Activity) {
        currentActivity = activity
        lifecycleListeners.forEach {
            it.onActivityAttached(activity)
        }
    }

    /**
     * There is no empty-key check here, so an empty key still reaches the plugins. Null is
     * returned when none answers and is logged as an empty value.
     */
    fun getObject(key: String, code: Int, extra: String?): Any? {
        val p = extra ?: ""
        var isResult = false
        var value : Any? = null
        for (plugin in plugins) {
            val result = plugin.getObject(key, code, p)
            if (result != null){
                value = result
                isResult = true
                break
            }
        }
        log(
            "[getObject]:$key--$code--$p=>${value ?: ""}${if (!isResult) {
            ", \u8be5\u534f\u8bae\u6ca1\u6709\u5b9e\u73b0"
        } else {
            ""
        }}"
        )
        return value
    }

    /**
     * Broadcast like put, with the flag passed through. log uses this same plugin method with the
     * key "blog".
     */
    fun putFlagged(key: String, code: Int, flag: Boolean, extra: String?) {
        if (TextUtils.isEmpty(key)){
            return
        }
        val p = extra ?: ""
        log("$key--$code--$flag--$p")
        for (plugin in plugins) {
            plugin.putFlagged(key, code, flag, p)
        }
    }
}
