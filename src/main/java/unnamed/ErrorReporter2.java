/*
 * Logs a revenue event through EventLogger3. It then sends a report through ErrorReportBase using
 * two strings that both come from StringFog.decrypt.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public class ErrorReporter2 extends ErrorReportBase {

    public void reportEvent(RevenueEvent event) {
        EventLogger3.logEvent(event);
        ErrorReportBase.report(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

}
