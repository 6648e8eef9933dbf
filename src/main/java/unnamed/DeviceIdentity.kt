/*
 * Resolves an identifier once per instance and caches it. getId reads it from the config object
 * that ConfigLoader returns. If the value there is absent, getId uses a fixed decrypted value
 * instead, logs a warning and sets idGenerated. getIdWithPrefix depends on that flag, and one
 * lazily created instance holds the cache.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 设备标识管理器，读取已保存的ID，缺失时使用默认值
 */
class DeviceIdentity private constructor() {

    /**
     * Set to true only on the fallback path; it stays false when a stored value was found.
     */
    private var idGenerated = false
    private var cachedId = ""

    /**
     * 获取设备ID，未保存时回退到默认值
     */
    fun getId(): String {
        // An empty cache means the id is not yet resolved; once the cache is filled, later calls
        // skip the config read.
        if (cachedId.isEmpty()) {
            val config = ConfigLoader.getConfig(AdSdkInitializer.context)
            val storedId = config.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // A null and an empty stored value are both treated as missing.
            if (!storedId.isNullOrEmpty()) {
                cachedId = storedId
            } else {
                cachedId = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                idGenerated = true
                AdSdkInitializer.logWarning(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + cachedId +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
        }
        return cachedId
    }

    /**
     * 获取带前缀格式的设备ID
     */
    fun getIdWithPrefix(): String {
        // getId must run first because it decides idGenerated, which picks the prefix on the next
        // line.
        val id = getId()
        val prefix = if (idGenerated) ID_PREFIX_ACTIVE else ID_PREFIX_DEFAULT
        return prefix + id
    }

    fun getStorageKey(): String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    companion object {
        @JvmField
        val ID_PREFIX_ACTIVE = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        @JvmField
        val ID_PREFIX_DEFAULT = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        @JvmField
        val KEY_PREFIX = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        @JvmField
        val DEFAULT_TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        // SYNCHRONIZED mode runs the constructor at most once, even when threads call getInstance
        // concurrently.
        private val instanceLazy: Lazy<DeviceIdentity> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceIdentity() }

        fun getInstance(): DeviceIdentity = instanceLazy.value
    }
}
