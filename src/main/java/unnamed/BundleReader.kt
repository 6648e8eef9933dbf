package unnamed

import android.os.Bundle

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * Reads a number stored under a hidden key of an ad's extras.
 */
object BundleReader {
    fun readDouble(iv: ByteArray, data: ByteArray, bundle: Bundle): Double? {
        val value = bundle.get(StringFog.decrypt(iv, data)) ?: return null
        return (value as? Number)?.toDouble() ?: value.toString().toDoubleOrNull()
    }
}
