/*
 * Records times per key and slot, and reports the milliseconds since them, through one lazily
 * created shared instance.
 */
package unnamed

class TimestampTracker {
    private val timestamps: MutableMap<String?, Long?> = LinkedHashMap<String?, Long?>()

    fun elapsedSince(slotId: String, key: String): Long {
        // A missing entry counts as 0, so the result is then the full current epoch milliseconds.
        val lastTime = timestamps.get(key + slotId) ?: 0L
        return System.currentTimeMillis() - lastTime
    }


    fun markTime(slotId: String, key: String) {
        // The map key is key followed by slotId, the same string elapsedSince looks up.
        timestamps.put(key + slotId, System.currentTimeMillis())
    }

    companion object {
        val instance: TimestampTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TimestampTracker()
        }
    }
}
