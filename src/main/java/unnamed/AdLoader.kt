package unnamed

import android.content.Context
import android.os.Bundle

/**
 * Base of a slot's ad controller ([AdDisplayController]): the slot, its ad format and placement,
 * the event listener set for each format, and [Listener], which turns the pipeline's callbacks
 * ([BrowserServiceCallbacks]) into the controller's ad events.
 */
abstract class AdLoader(
    val slotKey: String,
    val adFormat: NetworkType,
    val placementId: String,
    private val initializer: AdSdkInitializer
) {
    private val listeners = HashMap<String, EventListener>()

    /** Sets the listener that gets the events of the ads of [format]; it replaces the one set before. */
    fun setEventListener(format: NetworkType, listener: EventListener) {
        listeners[format.value] = listener
    }

    /** The listeners for the ads of [format], or null when none is set. */
    fun listenersFor(format: NetworkType): Iterable<EventListener>? = listeners[format.value]?.let { listOf(it) }

    /** Starts a load of the slot's ad; [age] is the request mode handed to the pipeline (2: a refresh). */
    open fun performLoad(context: Context, age: Int = 0) {
    }

    /** The slot's loader is ready for its next ad: load again in [mode]. */
    fun onAdReady(context: Context, mode: Int) {
        performLoad(context, mode)
    }

    /** An ad event listener of a format; each public listener type maps these onto its own events. */
    interface EventListener {
        /** The loading dialog closed: 0 timed out or cancelled, 1 an ad came, 2 the load failed. */
        fun onResult(id: Int) {}

        fun onLoaded(info: AdRequestInfo, instanceId: String) {}

        fun onShown(info: AdRequestInfo, instanceId: String) {}

        /** The slot has an ad ready to show. */
        fun onViewed(info: AdRequestInfo, instanceId: String) {}

        fun onDismissed(info: AdRequestInfo, instanceId: String) {}

        fun onError(info: AdRequestInfo, error: AdError3, instanceId: String) {}

        fun onShowError(info: AdRequestInfo, error: AdError3, instanceId: String) {}

        /** A reward ([AdErrorInfo]: amount and label) was earned. */
        fun onInteraction(info: AdRequestInfo, reward: AdErrorInfo, instanceId: String) {}

        fun onClicked(info: AdRequestInfo, instanceId: String) {}
    }

    /**
     * The pipeline's callbacks for the slot, each handed on to the ad event of the same meaning:
     * onSendCommand is a loaded ad, onSendMessage an ad ready to show, onSubscribe a dismissed ad.
     */
    open class Listener : BrowserServiceCallbacks {
        open fun onAdLoaded(instanceId: String, data: Bundle?, id: AdRequestInfo) {}

        open fun onAdCleared() {}

        open fun onAdShown(instanceId: String, data: Bundle?, id: AdRequestInfo, tier: AdEvent?) {}

        open fun onAdError(instanceId: String, data: Bundle?, id: AdRequestInfo, err: AdError3) {}

        open fun onAdViewed(instanceId: String, data: Bundle?, id: AdRequestInfo) {}

        open fun onAdShowError(instanceId: String, data: Bundle?, id: AdRequestInfo, err: AdError3) {}

        open fun onAdDismissed(instanceId: String, data: Bundle?, id: AdRequestInfo) {}

        open fun onAdInteraction(instanceId: String, data: Bundle?, id: AdRequestInfo, info: AdErrorInfo) {}

        open fun onAdClicked(instanceId: String, id: AdRequestInfo) {}

        override fun onPlayFromSearch(str: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo, linkedInfo: AdErrorInfo) =
            onAdInteraction(str, remoteChannelConfig, callback, linkedInfo)

        override fun onSearch(str: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo, priceTier: AdEvent) =
            onAdShown(str, remoteChannelConfig, callback, priceTier)

        override fun onSendCommand(str: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo) =
            onAdLoaded(str, remoteChannelConfig, callback)

        override fun onSendCustom(str: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo, error: AdError3) =
            onAdError(str, remoteChannelConfig, callback, error)

        override fun onSendMessage(message: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo) =
            onAdViewed(message, remoteChannelConfig, callback)

        override fun onGetItem(mediaId: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo, error: AdError3) =
            onAdShowError(mediaId, remoteChannelConfig, callback, error)

        override fun onDisconnect() = onAdCleared()

        override fun onUnsubscribe(mediaId: String, callback: AdRequestInfo) = onAdClicked(mediaId, callback)

        override fun onSubscribe(mediaId: String, option: Bundle?, callback: AdRequestInfo) =
            onAdDismissed(mediaId, option, callback)
    }
}
