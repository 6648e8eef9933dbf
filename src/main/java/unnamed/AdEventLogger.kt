/*
 * Builds and dispatches ad analytics events. Callers assemble a Bundle through createParams,
 * createAdBundle or createBundle, each of which wraps it in an EventBuilder, and fillAdInfo can
 * add bid details to that builder. The resulting Bundle is passed to logEvent or logAdEvent. Each
 * of these fetches an AnalyticsEvent from the shared AdManager, stamps it with AdConfig2 fields
 * and selected bundle values, and copies every bundle entry as a string. It then merges an
 * optional map, writes a JSON copy through Logger2 and sends the event. A serialized form of the
 * bundle may be marked in TimestampTracker under the event name, and getCappedValue reads clamped
 * intervals between such marks.
 */
package unnamed

import android.os.Bundle

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 管理广告相关的日志
 */
object AdEventLogger {

    /**
     * Computed once when the object initializes, then added to every event by both logBundleParams
     * and logBaseParams.
     */
    val eventName = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * 解析Bundle到日志参数对象
     */
    private fun logBundleParams(event: AnalyticsEvent, bundle: Bundle) {
        val config = AdConfig2.instance

        // start() runs before any addParam here, and logEvent and logAdEvent call the param
        // builders before copying bundle entries, so the event is always started first.
        event.start()
        // Same parameters as logBaseParams plus config.appKey. The status value comes from
        // resolveStatus, using a bundle string and the event's own name. Bundle.getString returns
        // null for absent keys, so these params can carry null values.
        event.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.appKey)
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), eventName)
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.expirySeconds.toString())
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.tag)
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), resolveStatus(bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())), event.getName()))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.accountId)
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.accountToken)
    }

    /**
     * 特定事件记录时间
     */
    private fun persistKeyValue(key: String, value: String?) {
        // A null serialization records nothing.
        if(value == null) return

        // Only event names matching one of these branches are marked; any other key falls through,
        // since the when has no else branch.
        when (key) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            -> {
                // The serialized bundle is passed first and the event name second; getCappedValue
                // later reads intervals from this same TimestampTracker instance.
                TimestampTracker.instance.markTime(value, key)
            }
        }
    }

    /**
     * 解析Bundle到日志参数对象
     */
    private fun logBaseParams(event: AnalyticsEvent, bundle: Bundle) {
        val config = AdConfig2.instance

        event.start()
        event.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.expirySeconds.toString())
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), eventName)
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.tag)
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), resolveStatus(bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())), event.getName()))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.accountId)
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.accountToken)

    }

    /**
     * 解析状态
     *
     */
    fun resolveStatus(s: String?, status: String?): String {
        // The first argument is mapped to a NetworkType. For six listed types, one of two strings
        // is chosen depending on whether the event name equals a per-type constant. Calling equals
        // on the constant means a null status does not throw; it selects the else branch of that
        // type.
        return when (NetworkType.fromString(s)) {
            NetworkType.typeFour -> {
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()).equals(status)){
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }else{
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }
            }

            NetworkType.typeOne -> {
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()).equals(status)){
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }else{
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }
            }

            NetworkType.typeTwo -> {
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()).equals(status)){
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }else{
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }
            }

            NetworkType.typeFive -> {
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()).equals(status)){
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }else{
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }
            }

            NetworkType.typeSix -> {
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()).equals(status)){
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }else{
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }
            }

            NetworkType.typeThree -> {
                if (StringFog.decrypt(byteArrayOf(), byteArrayOf()).equals(status)){
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }else{
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }
            }
            else -> {
                // Any type not listed above gets this default, including whatever fromString
                // yields for an unrecognized or null string.
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
        }
    }


    /**
     * 记录事件
     */
    fun logEvent(
        name: String,
        bundle: Bundle,
        map: Map<String, Any?>? = null,
    ) {
        // Differs from logAdEvent only in the adapter (requestBanner instead of requestOfferwall)
        // and in using logBaseParams, which omits appKey.
        var event = getAdapter(name)
        logBaseParams(event, bundle)
        // Each bundle entry is added after the base params and stringified with toString, so a
        // null value becomes the text "null". Whether a key that repeats a base param replaces it
        // depends on addParam.
        for (key in bundle.keySet()) {
            var value = bundle.get(key)
            // A negative Double under these keys is stored as 0.0, so -3.5 becomes "0.0".
            // Non-Double values such as Float or String pass through unchanged, even when
            // negative.
            if(key == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && value is Double && value < 0) {
                value = 0.0
            }else if(key == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && value is Double && value < 0) {
                value = 0.0
            }
            event.addParam(key, value.toString())
        }

        // The serialized form does not change the event; it only feeds persistKeyValue under the
        // event name.
        var keyValue = BundleSerializer.serialize(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle)
        persistKeyValue(name, keyValue)

        // The map is merged after the bundle entries. One entry, when non-null, is then added
        // again in its string form.
        if(map != null) {
            event.addParams(map)
            if(map.get(StringFog.decrypt(byteArrayOf(), byteArrayOf())) != null) {
                event.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), map.get(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            }
        }
        // The JSON copy is written just before send, so it shows the final parameter set.
        logToServer(event)
        event.send()
    }

    /**
     * 记录事件
     */
    fun logAdEvent(
        name: String,
        bundle: Bundle,
        map: Map<String, Any?>? = null,
    ) {
        // Same sequence as logEvent, but uses the offerwall adapter and logBundleParams.
        var event = getSessionAdapter(name)
        logBundleParams(event, bundle)
        for (key in bundle.keySet()) {
            var value = bundle.get(key)
            if(key == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && value is Double && value < 0) {
                value = 0.0
            }else if(key == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && value is Double && value < 0) {
                value = 0.0
            }

            event.addParam(key, value.toString())
        }

        var keyValue = BundleSerializer.serialize(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle)
        persistKeyValue(name, keyValue)

        if(map != null) {
            event.addParams(map)
            if(map.get(StringFog.decrypt(byteArrayOf(), byteArrayOf())) != null) {
                event.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), map.get(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            }
        }
        logToServer(event)
        event.send()
    }

    /**
     * 创建Bundle对象
     */
    fun createParams(p1: String, p2: NetworkType): EventBuilder {
        // Two string entries, with the NetworkType stored through its value property.
        var bundle = Bundle().apply {
            this.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), p1)
            this.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), p2.value)
        }

        return EventBuilder(bundle)
    }

    /**
     * 填充广告信息
     */
    fun fillAdInfo(params: EventBuilder, bidInfo: AdRequestInfo.BidInfo?): EventBuilder {
        // A null bidInfo gives empty strings for source id and type, and lookupValue is called
        // with "" for the name. The same builder is returned for chaining.
        params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(bidInfo?.getName() ?: ""))
        params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bidInfo?.getSourceId() ?: "")
        params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bidInfo?.getType() ?: "")
        return params
    }

    /**
     * 创建Bundle对象
     */
    fun createAdBundle(p1: String, g: AdRequestInfo, bundle0: Bundle? = null): EventBuilder {
        val param = Bundle().apply {
            this.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), g.adUnitId)
            this.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), g.adFormat.value)
            this.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), g.getNetworkName())
            this.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), g.getPlacementId())
        }

        // getBidder can return null; the currency is then stored as null and the extras come only
        // from bundle0.
        val bidder = g.getBidder(p1)
        param.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), p1)
        param.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bidder?.getCurrency())
        val builder = EventBuilder(param)
        // An explicit bundle0 takes precedence over the bidder's extras; if both are null, null is
        // passed to setExtras.
        builder.setExtras(bundle0 ?: bidder?.getExtras())
        return builder
    }

    /**
     * 创建Bundle对象
     */
    fun createBundle(p1: String, p2: NetworkType, p3: String, p4: String, p5: String? = null): EventBuilder {
        // p5 defaults to null; putString still stores its key with a null value, which getString
        // later reads back as null.
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), p1)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), p2.value)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), p3)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), p4)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), p5)
        return EventBuilder(bundle)
    }

    /**
     * 发送本地日志
     */

    private fun logToServer(event: AnalyticsEvent) {
        // Writes the event's full JSON string under a fixed tag.
        Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()), event.toJson().toString())
    }

    /**
     * 获取实例
     */
    private fun getSessionAdapter(name: String): AnalyticsEvent = AdManager.getSharedInstance().requestOfferwall(name)

    /**
     * 获取实例
     */
    private fun getAdapter(name: String): AnalyticsEvent = AdManager.getSharedInstance().requestBanner(name)

    /**
     * 获取差异，限制在0到1000000之间
     * @param fromKey 起点
     * @param toKey 终点
     */
    fun getCappedValue(fromKey: String, toKey: String): Long {
        // The elapsed value from TimestampTracker is clamped to the range 0 to 1,000,000. For
        // example, -20 becomes 0, 2,500,000 becomes 1,000,000, and 4,200 is returned unchanged.
        val diffValue = TimestampTracker.instance.elapsedSince(fromKey, toKey).let {
            if(it < 0L) {
                0L
            }else{
                it
            }
        }
        // The upper cap is applied after the lower one. Both bounds therefore hold, whatever
        // TimestampTracker returns.
        return diffValue.let {
            if(it > 1000000L)
                1000000L
            else it
        }
    }
}
