/*
 * Typed SharedPreferences helpers store and read values under keys passed through
 * PackageKeyHasher.hashKey, so getPreference finds a value only under the same raw key
 * putPreference used.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.SharedPreferences

@SuppressLint("UseKtx")
inline fun SharedPreferences.putPreference(key: String, value: Any?) {
    val hashedKey = PackageKeyHasher.hashKey(key)
    val editor = edit()
    // Only String, Int, Long, Float and Boolean are stored; any other value, null included, throws
    // before anything is written.
    when (value) {
        is String -> editor.putString(hashedKey, value)
        is Int -> editor.putInt(hashedKey, value)
        is Long -> editor.putLong(hashedKey, value)
        is Float -> editor.putFloat(hashedKey, value)
        is Boolean -> editor.putBoolean(hashedKey, value)
        else ->throw IllegalArgumentException(DigestHelper.combine(byteArrayOf(), byteArrayOf()))
    }
    editor.apply()
}

inline fun < T : Any?> SharedPreferences.getPreference(key: String, default: T) =
        with(PackageKeyHasher.hashKey(key)) {
            // The default's runtime type picks the getter, so a default of 0 reads an Int, never a
            // Long.
            val res = when (default) {
                is String? -> getString(this, default)
                is Int -> getInt(this, default)
                is Long -> getLong(this, default)
                is Float -> getFloat(this, default)
                is Boolean -> getBoolean(this, default)
                else ->throw IllegalArgumentException(DigestHelper.combine(byteArrayOf(), byteArrayOf()))
            }
            // The cast to T is unchecked, and a null String default with a missing key makes !!
            // throw.
            res!! as T
        }
