package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * Facts about installed packages.
 */
object AppInfoHelper {
    /** The version code of a package, or 0 when it is not installed. */
    @JvmStatic
    fun getVersionCode(context: Context, packageName: String): Int = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    /** The version name of a package, or "" when it is not installed. */
    @JvmStatic
    fun getVersionName(context: Context, packageName: String): String = try {
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /** Whether the package manager knows the app itself. */
    @JvmStatic
    fun isAppInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** A package's identity: the hash of its signing certificate, or "" when it is not installed. */
    @JvmStatic
    fun getAppIdentity(context: Context, packageName: String): String = try {
        getSignature(context, context.packageManager.getPackageInfo(packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /** The hash of the package's first signing certificate, or "" when it has none. */
    @JvmStatic
    fun getSignature(context: Context, packageInfo: PackageInfo): String {
        @Suppress("DEPRECATION")
        val signatures = context.packageManager
            .getPackageInfo(packageInfo.packageName, PackageManager.GET_SIGNATURES).signatures
        return signatures?.firstOrNull()?.let { HashUtil.hash(it.toCharsString()) } ?: ""
    }
}
