/*
 * Declares the callbacks a browser-style service supplies for search, play-from-search, item
 * lookup, custom actions, messages, subscriptions and disconnect. Most take an AdRequestInfo
 * callback and an optional Bundle of extras, and only onRegister has a default body, so
 * implementers must supply all the others.
 */
package unnamed

import android.os.Bundle

interface BrowserServiceCallbacks {

    fun onPlayFromSearch(str: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo, linkedInfo: AdErrorInfo)

    // Does nothing by default
    fun onRegister(callback: AdRequestInfo) {
    }

    fun onSearch(str: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo, priceTier: AdEvent)

    fun onSendCommand(str: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo)

    fun onSendCustom(str: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo, error: AdError3)

    fun onSendMessage(message: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo)

    fun onGetItem(mediaId: String, remoteChannelConfig: Bundle?, callback: AdRequestInfo, error: AdError3)

    fun onDisconnect()

    fun onUnsubscribe(mediaId: String, callback: AdRequestInfo)

    fun onSubscribe(mediaId: String, option: Bundle?, callback: AdRequestInfo)
}
