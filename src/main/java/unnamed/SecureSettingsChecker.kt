/*
 * Reads one integer from Settings.Secure, defaulting to 0 when it is absent, and turns it into a
 * boolean. Any exception while reading gives false.
 */
package unnamed

import android.content.Context
import android.provider.Settings
import okhttp3.internal.connection.StringFog

/**
 * 系统设置检测器
 *
 * 读取系统安全设置中的整数值进行判断。
 */
object SecureSettingsChecker {

    /**
     * 检测系统设置值是否大于零
     */
    fun isGreaterThanZero(context: Context): Boolean {
        return try {
            Settings.Secure.getInt(
                context.contentResolver,
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                0
            ) > 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检测系统设置值是否非零
     */
    fun isNotEqualToZero(context: Context): Boolean {
        // Differs from isGreaterThanZero only for negative values: -1 gives true here but false
        // there.
        return try {
            Settings.Secure.getInt(
                context.contentResolver,
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                0
            ) != 0
        } catch (e: Exception) {
            false
        }
    }

}
