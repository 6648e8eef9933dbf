/*
 * Callback for an operation's end: either failure with a message or completion.
 */
package unnamed;

public interface ErrorCallback {

    void onError(String errMsg);

    void onComplete();

}
