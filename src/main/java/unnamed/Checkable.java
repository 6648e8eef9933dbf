/*
 * Serializable base, subclassable only within its package, that reports readiness through isReady.
 */
package unnamed;

import java.io.Serializable;

public abstract class Checkable<T> implements Serializable {
    Checkable() {
    }

    public abstract boolean isReady();
}
