/*
 * A Builder gathers the provided type, its dependencies and its factory, and build hands them to a
 * spec that exposes no setters.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

/** A component: the type it provides, what it depends on and its factory (the role of Firebase's Component). */
public final class ComponentSpec<T> {
    private final Class<T> type;
    private final Set<ComponentDependency> dependencies;
    private final Function<ComponentLookup, T> factory;

    private ComponentSpec(Class<T> type, Set<ComponentDependency> dependencies, Function<ComponentLookup, T> factory) {
        this.type = type;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final Set<ComponentDependency> dependencies = new HashSet<>();
        private Function<ComponentLookup, T> factory;

        private Builder(Class<T> type) {
            this.type = type;
        }

        /**
         * ComponentDependency defines no equals, so the set drops only a repeat of the same
         * instance; two setOf calls for one type stay two entries.
         */
        public Builder<T> addDependency(ComponentDependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(Function<ComponentLookup, T> factory) {
            this.factory = factory;
            return this;
        }

        public ComponentSpec<T> build() {
            // The builder's set is passed on, not copied, so adding to the builder after build
            // also changes this spec's dependencies.
            return new ComponentSpec<>(type, dependencies, factory);
        }
    }
}
