package unnamed

object PackageKeyHasher {
    private val cache = HashMap<String, String>()

    // Hash of the app package name joined with the key, cached per key
    fun hashKey(key: String): String {
        if (cache.containsKey(key)) {
            return cache[key].orEmpty()
        }
        val pkg = AttributionManager.appContext?.packageName.orEmpty()
        val raw = pkg + key
        val hash = raw.hashCode().toString()
        cache[key] = hash
        return cache[key].orEmpty()
    }
}
