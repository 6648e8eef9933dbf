package unnamed;

import com.kuaishou.commercial.utility.ioc.interfaces.Service;

/**
 * Helper class to handle service availability.
 */
public final class ServiceAvailability {

    /**
     * Always reports the given service as available.
     */
    public static boolean isAvailable(Service service) {
        return true;
    }
}
