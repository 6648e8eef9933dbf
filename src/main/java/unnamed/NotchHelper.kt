/*
 * Decides whether an Activity window has a screen notch and reports a fixed pixel height for it.
 * getNotchHeight is the entry point. hasNotch returns false unless the window is fullscreen. It
 * then dispatches on the uppercased Build.BRAND to one vendor probe, and otherwise falls back to
 * every probe and finally to the platform DisplayCutout. The reflective probes catch Exception and
 * then yield false or 0 instead of failing.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.DisplayCutout
import android.view.WindowManager
import java.util.Locale
import okhttp3.internal.connection.StringFog

object NotchHelper {
    private val LOG_TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    private fun getBrand(): String {
        val brand = Build.BRAND
        Logger2.log(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + brand)
        return brand
    }

    private fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val rootView = activity.window.decorView
        if (Build.VERSION.SDK_INT >= 28) {
            // rootWindowInsets is null while the view is detached, and then no cutout is reported.
            val insets = rootView.rootWindowInsets
            if (insets != null) return insets.displayCutout
        }
        return null
    }

    private fun isFullscreen(activity: Activity): Boolean {
        val attributes = activity.window.attributes
        return attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    private fun hasVendorCutoutByFlag(activity: Activity): Boolean {
        // This short-circuits, so the reflective read runs only on the matching manufacturer. The
        // value read must be exactly 1.
        return isVendorDevice() && readIntByReflection(StringFog.decrypt(byteArrayOf(), byteArrayOf()), activity) == 1
    }

    fun getNotchHeight(activity: Activity): Int {
        if (hasNotch(activity)) {
            // The height is a fixed 35 dp converted to pixels, whatever the real cutout size.
            // Non-fullscreen or non-notched windows get 0.
            return ScreenDensity.dpToPx(35f)
        }
        return 0
    }

    private fun hasSystemCutoutFeature(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    // Only checked in fullscreen: brand-specific check first, then every check, then the display cutout.
    private fun hasNotch(activity: Activity): Boolean {
        if (!isFullscreen(activity)) {
            Logger2.log(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return false
        }
        Logger2.log(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val brand = getBrand()
        // An empty brand skips the dispatch and goes straight to the combined probes.
        if (brand.isNotEmpty()) {
            // A matching brand returns that one probe's answer, with no fallback to the other
            // checks.
            when (brand.uppercase(Locale.getDefault())) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    return hasVendorCutoutByFlag(activity)
                }

                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    return hasNotchByReflection(activity)
                }

                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    return hasSystemCutoutFeature(activity)
                }

                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    return queryNotchState(activity)
                }
            }
        }
        // Reached only for empty or unmatched brands. The || chain stops at the first probe that
        // returns true.
        if (hasVendorCutoutByFlag(activity) || queryNotchState(activity) || hasNotchByReflection(activity)
                || hasSystemCutoutFeature(activity) || hasVendorCutoutByFlag(activity)) {
            Logger2.log(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return true
        }
        // This last resort needs API 28 or later. Any non-null cutout counts as a notch.
        val cutout = getDisplayCutout(activity)
        return cutout != null
    }

    private fun queryNotchState(context: Context): Boolean {
        var result = false
        try {
            val reflectedClass = context.classLoader.loadClass(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val m = reflectedClass.getMethod(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // The Class object is passed as the receiver, so the method is called as a static
            // method. A null or non-Boolean return throws inside the try and leaves result false.
            result = m.invoke(reflectedClass) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun hasNotchByReflection(context: Context): Boolean {
        var result = false
        try {
            val reflectedClass = context.classLoader.loadClass(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Declared methods are matched by name, ignoring case. Only the first match is
            // invoked, with the int 0x00000020.
            for (m in reflectedClass.declaredMethods) {
                if (m != null && m.name.equals(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = true)) {
                    result = m.invoke(reflectedClass, 0x00000020) as Boolean
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    // Reads an int through a reflected static (String, int) method; 0 on any failure.
    private fun readIntByReflection(key: String, activity: Activity): Int {
        var result = 0
        // Other manufacturers skip reflection entirely and get 0.
        if (isVendorDevice()) {
            result = try {
                val reflectedClass = activity.classLoader.loadClass(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                val readInt = reflectedClass
                        .getMethod(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                String::class.java, Int::class.javaPrimitiveType)
                        .invoke(reflectedClass,
                        key, 0)
                // A null or non-Int return throws here and is caught, giving 0.
                readInt as Int
            } catch (e: Exception) {
                0
            }
        }
        return result
    }

    private fun isVendorDevice(): Boolean {
        // The match is exact and case-sensitive, unlike the uppercased brand comparison in
        // hasNotch.
        return StringFog.decrypt(byteArrayOf(), byteArrayOf()) == Build.MANUFACTURER
    }
}
