/*
 * Converts org.json objects into Android Bundles, recursing through nested objects and arrays.
 * toBundle walks the keys and chooses a Bundle put method by value type. It relies on
 * getArrayValue for bounds-safe reads and on toBundleList to turn arrays of objects into Bundle
 * lists. Nested JSONObjects become child Bundles, so arbitrarily deep input yields an equally deep
 * Bundle tree.
 */
package unnamed

import android.os.Bundle

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonBundles {
    @JvmField
    val instance: String = StringFog.decrypt(byteArrayOf(),
            byteArrayOf())

    /**
     * A null or empty object yields a fresh empty Bundle, so callers never receive null. JSON null
     * values are stored as a null string under their key.
     */
    fun toBundle(json: JSONObject?): Bundle {
        if (json == null || json.length() == 0) {
            return Bundle()
        }
        val bundle = Bundle()
        val it : Iterator<String?> = json.keys()
        while (it.hasNext()) {
            val next = it.next() as String
            if (json.isNull(next)) {
                bundle.putString(next, null)
            } else {
                val obj = json.opt(next)
                //if next is a object
                if (obj is JSONObject) {
                    bundle.putBundle(next, toBundle(obj as JSONObject?))
                    //if next is arrays
                } else if (obj is JSONArray) {
                    val array = obj as JSONArray
                    //if empty array
                    if (array.length() == 0) {
                        bundle.putStringArrayList(next, ArrayList())
                        //if the first element is a string
                    } else if (getArrayValue(array, 0, null) is String) {
                        val arrayList: ArrayList<String> = ArrayList(array.length())
                        for (i in 0 until array.length()) {
                            arrayList.add(getArrayValue(array, i, null) as String)
                        }
                        bundle.putStringArrayList(next, arrayList)
                        //otherwise treat elements as json objects
                    } else {
                        bundle.putParcelableArrayList(next, toBundleList(array))
                    }
                } else {
                    // Int values are stored as their string form, not as ints. Values of any type
                    // not listed here are skipped.
                    when (obj) {
                        //if Boolean
                        is Boolean -> bundle.putBoolean(next, obj)
                        //if String
                        is String -> bundle.putString(next, obj)
                        //if int
                        is Int -> bundle.putString(next, obj.toString())
                        //if long
                        is Long -> bundle.putLong(next, obj)
                        //if double
                        is Double -> bundle.putDouble(next, obj)
                        else -> {}
                    }
                }
            }
        }
        return bundle
    }

    /**
     * Returns the fallback o when the array is null, the index is past the end, or the read throws
     * JSONException.
     */
    fun getArrayValue(array: JSONArray?, i: Int, o: Any?): Any? {
        if (array == null || array.length() <= i) {
            return o
        }
        return try {
            array[i]
        } catch (e: JSONException) {
            o
        }
    }

    /**
     * Elements that are not objects give optJSONObject null, which toBundle turns into an empty
     * Bundle.
     */
    fun toBundleList(array: JSONArray?): ArrayList<Bundle> {
        if (array == null || array.length() == 0) {
            return ArrayList()
        }
        val arrayList: ArrayList<Bundle> = ArrayList(array.length())
        for (i in 0 until array.length()) {
            arrayList.add(toBundle(array.optJSONObject(i)))
        }
        return arrayList
    }
}
