/*
 * Accepts report data and discards it without doing anything.
 */
package unnamed;

import com.kwai.network.data.ReportData;

public final class NoopEventReporter {
    public static void report(final ReportData data) {
        // No-op
    }
}
