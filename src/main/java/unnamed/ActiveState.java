/*
 * Singleton lifecycle state for the active phase; toString yields "Active".
 */
package unnamed;

final class ActiveState implements LifecycleState {
    public static final ActiveState INSTANCE = new ActiveState();

    private ActiveState() {
    }

    @Override
    public String toString() {
        return "Active";
    }
}
