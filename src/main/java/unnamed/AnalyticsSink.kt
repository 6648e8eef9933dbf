/*
 * Contract for sending named events with string parameters, tied to app and session ids.
 */
package unnamed

import java.util.HashMap

interface AnalyticsSink {
    val appId: String
    val sessionId: String
    fun track(eventName: String, params: HashMap<String, String>)
}
