/*
 * Asks the package manager whether the app's own package holds a named permission. It returns true
 * only when checkPermission reports the permission as granted, and false in every other case: a
 * denial, a missing package manager or package name, or any exception. Denials and missing context
 * data are logged through Logger2, while exceptions are printed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import okhttp3.internal.connection.StringFog;

public class PermissionChecker {
    public static final String FIRST_ENCODED = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String SECOND_ENCODED = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String THIRD_ENCODED = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String FOURTH_ENCODED = StringFog.decrypt(new byte[]{}, new byte[]{});

    public static boolean hasPermission(Context context, String str) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // Both must be present; otherwise the method logs and returns false without calling
            // checkPermission.
            if (packageManager != null && packageName != null) {
                // Any result other than 0 (PackageManager.PERMISSION_GRANTED) counts as denied, so
                // PERMISSION_DENIED (-1) returns false.
                if (packageManager.checkPermission(str, packageName) != 0) {
                    Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}) + str + StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return false;
                }
                return true;
            }
            Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}));
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
