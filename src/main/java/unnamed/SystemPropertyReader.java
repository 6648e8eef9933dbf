/*
 * Reads a system property as a boolean inside a privileged block, and a per-thread map can stand
 * in for the System properties. The result is true only when ByteStringUtils.toLowerAscii of the
 * value equals "true"; absent values and AccessControlException give false.
 */
package unnamed;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Map;

public class SystemPropertyReader {
    /**
     * When the current thread has a map set, only that map is read, even if it lacks the key.
     */
    private static final ThreadLocal overrides = new ThreadLocal();

    private static String getPropertyPrivileged(final String name) {
        Object doPrivileged = AccessController.doPrivileged(new PrivilegedAction() {
            @Override // java.security.PrivilegedAction
            public Object run() {
                Map map = (Map) SystemPropertyReader.overrides.get();
                return map != null ? map.get(name) : System.getProperty(name);
            }
        });
        return (String) doPrivileged;
    }

    public static boolean getBooleanProperty(String name) {
        Boolean value;
        try {
            String propertyValue = getPropertyPrivileged(name);
            value = Boolean.valueOf(propertyValue != null ? "true".equals(ByteStringUtils.toLowerAscii(propertyValue)) : false);
        } catch (AccessControlException e) {
            value = Boolean.FALSE;
        }
        return value.booleanValue();
    }
}
