/*
 * Contract for a source that reports readiness, an id and a context-based timeout, and accepts a
 * tick listener.
 */
package unnamed;

import android.content.Context;

public interface AdProvider {
    boolean isReady();

    String getId();

    void attach(TimeTickListener timeTickListener);

    long getTimeout(Context context);
}
