package unnamed;

/**
 * The upload lane of an event by its category code: 5xx (app and session) first, 2xx next, the rest last.
 */
public class DefaultPrioritized implements Prioritized {
    @Override
    public int priorityOf(EventBuilder2 event) {
        switch (event.getCode() / 100) {
            case 5:
                return 3;
            case 2:
                return 2;
            default:
                return 0;
        }
    }
}
