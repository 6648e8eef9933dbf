/*
 * Singleton that registers a broadcast receiver on a context. On each broadcast it reads
 * connectivity and the network type name through NetworkUtils and passes them to every registered
 * LogCallback. init must be given a non-null context, because registration dereferences it with
 * !!. Listeners sit in a copy-on-write list, so notifying iterates over a snapshot while additions
 * can still happen.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.CopyOnWriteArrayList

import okhttp3.internal.connection.StringFog

/**
 * 网络状态监听系统
 */
class NetworkStateMonitor private constructor() {
    private var context: Context? = null
    private var networkReceiver: NetworkChangeReceiver? = null
    private val listeners = CopyOnWriteArrayList<LogCallback>()

    /**
     * A null context makes registerReceiver throw; each call registers a new receiver.
     */
    fun init(context: Context?): NetworkStateMonitor {
        this.context = context
        registerReceiver()
        return instance
    }

    fun notifyListeners(isConnected: Boolean, networkType: String?) {
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.log(isConnected, networkType)
            }
        }
    }

    fun addListener(logListener: LogCallback) {
        // The contains check keeps the same listener from being added twice.
        if (listeners != null && !listeners.contains(logListener)) {
            listeners?.add(logListener)
        }
    }

    /**
     * 注册网络状态广播接收器
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        networkReceiver = NetworkChangeReceiver()
        context!!.registerReceiver(networkReceiver, filter)
    }

    /**
     * 网络状态变化接收器
     */
    private class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 获取当前网络状态
            val isConnected = NetworkUtils.isNetworkAvailable(context)
            val networkType = NetworkUtils.getNetworkTypeName(context)

            // The receiver reaches the monitor through the singleton instead of holding its own
            // reference.
            instance.notifyListeners(isConnected, networkType)
        }


    }

    companion object {
        @JvmField
        val TAG: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        /**
         * Created on first access; Kotlin's lazy synchronizes initialization by default.
         */
        val instance: NetworkStateMonitor by lazy { NetworkStateMonitor() }
    }
}
