/*
 * Holds a prefix and a list of strings. createDefault takes the prefix from StringFog.decrypt and
 * the list from AdStrings.instance.keys.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class ExecutorHolder(val prefix: String, val all: List<String>) {
    companion object {
        fun createDefault(): ExecutorHolder = ExecutorHolder(
            prefix = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            all = AdStrings.instance.keys
        )
    }
}
