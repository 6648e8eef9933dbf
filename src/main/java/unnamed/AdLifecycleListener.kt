package unnamed

import android.content.Context

/**
 * What every network adapter does before it loads: start its SDK with the network's
 * configuration (the answer, 1 started or 0 failed, goes to [callback]) and take a log tag.
 */
interface AdLifecycleListener {
    fun initialize(config: AdResponse, context: Context?, callback: InitCallback)

    fun setTag(tag: String)
}
