/*
 * Wraps one SharedPreferences file, picked by name, with typed getters and setters. Every write
 * goes through one shared editor and is committed at once, synchronously.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import okhttp3.internal.connection.StringFog

class SharedPrefs(context: Context, name: String) {
    private val preferences: SharedPreferences
    private val editor: SharedPreferences.Editor

    init {
        // A reserved name selects the app's default preferences
        if (TextUtils.equals(name, StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(context)
        } else {
            this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
        // One editor serves every write; each put or remove commits right away, so no pending edit
        // carries into another call.
        this.editor = this.preferences.edit()
    }

    fun contains(key: String?): Boolean {
        return this.preferences.contains(key)
    }

    fun putInt(key: String?, value: Int) {
        this.editor.putInt(key, value)
        this.commit()
    }

    fun putString(key: String?, value: String) {
        this.editor.putString(key, value)
        this.commit()
    }

    fun putLong(key: String?, value: Long) {
        this.editor.putLong(key, value)
        this.commit()
    }

    fun getInt(key: String?, default: Int): Int {
        return this.preferences.getInt(key, default)
    }

    fun getLong(key: String?, default: Long): Long {
        return this.preferences.getLong(key, default)
    }

    fun getString(key: String?, default: String): String {
        // Returns an empty string if the store gives back null, so callers never get null.
        return this.preferences.getString(key, default) ?: ""
    }

    fun putBoolean(key: String?, value: Boolean) {
        this.editor.putBoolean(key, value)
        this.commit()
    }

    fun getBoolean(key: String?, default: Boolean): Boolean {
        return this.preferences.getBoolean(key, default)
    }

    fun remove(key: String?) {
        this.editor.remove(key)
        this.commit()
    }

    fun clear() {
        this.editor.clear()
        this.commit()
    }

    /**
     * The editor's own success flag is ignored and true is always returned.
     */
    fun commit(): Boolean {
        this.editor.commit()
        return true
    }
}
