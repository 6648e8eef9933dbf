package unnamed;

import android.os.Looper;

public class MainThreads {
    public static void runOnMainThread(Runnable command) {
        if (isMainThread()) {
            command.run();
        } else {
            MainHandler.getInstance().execute(command);
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean post(Runnable command) {
        MainHandler.getInstance().post(command);
        return true;
    }

    public static void postDelayed(Runnable command, long delay) {
        MainHandler.getInstance().postDelayed(command, delay);
    }
}
