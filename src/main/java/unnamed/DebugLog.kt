/*
 * Passes messages to Log.d, Log.w and Log.e only after setEnabled(true); the flag starts false.
 */
package unnamed

import android.util.Log

/**
 * Debug 日志工具类
 * 仅在启用时输出日志
 */
object DebugLog {

    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * A null msg throws only while logging is enabled.
     */
    fun d(tag: String?, msg: String?) {
        if (enabled) {
            Log.d(tag, msg!!)
        }
    }

    fun w(tag: String?, msg: String?) {
        if (enabled) {
            Log.w(tag, msg!!)
        }
    }

    fun e(tag: String?, msg: String?) {
        if (enabled) {
            Log.e(tag, msg!!)
        }
    }
}
