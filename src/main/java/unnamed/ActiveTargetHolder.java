/*
 * Interface giving access to a NodeList target and an active state.
 */
package unnamed;

import kotlinx.coroutines.NodeList;

public interface ActiveTargetHolder {
    NodeList getTarget();

    boolean isActive();
}
