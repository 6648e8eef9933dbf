/*
 * Keeps one SharedPrefs per name for the whole process, built from the application context.
 */
package unnamed

import android.content.Context

import okhttp3.internal.connection.StringFog

object PrefsCache {
    private val instances:HashMap<String, SharedPrefs>
    @JvmStatic
    fun getInstance(context: Context, name:String):SharedPrefs {
        // A name that is absent or mapped to null gets a new SharedPrefs, which replaces the
        // previous entry.
        if (instances.containsKey(name) && instances[name] != null) {
            return instances[name]!!
        }
        val context1 = context.applicationContext
        val l = SharedPrefs(context1, name)
        instances[name] = l
        return l
    }
    @JvmStatic
    fun getDefaultInstance(context: Context):SharedPrefs {
        return getInstance(context, StringFog.decrypt(byteArrayOf(), byteArrayOf(),
        ))
    }

    init {
        instances = HashMap()
    }
}
