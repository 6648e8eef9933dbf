/*
 * Each put writes straight into the bundle given to the constructor, so that bundle fills as the
 * chain runs. Build merges into a new bundle and leaves both sources as they are.
 */
package unnamed

import android.os.Bundle

/**
 * Builds the parameters of an ad analytics event ([AdEventLogger]) into a Bundle: chained puts,
 * plus the ad's extras, which the event's own parameters override.
 */
class EventBuilder(private val bundle: Bundle) {
    private var extras: Bundle? = null

    fun put(key: String, value: String?): EventBuilder {
        bundle.putString(key, value)
        return this
    }

    fun putString(key: String, value: String?): EventBuilder = put(key, value)

    fun putInt(key: String, value: Int): EventBuilder {
        bundle.putInt(key, value)
        return this
    }

    fun putLong(key: String, value: Long): EventBuilder {
        bundle.putLong(key, value)
        return this
    }

    /**
     * Int, Long and Double keep their type. Anything else, Float and Boolean included, is stored
     * as its toString text, and null is stored as a null string.
     */
    fun putValue(key: String, value: Any?): EventBuilder {
        when (value) {
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Double -> bundle.putDouble(key, value)
            else -> bundle.putString(key, value?.toString())
        }
        return this
    }

    fun withParam(key: String, value: Any?): EventBuilder = putValue(key, value)

    fun setExtras(extras: Bundle?): EventBuilder {
        this.extras = extras
        return this
    }

    fun withExtras(extras: Bundle?): EventBuilder = setExtras(extras)

    fun build(): Bundle {
        val result = Bundle()
        // Extras go in first so the later putAll replaces any key both bundles share. With extras
        // "a"="1" and parameter "a"="2", the result holds "2".
        extras?.let { result.putAll(it) }
        result.putAll(bundle)
        return result
    }
}
