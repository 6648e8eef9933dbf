/*
 * A StateCallback that adds an onReady notification with no arguments.
 */
package unnamed;

public interface RequestStateListener extends StateCallback {
    void onReady();
}
