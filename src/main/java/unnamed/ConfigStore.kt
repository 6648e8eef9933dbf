/*
 * Singleton configuration holder: a map of named entries that callers add to and remove from, a
 * timeout, and fixed strings produced once when the object is first accessed. The entries getter
 * hands out the same mutable map that register and unregister change.
 */
package unnamed

object ConfigStore {
    private val modeMap = mutableMapOf<String, Int>()
    /**
     * The setter is private but the map itself is mutable, so outside code can still change its
     * contents; only the reference cannot be replaced.
     */
    var entries = mutableMapOf<String, ConfigEntry>()
        private set
    /**
     * Defaults to 10,000 ms, that is ten seconds, and only this object can assign it.
     */
    var timeoutMillis: Long = 10_000
        private set

    /**
     * Each constant is computed once, during object initialization, by StringFog.decrypt on its
     * two byte arrays.
     */
    val stringConst1: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst2: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst3: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst4: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst5: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst6: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst7: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst8: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst9: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst10: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst11: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst12: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst13: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val stringConst14: String = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )

    /**
     * A duplicate key replaces the previous entry, and the key is kept both as the map key and
     * inside the entry.
     */
    fun register(key: String, value: String) {
        entries[key] = ConfigEntry(key, value)
    }

    /**
     * Removing an absent key leaves the map unchanged.
     */
    fun unregister(key: String) {
        entries.remove(key)
    }
}
