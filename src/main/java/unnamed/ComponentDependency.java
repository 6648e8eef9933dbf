package unnamed;

/** A component's need for every registered instance of a type (the role of Firebase's Dependency). */
public final class ComponentDependency {
    private final Class<?> type;

    private ComponentDependency(Class<?> type) {
        this.type = type;
    }

    public static ComponentDependency setOf(Class<?> type) {
        return new ComponentDependency(type);
    }
}
