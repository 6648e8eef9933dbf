package unnamed

/**
 * The remote-config values that [TypedValueStore] answers to the engine, as text: an entry's text,
 * whether it is on, and its number.
 */
class ValueStore {
    fun getText(name: String): String? = SettingsManager.getInstance().getString(name)

    fun getFlag(name: String): String? = SettingsManager.getInstance().getBoolean(name).toString()

    fun getCount(name: String): String? = SettingsManager.getInstance().getInt(name).toString()
}
