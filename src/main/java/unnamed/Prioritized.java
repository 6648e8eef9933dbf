/*
 * Single-method contract that gives an integer priority for an EventBuilder2.
 */
package unnamed;

public interface Prioritized {
    int priorityOf(EventBuilder2 eventBuilder2);
}
