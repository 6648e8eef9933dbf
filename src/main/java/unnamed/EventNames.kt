package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * Names of the ad events that the program sends to the game's plugin (first argument of its
 * [JsPlugin.put]). The names are hidden strings, as the program hides its other strings.
 */
object EventNames {
    @JvmField
    val PROGRESS: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val AD_LOADED: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val AD_SHOWN: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val AD_CLICKED: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val AD_SHOW_FAILED: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val AD_CLOSED: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    // The engine's analytics commands that MessageBridgeHandler answers.
    fun crashEventName(): String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    fun reportEventName(): String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    fun timingEventName(): String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
}

// The same events as the game plugin's codes ([RewardListener], [EventReporter2]).
@JvmField
val INIT_PLUGIN_AD_LOADED: String = EventNames.AD_LOADED

@JvmField
val INIT_PLUGIN_AD_SHOWN: String = EventNames.AD_SHOWN

@JvmField
val INIT_PLUGIN_AD_CLOSED: String = EventNames.AD_CLOSED

@JvmField
val INIT_PLUGIN_AD_ON_CLICKED: String = EventNames.AD_CLICKED

@JvmField
val INIT_PLUGIN_AD_ON_PROGRESS: String = EventNames.PROGRESS

@JvmField
val INIT_PLUGIN_AD_LOADED_FAILED: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

@JvmField
val INIT_PLUGIN_AD_EXPIRED: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

@JvmField
val INIT_PLUGIN_AD_ON_REWARD: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

/** Log tag of the reward events. */
@JvmField
val ON_REWARD: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
