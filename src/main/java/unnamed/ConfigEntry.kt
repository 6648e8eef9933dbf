package unnamed

/**
 * One registered scene: its key and the value it was registered with.
 */
class ConfigEntry(val key: String, val value: String)
