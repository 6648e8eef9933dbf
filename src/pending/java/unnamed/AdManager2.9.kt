package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.concurrent.atomic.AtomicBoolean

class AdManager2 : AbstractLogger(), AdLifecycleListener, AdEventCallbacks, AdLoadListener2, AdCallback, AdRenderer {

    private var rewardedAds = HashMap<String, PAGRewardedAd?>()
    private var interstitialAds = HashMap<String, PAGInterstitialAd>()
    private var primaryContainers = HashMap<String, ViewGroup>()
    private var secondaryContainers = HashMap<String, ViewGroup>()
    private var tertiaryContainers = HashMap<String, ViewGroup>()
    private val rewardedListeners = HashMap<String, RewardedLoadListener>()
    private val interstitialListeners = HashMap<String, InterstitialLoadListener>()
    private val appOpenListeners = HashMap<String, AppOpenLoadListener>()

		inner class RewardedLoadListener(
			private val callback: AdDisplayCallback,
			private val extras: Bundle
		) : PAGRewardedAdLoadListener {
			private var loaded = false
			private var showing = false
			private var errorReported = false
			private var placement = ""
			private var adUnitId = ""
			private var requestSource = ""
			private var requestTag = ""
			private var rewardValue: Double? = null
			private var extraValue: Any? = null
			private var valueParsed = false
			private var rewardEarnedFlag = AtomicBoolean(false)
			private var dismissedFlag = AtomicBoolean(false)

			init {
				requestSource = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
				requestTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
				rewardValue = PriceParser.parse(byteArrayOf(), byteArrayOf(), extras)
				adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
				extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.companion.lookupValue(adUnitId))
				rewardEarnedFlag.set(false)
				dismissedFlag.set(false)
			}

			fun log(message: String) {
				logInfo("[$requestTag${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$requestSource" +
						"${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${NetworkType.companion.getTypeFour()}" +
						"${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adUnitId" +
						"${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$message")
			}

			override fun onError(code: Int, message: String) {
				val result = AdErrorMapper.map(loaded, code)
				log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + result.second + message)
				val resultCode = result.second
				when (resultCode) {
					0 -> {
						if (!errorReported) {
							val adError = AdError2(code, message)
							log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adError)
							callback.onRewardedAdFailedToLoad(extras, adError)
							errorReported = true
						}
					}
					1 -> {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + result.first)
						val adError = AdError2(code, result.first as String)
						callback.onRewardedAdFailedToShow(extras, adError)
					}
					else -> {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
					}
				}
			}

			override fun onAdLoaded(rewardedAd: PAGRewardedAd?) {
				loaded = true
				rewardedAds[adUnitId] = rewardedAd
				try {
					val mediaExtraInfo: Map<String, Any>? = rewardedAd?.mediaExtraInfo
					extraValue = mediaExtraInfo?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
					log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + extraValue +
							StringFog.decrypt(byteArrayOf(), byteArrayOf()))
				} catch (e: Exception) {
					e.printStackTrace()
					log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + extraValue +
							StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
				}
				if (extraValue != null && !TextUtils.isEmpty(extraValue.toString())) {
					try {
						rewardValue = extraValue.toString().toDouble() / 1000.0
						extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), rewardValue!!)
						extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extraValue.toString().toDouble())
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardValue)
						valueParsed = true
					} catch (ex: Exception) {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + extraValue +
								StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ex.message)
						extraValue = null
					}
				}

				rewardedAd?.setAdInteractionListener(object : PAGRewardedAdInteractionListener {
					override fun onAdShowed() {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardValue + " " + rewardedAd.toString())
						showing = true
						this@AdManager2.markTimestamp(adUnitId)
						callback.onRewardedAdShown(extras)
						reportAppOpenShow(
							requestSource ?: "",
							rewardValue,
							NetworkType.companion.getTypeFour().value,
							placement,
							valueParsed
						)
					}

					override fun onAdClicked() {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAd.toString())
						callback.onRewardedAdClicked(extras)
					}

					override fun onAdDismissed() {
						showing = false
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAd.toString())
						notifyDismissed()
					}

					private fun notifyDismissed() {
						if (dismissedFlag.compareAndSet(false, true)) {
							callback.onRewardedAdDismissed(extras)
						}
					}

					override fun onUserEarnedRewardFail(code: Int, message: String?) {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
					}

					override fun onUserEarnedReward(item: PAGRewardItem?) {
						val entry = CounterEntry(item?.rewardAmount ?: 0, item?.rewardName ?: "")
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + entry + " " + item)
						notifyRewardEarned(entry)
					}

					private fun notifyRewardEarned(reward: CounterEntry) {
						if (rewardEarnedFlag.compareAndSet(false, true)) {
							callback.onRewardEarned(extras, reward)
						}
					}
				})
				log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardValue + " " + rewardedAd)
				callback.onRewardedAdLoaded(extras)
			}

			fun getExtras(): Bundle {
				return extras
			}

			fun isShowing(): Boolean {
				return showing
			}

			fun setShowing(value: Boolean) {
				showing = value
			}

			fun setErrorReported(value: Boolean) {
				errorReported = value
			}


			fun setPlacement(value: String) {
				placement = value
			}

			fun getPlacement(): String {
				return placement
			}

			fun getRewardEarned(): AtomicBoolean {
				return rewardEarnedFlag
			}

			fun getDismissed(): AtomicBoolean {
				return dismissedFlag
			}

			fun getExtraValue(): Any? {
				return extraValue
			}

			fun isValueParsed(): Boolean {
				return valueParsed
			}
		}

    companion object {
        private var manager: AdManager2? = null
    }
}
