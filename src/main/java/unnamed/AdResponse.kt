package unnamed

import android.os.Bundle

/**
 * The configuration an adapter starts its network with: the unit id and the server's parameters.
 */
interface AdResponse {
    val adUnitId: String

    fun getServerParameters(): Bundle
}
