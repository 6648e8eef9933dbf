/*
 * Decides whether a name is permitted for a given scope by checking it against per-scope name
 * lists, and keeps a simple string key-value store on the side. Scopes are compared with
 * NetworkType values: six scopes each have one list for pair checks, and five have lists for
 * triple checks. All state lives in the companion object, so it is shared by every ScopeRules
 * instance and reached through the class name.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class ScopeRules {
    companion object ScopeAccessor {
        private val valueMap = mutableMapOf<String, String>()
        /**
         * Lists 1 to 6 serve isAllowedPair and lists 7 to 11 serve isAllowedTriple; an empty list
         * makes its scope reject every name.
         */
        val nameList1 = listOf<String>(

        )
        val nameList2 = listOf<String>(

        )
        val nameList3 = listOf<String>(

        )
        val nameList4 = listOf<String>(

        )
        val nameList5 = listOf<String>(

        )
        val nameList6 = listOf<String>(
            com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        val nameList7 = listOf<String>(

        )
        val nameList8 = listOf<String>(
            com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        val nameList9 = listOf<String>(

        )
        val nameList10 = listOf<String>(

        )
        val nameList11 = listOf<String>(

        )

        /**
         * Returns an empty string for an absent key, never null.
         */
        fun lookupValue(key: String): String {
            return if (valueMap.containsKey(key)) {
                valueMap[key] ?: ""
            } else {
                ""
            }
        }

        fun putValue(key: String, value: String) {
            valueMap[key] = value
        }

        /**
         * Each branch pairs one NetworkType value with one list, and the first match wins; a scope
         * matching none of them returns false.
         */
        fun isAllowedPair(scope: String, name: String): Boolean {
            return when {
                scope == NetworkType.typeTwo.value && nameList1.contains(name) -> {
                    true
                }
                scope == NetworkType.typeFive.value && nameList2.contains(name) -> {
                    true
                }
                scope == NetworkType.typeOne.value && nameList3.contains(name) -> {
                    true
                }
                scope == NetworkType.typeFour.value && nameList4.contains(name) -> {
                    true
                }
                scope == NetworkType.typeSix.value && nameList5.contains(name) -> {
                    true
                }
                scope == NetworkType.typeThree.value && nameList6.contains(name) -> {
                    true
                }
                else -> {
                    false
                }
            }
        }

        // Any suffix other than the guarded one is always allowed
        fun isAllowedTriple(scope: String, name: String, suffix: String): Boolean {
            return when {
                suffix != StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    true
                }
                // For the guarded suffix, membership is checked on name and suffix joined, so name
                // "a" with suffix "b" looks up "ab"; typeThree has no branch here, so it returns
                // false.
                scope == NetworkType.typeTwo.value && nameList7.contains(name + suffix) -> {
                    true
                }
                scope == NetworkType.typeFive.value && nameList8.contains(name + suffix) -> {
                    true
                }
                scope == NetworkType.typeOne.value && nameList9.contains(name + suffix) -> {
                    true
                }
                scope == NetworkType.typeFour.value && nameList10.contains(name + suffix) -> {
                    true
                }
                scope == NetworkType.typeSix.value && nameList11.contains(name + suffix) -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
    }
}
