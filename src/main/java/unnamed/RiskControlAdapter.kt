/*
 * Bridges JsPlugin calls to a RiskLaneImpl. getString answers one method name with the lane's
 * Shumeng id and returns null for any other name. putFlagged forwards a matching scene to a
 * restriction check that runs on the main thread. Creating an instance registers RiskEventListener
 * with RiskSdk.
 */
package unnamed

import com.android.risk_ctrl_sdk.api.RiskSdk
import com.android.risk_ctrl_sdk.bridge.RiskLaneImpl

import okhttp3.internal.connection.StringFog

class RiskControlAdapter : JsPlugin {

    private val riskLane = RiskLaneImpl()

    override fun getString(random: String?, method: Int, source: String?): String? {
        return when {
            // The name match ignores case; any other name gives null.
            SHUMENG_ID_METHOD.equals(random, ignoreCase = true) -> riskLane.getShumengId()
            else -> null
        }
    }

    override fun putFlagged(
        scene: String?,
        level: Int,
        isAllowed: Boolean,
        identifier: String?
    ) {
        if (CHECK_RESTRICT_METHOD.equals(scene, ignoreCase = true)) {
            // Only identifier and level reach the check; other scenes are ignored.
            riskLane.checkRestrictOnMainThread(identifier, level)
        }
    }

    companion object {
        private val CHECK_RESTRICT_METHOD = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        private val RISK_KEY = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        private val SHUMENG_ID_METHOD = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }


    init {
        // Runs for each instance that is created.
        RiskSdk.addRiskListener(RiskEventListener)
    }
}
