/*
 * Runs or queues work on the main looper through AsyncExecutors.mainHandler.
 */
package unnamed;

import android.os.Looper;

public class MainThreads {
    public static void runOnMainThread(Runnable command) {
        // On the main thread the command runs synchronously before this returns; otherwise it is
        // queued for later.
        if (isMainThread()) {
            command.run();
        } else {
            AsyncExecutors.mainHandler.post(command);
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean post(Runnable command) {
        AsyncExecutors.mainHandler.post(command);
        // Returns true regardless of what the handler's post reported.
        return true;
    }

    public static void postDelayed(Runnable command, long delay) {
        AsyncExecutors.mainHandler.postDelayed(command, delay);
    }
}
