package unnamed

import android.os.Bundle

/**
 * Reads one value of an ad event's Bundle as text.
 */
object BundleSerializer {
    fun serialize(key: String, bundle: Bundle): String? = bundle.get(key)?.toString()
}
