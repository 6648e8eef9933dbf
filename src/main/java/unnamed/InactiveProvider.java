/*
 * Wraps a fixed kotlinx NodeList as its target and always reports itself inactive, while toString
 * keeps the default Object form.
 */
package unnamed;

import kotlinx.coroutines.NodeList;

public final class InactiveProvider implements ActiveTargetHolder {
    private final NodeList provider;

    public InactiveProvider(NodeList provider) {
        this.provider = provider;
    }

    @Override
    public NodeList getTarget() {
        return this.provider;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
