package unnamed

import android.content.Context

/**
 * The device's identifier for the ad SDK: the program's own id ([DeviceIdProvider]).
 */
class IdProvider private constructor() {
    fun getIdentifier(context: Context): String = DeviceIdProvider.getOrCreateId(context)

    companion object {
        val instance: IdProvider by lazy { IdProvider() }
    }
}
