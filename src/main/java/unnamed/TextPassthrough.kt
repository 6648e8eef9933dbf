/*
 * Exposes the inherited cacheKey as text and returns echo's argument unchanged.
 */
package unnamed

class TextPassthrough : CacheKeyProvider() {
    val text: String get() = cacheKey

    fun echo(s: String): String = s
}
