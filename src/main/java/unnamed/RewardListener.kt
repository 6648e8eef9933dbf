/*
 * Forwards reward, progress and ad lifecycle callbacks for one slot to the game plugin as events
 * keyed by slotId. Reward and progress events carry a JSON string payload, error events carry
 * error.toString(), and the rest carry an empty string. If the plugin lookup returns null, the
 * event is dropped.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

class RewardListener(private val slotId: Int) : EventData2 {

    override fun onReward(ad: AdAuctionInfo, reward: AdErrorInfo, extra: String) {
        val data = JSONObject()
        // Only a CounterEntry reward has a label and count to log and send. Any other reward type
        // puts 0 and an empty string in their place.
        if (reward is CounterEntry) {
            Logger2.log(ON_REWARD, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + slotId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + reward.label + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + reward.count + "]")
            data.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), reward.label)
            data.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), reward.count)
        } else {
            data.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
            data.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        }

        // The ad's ecpm is added for both kinds of reward.
        data.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.ecpm)
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_ON_REWARD, slotId, data.toString())
    }

    override fun onProgress(progress: Int) {
        // Progress is wrapped in a one-entry JSON object and sent as its string form.
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_ON_PROGRESS, slotId, JSONObject().apply {
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), progress)
        }.toString())
    }

    override fun onAdLoaded(i: AdAuctionInfo, extra: String) {
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_LOADED, slotId, "")
    }

    override fun onAdShown(i: AdAuctionInfo, extra: String) {
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_SHOWN, slotId, "")
    }

    override fun onAdReward(ad: AdAuctionInfo, error: AdError3, extra: String) {

    }

    override fun onAdClosed(ad: AdAuctionInfo, extra: String) {
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_CLOSED, slotId, "")
    }

    override fun onAdClicked(ad: AdAuctionInfo, extra: String) {
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_ON_CLICKED, slotId, "")
    }

    override fun onAdError(ad: AdAuctionInfo, error: AdError3, extra: String) {
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_LOADED_FAILED, slotId, error.toString())
    }

    override fun onAdExpired(ad: AdAuctionInfo, extra: String) {
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_EXPIRED, slotId, "")
    }

}
