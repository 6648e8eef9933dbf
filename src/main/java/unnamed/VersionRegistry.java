package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The name/version pairs registered at run time, beside those the components declare. */
public final class VersionRegistry {
    private static final VersionRegistry INSTANCE = new VersionRegistry();

    private final Set<StringPair> pairs = Collections.synchronizedSet(new HashSet<>());

    private VersionRegistry() {
    }

    public static VersionRegistry getInstance() {
        return INSTANCE;
    }

    public Set<StringPair> getPairs() {
        return pairs;
    }
}
