package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

/**
 * Facts about this device that decide how the program starts and sends.
 */
public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    /** The program starts only in the app's main process, whose name is the package's. */
    public static boolean isAllowed(Context context) {
        return Build.VERSION.SDK_INT < 28 || context.getPackageName().equals(Application.getProcessName());
    }

    /** Whether the active network is metered (mobile data); false when unknown. */
    public static boolean isMetered(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.isActiveNetworkMetered();
    }
}
