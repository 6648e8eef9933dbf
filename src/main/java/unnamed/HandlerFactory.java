package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    /** A Handler on {@code looper}; an async one posts past synchronization barriers. */
    public static Handler createHandler(Looper looper, boolean async) {
        return async ? Handler.createAsync(looper) : new Handler(looper);
    }
}
