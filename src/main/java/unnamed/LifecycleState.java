package unnamed;

/** Marks a state that is not yet completed. */
public interface LifecycleState {
}
