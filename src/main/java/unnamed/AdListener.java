/*
 * Interface with two callbacks, each given an AnalyticsEvent: one when the ad opens and one when
 * it closes.
 */
package unnamed;

public interface AdListener {
    void onClosed(AnalyticsEvent result);

    void onOpened(AnalyticsEvent result);
}
