package unnamed

import android.os.Bundle

/**
 * What an adapter is handed for one ad unit: its id and the server's parameters.
 */
interface MediationConfiguration {
    val adUnitId: String

    fun getServerParameters(): Bundle
}
