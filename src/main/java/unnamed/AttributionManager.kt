/*
 * Holds process-wide attribution state: a context, config and sink set by initialize, plus at most
 * one parked attribution. submitAttribution sends a UriParts with a non-blank host to
 * AttributionTracker at once if a context exists; otherwise it parks it with the flag set, and
 * initialize replays it after starting the tracker. The three getters read from the sink and
 * config and return empty strings until initialize has run.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("StaticFieldLeak")
internal object AttributionManager {

    private var config: SdkConfig2? = null
    var dataProvider: AnalyticsSink? = null
        private set
    var appContext: Context? = null
        private set


    /**
     * True only while pendingAttribution still awaits delivery; the compareAndSet in initialize
     * clears it, so a parked attribution is replayed at most once.
     */
    private val attributionPending = AtomicBoolean(false)
    private var pendingAttribution: UriParts? = null

    /**
     * Only read in initialize, where it forces debug logging on even when isLogDebug is false.
     */
    private var testMode = false


    fun initialize(
        ctx: Context,
        sdkConfig: SdkConfig2,
        provider: AnalyticsSink,
        callback: InitCallback
    ) {
        // The context is stored first, so any submitAttribution call from here on goes straight to
        // the tracker instead of being parked.
        appContext = ctx
        config = sdkConfig
        dataProvider = provider

        DebugLog.setEnabled(sdkConfig.isLogDebug || testMode)
        DebugLog.d(
            DigestHelper.combine(
                "",
                byteArrayOf(0x13, 0x05, 0x4E, 0x1B, 0x44, 0x58, 0x50, 0x17)
            ),
            DigestHelper.combine(
                "",
                byteArrayOf(0x13, 0x05, 0x4E, 0x1B, 0x44, 0x58, 0x50, 0x17)
            ) + sdkConfig + DigestHelper.combine(
                "",
                byteArrayOf(0x13, 0x05, 0x4E, 0x1B, 0x44, 0x58, 0x50, 0x17)
            ) + attributionPending.get() + DigestHelper.combine(
                "",
                byteArrayOf(0x13, 0x05, 0x4E, 0x1B, 0x44, 0x58, 0x50, 0x17)
            ) + pendingAttribution
        )
        // The tracker is started before the replay below, so a parked attribution reaches a
        // running tracker.
        AttributionTracker.start(ctx, callback)

        // An attribution already sent by submitAttribution has the flag false, so it is not sent
        // again even though pendingAttribution still holds it.
        if (pendingAttribution != null && attributionPending.compareAndSet(true, false)) {
            submitAttribution(pendingAttribution!!)
        }
    }


    fun submitAttribution(attributionBuilder: UriParts) {
        // A blank host is logged as an error and dropped; nothing is parked and the flag is
        // untouched.
        if (attributionBuilder.host.isBlank()) {
            Log.e(
                DigestHelper.combine(
                    "",
                    byteArrayOf(0x13, 0x05, 0x4E, 0x1B, 0x44, 0x58, 0x50, 0x17)
                ),
                DigestHelper.combine(
                    "",
                    byteArrayOf(0x13, 0x05, 0x4E, 0x1B, 0x44, 0x58, 0x50, 0x17)
                )
            )
            return
        }
        // Parked before the context check so it survives if initialize has not yet run.
        pendingAttribution = attributionBuilder
        attributionPending.set(true)
        DebugLog.d(
            DigestHelper.combine(
                "",
                byteArrayOf(0x13, 0x05, 0x4E, 0x1B, 0x44, 0x58, 0x50, 0x17)
            ),
            DigestHelper.combine(
                "",
                byteArrayOf(0x13, 0x05, 0x4E, 0x1B, 0x44, 0x58, 0x50, 0x17)
            ) + attributionBuilder
        )
        if (appContext == null) {
            DebugLog.w(
                DigestHelper.combine(
                    "",
                    byteArrayOf(0x13, 0x05, 0x4E, 0x1B, 0x44, 0x58, 0x50, 0x17)
                ),
                DigestHelper.combine(
                    "",
                    byteArrayOf(0x13, 0x05, 0x4E, 0x1B, 0x44, 0x58, 0x50, 0x17)
                )
            )
        } else {
            // Cleared before submitting so a later initialize does not resend this same
            // attribution.
            attributionPending.set(false)
            AttributionTracker.submit(attributionBuilder)
        }
    }

    /**
     * Empty string until initialize supplies a sink.
     */
    val userId: String
        get() = dataProvider?.appId ?: ""

    val providerToken: String
        get() = dataProvider?.sessionId ?: ""

    val providerId: String
        get() = config?.appId ?: ""
}
