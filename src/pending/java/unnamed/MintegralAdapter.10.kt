package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

class MintegralAdapter : AbstractLogger(), AdLifecycleListener, AdEventCallbacks, AdCallback, AdLoadObserver, AdRenderer {
  inner class RewardVideoAdListener(
    private val listener: RewardedAdCallback,
    private val extras: Bundle
  ) : RewardVideoListener {
    private var showing = false
    private var unitId = ""
    private var tag = ""
    private var prefix = ""
    private var scene = ""
    private var price: Double? = null

    init {
      tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
      prefix = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
      price = extras.let {
        PriceParser.parsePrice(byteArrayOf(),
            byteArrayOf(), it)
      }
      unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
      // Stores the value resolved for this unit id back into the extras
      extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(unitId))
    }

    fun log(msg: String) {
      this@MintegralAdapter.logInfo("[" + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + tag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + AdNetwork.MINTEGRAL.platform() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
    }

    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo) {
      showing = false
      log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      if (info.isCompleteView()) {
        listener.onUserEarnedReward(extras, AdReward(0, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      }
      listener.onAdClosed(extras)
    }

    override fun onAdShow(ids: MBridgeIds) {
      log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      showing = true
      this@MintegralAdapter.markTimestamp(unitId)
      listener.onAdShown(extras)
      logEvent(this@MintegralAdapter, tag,
          price,
          AdNetwork.MINTEGRAL.platform().platformName(),
          scene)
    }

    override fun onShowFail(ids: MBridgeIds?, msg: String) {
      showing = false
      log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
      listener.onAdShowFailed(extras, AdapterError(getContext(this@MintegralAdapter), msg))
    }

    override fun onVideoAdClicked(ids: MBridgeIds?) {
      log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      listener.onRewardedAdClicked(extras)
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
      log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      listener.onRewardedAdCompleted()
    }

    override fun onVideoLoadFail(ids: MBridgeIds, msg: String) {
      log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
      listener.onAdLoadFailed(extras, AdapterError(getContext(this@MintegralAdapter), msg))
    }

    override fun onVideoLoadSuccess(ids: MBridgeIds) {
      log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      listener.onRewardedAdLoaded(extras)
    }

    val bundle: Bundle
      get() = extras

    val isShowing: Boolean
      get() = showing

    override fun onEndcardShow(ids: MBridgeIds?) {
      log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    override fun onLoadSuccess(ids: MBridgeIds) {
      log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    fun setScene(scene: String) {
      this.scene = scene
    }
  }

  private var rewardVideoHandlers = HashMap<String, MBBidRewardVideoHandler>()
  private var splashHandlers = HashMap<String, MBSplashHandler>()
  private var bannerViews = HashMap<String, MBBannerView>()
  private var campaigns = HashMap<String, Campaign>()
  private var adContainers = HashMap<String, ViewGroup>()
  private val appId: String
  private val logTag: String
  private val rewardListeners: HashMap<String, RewardVideoAdListener>
  private val interstitialListeners: HashMap<String, InterstitialAdListener>
  private val bannerListeners: HashMap<String, BannerViewListener>
}
