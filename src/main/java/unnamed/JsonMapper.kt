/*
 * Converts between string maps and JSON-style text. Two builders write the text by hand from
 * quoted keys, values and StringFog-decrypted fragments, and one parser reads text with org.json
 * into an ordered map. The companion object holds all of the logic.
 */
package unnamed

import android.text.TextUtils

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import org.json.JSONException
import org.json.JSONObject

class JsonMapper {
    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JsonMapper() }

        /**
         * Writes the keys in the map's iteration order and puts each key and each value's string
         * form in double quotes. A decrypted fragment goes at the start, between each key and its
         * value, between pairs and at the end.
         */
        fun toJson(map: Map<String, Any>): String {
            val keys = map.keys.toTypedArray()
            val jsonBuilder = StringBuilder()
            jsonBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            for (i in keys.indices) {
                jsonBuilder.append(StringBuilderUtils.appendChar('"').append(keys[i]).append('"').toString())
                jsonBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                jsonBuilder.append(StringBuilderUtils.appendChar('"').append(map[keys[i]]).append('"').toString())
                // The separator is skipped after the last pair, so with three keys it follows
                // indices 0 and 1 only, and a one-key map gets none.
                if (i != keys.size - 1) {
                    jsonBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
            jsonBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return jsonBuilder.toString()
        }

        /**
         * Returns an empty map for empty input and for JSON that org.json rejects, so callers get
         * no exception. getString turns non-string JSON values into text, and the LinkedHashMap
         * keeps the keys in the order they are read.
         */
        fun parseMap(jsonString: String): MutableMap<String, String> {
            val resultMap = LinkedHashMap<String, String>()
            if (TextUtils.isEmpty(jsonString)) {
                return resultMap
            }
            try {
                val jsonObject = JSONObject(jsonString)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next().toString()
                    var value = jsonObject.getString(key)
                    // A value equal to this decrypted text is stored as an empty string instead.
                    if (value == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                        value = ""
                    }
                    resultMap[key] = value
                }
            } catch (e: JSONException) {
                // Any entries already copied are dropped, and a fresh empty map is returned.
                e.printStackTrace()
                return LinkedHashMap()
            }
            return resultMap
        }

        // Empty values are written quoted, all other values raw.
        fun toLenientJson(map: Map<String, String>): String {
            val keys = map.keys.toTypedArray()
            val jsonBuilder = StringBuilder()
            jsonBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            for (i in keys.indices) {
                val value = map[keys[i]]
                // For example, a map with a to 1 and b to an empty string yields a bare 1 after
                // "a" and a quoted empty pair after "b".
                if (value.toString().isEmpty()) {
                    jsonBuilder.append(StringBuilderUtils.appendChar('"').append(keys[i]).append('"').toString())
                    jsonBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    jsonBuilder.append(StringBuilderUtils.appendChar('"').append(map[keys[i]]).append('"').toString())
                } else {
                    jsonBuilder.append(StringBuilderUtils.appendChar('"').append(keys[i]).append('"').toString())
                    jsonBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    jsonBuilder.append(map[keys[i]])
                }
                if (i != keys.size - 1) {
                    jsonBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
            jsonBuilder.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return jsonBuilder.toString()
        }
    }
}
