/*
 * Builds named analytics events through the shared manager and sends them. Each config event
 * starts from the same five string parameters, then adds its own. When there is no manager or no
 * event, each safe-call chain stops at the first null and nothing is sent.
 */
package unnamed

/**
 * Reports the config sync and the ad-ready check to the analytics core as events.
 */
object EventLogger2 {

    fun sendTimestampEvent(elapsedSeconds: Long) {
        // The elapsed seconds go out as a number under "elapsed" in ad_ready.
        event("ad_ready")?.addNumber("elapsed", elapsedSeconds)?.send()
    }

    fun sendSimpleEvent(version: String, product: String, client: String, url: String, failures: String, stored: String?) {
        // A null stored value is sent as an empty string rather than left out.
        request("config_request", version, product, client, url, failures)?.addStringParam("stored", stored ?: "")?.send()
    }

    fun sendDurationEvent(
        version: String, product: String, client: String, url: String, failures: String,
        label: String, message: String?, duration: Long
    ) {
        // A null message becomes an empty string, so the "message" key is always present in
        // config_error.
        request("config_error", version, product, client, url, failures)
            ?.addStringParam("label", label)?.addStringParam("message", message ?: "")
            ?.addNumber("duration", duration)?.send()
    }

    fun sendFullEvent(
        version: String, product: String, client: String, url: String, failures: String,
        text: String?, value: String?, link: String?, config: String, duration: Long, reused: Int, remoteVersion: String
    ) {
        // Text, value and link default to empty when null, while config and remoteVersion are sent
        // exactly as given.
        request("config_success", version, product, client, url, failures)
            ?.addStringParam("text", text ?: "")?.addStringParam("value", value ?: "")
            ?.addStringParam("link", link ?: "")?.addStringParam("config", config)
            ?.addNumber("duration", duration)?.addNumber("reused", reused)
            ?.addStringParam("remote_version", remoteVersion)?.send()
    }

    fun sendFailureEvent(
        version: String, product: String, client: String, url: String, failures: String,
        code: String, message: String, config: String, duration: Long
    ) {
        request("config_failure", version, product, client, url, failures)
            ?.addStringParam("code", code)?.addStringParam("message", message)
            ?.addStringParam("config", config)?.addNumber("duration", duration)?.send()
    }

    /**
     * The shared header of every config event: version, product, client, url and failures, added
     * in that order to the named event.
     */
    private fun request(name: String, version: String, product: String, client: String, url: String, failures: String) =
        event(name)?.addStringParam("version", version)?.addStringParam("product", product)
            ?.addStringParam("client", client)?.addStringParam("url", url)?.addStringParam("failures", failures)

    /** A new event of the analytics core, or none before the core has started. */
    private fun event(name: String): AnalyticsEvent? = AdManager.getSharedInstance()?.requestNative(name)
}
