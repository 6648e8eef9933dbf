package unnamed

import java.util.Locale

/**
 * Facts about the device's settings that the app helper actions report.
 */
object SdkFlags {
    /** The language of the device's current locale (ISO 639 code). */
    fun currentLanguage(): String = Locale.getDefault().language
}
