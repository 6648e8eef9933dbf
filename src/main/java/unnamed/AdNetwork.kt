package unnamed

/**
 * The ad networks that adapters report themselves under: [platform] gives the network's printable
 * platform, whose [Platform.platformName] goes into revenue events.
 */
enum class AdNetwork(private val id: String) {
    MINTEGRAL("mintegral");

    fun platform(): Platform = Platform(id)

    class Platform(private val name: String) {
        fun platformName(): String = name

        override fun toString(): String = name
    }
}
