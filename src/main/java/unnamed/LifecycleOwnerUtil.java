/*
 * Static helper that returns a LifecycleRegistryOwner's Lifecycle by calling its own getLifecycle.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleOwnerUtil {

    @NonNull
    public static Lifecycle getLifecycle(LifecycleRegistryOwner fragment) {
        return fragment.getLifecycle();
    }
}
