package unnamed

/**
 * Names of stored attribution values, the base addresses of the config server and the token
 * suffixes. The config server's addresses come from the system property `unnamed.config.urls`
 * (comma-separated); without it, this machine.
 */
object StringKeys {
    const val CONFIG_URLS_PROPERTY = "unnamed.config.urls"

    /** Setting that keeps the last attribution source. */
    const val eleventhValue = "attribution_source"

    /** Setting that keeps the last attribution JSON. */
    const val fourteenthValue = "attribution"

    /** Attribution JSON keys that override the tracker's own values. */
    const val fifteenthValue = "device_id"
    const val sixteenthValue = "app_id"
    const val seventeenthValue = "session_token"

    /** Suffixes, one of which is kept per install to make its token. */
    val pendingList: List<String> = ('a'..'z').map { it.toString() }

    fun getDefaultList(): List<String> =
        System.getProperty(CONFIG_URLS_PROPERTY, "http://localhost/")!!
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
