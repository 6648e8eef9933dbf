/*
 * JsPlugin whose getString compares the key, ignoring case, with three constants. On a match it
 * reads the matching ValueStore value with the given format. Index is never used, and any other
 * key returns null.
 */
package unnamed

import okhttp3.internal.connection.StringFog

class TypedValueStore : JsPlugin {
    private val store = ValueStore()

    // The remaining members keep the interface's default implementations.
    override fun getString(key: String?, index: Int, format: String?): String? {
        return when {
            // A null key matches none of the non-null constants. A null format becomes "".
            key.equals(KEY_TEXT, ignoreCase = true) -> store.getText(format ?: "")
            key.equals(KEY_FLAG, ignoreCase = true) -> store.getFlag(format ?: "")
            key.equals(KEY_COUNT, ignoreCase = true) -> store.getCount(format ?: "")
            else -> null
        }
    }

    companion object {
        @JvmField
        val KEY_TEXT: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val KEY_FLAG: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val KEY_COUNT: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }
}
