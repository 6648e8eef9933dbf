/*
 * Builds a user-agent string from name/version pairs. The set from the component container is
 * joined once at construction. Pairs from the version registry are joined again on each
 * getUserAgent call and appended after a space. getComponent declares the dependency on the
 * StringPair set and wires create in as the factory.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public class UserAgentProvider implements UserAgentSource {

    private final String userAgent;
    private final VersionRegistry userAgentSupplier;

    UserAgentProvider(
            Set<StringPair> rp, VersionRegistry userAgentSupplier) {
        this.userAgent = buildUserAgentString(rp);
        this.userAgentSupplier = userAgentSupplier;
    }

    public static ComponentSpec<UserAgentSource> getComponent() {
        return ComponentSpec.builder(UserAgentSource.class)
                .addDependency(ComponentDependency.setOf(StringPair.class))
                .factory(coreContainer -> create(coreContainer))
                .build();
    }

    /**
     * Concatenate all the registered version info into a single string.
     */
    private static String buildUserAgentString(Set<StringPair> rp) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<StringPair> iterator = rp.iterator(); iterator.hasNext(); ) {
            StringPair info = iterator.next();
            // Pairs are written as first/second with single spaces between them and none trailing,
            // in the set's iteration order. For example, (a,1) and (b,2) give "a/1 b/2", and an
            // empty set gives "".
            sb.append(info.first()).append('/').append(info.second());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    private static UserAgentSource create(ComponentLookup coreContainer) {

        // collect every registered name/version pair
        Set<StringPair> lv = coreContainer.getAll(StringPair.class);
        return new UserAgentProvider(
                lv, VersionRegistry.getInstance());
    }

    /**
     * Get the current user agent.
     */
    @Override
    public String getUserAgent() {
        // With no registry pairs, the cached string is returned as is; otherwise the registry part
        // is rebuilt on each call, so pairs added later appear.
        if (userAgentSupplier.getPairs().isEmpty()) {
            return userAgent;
        }

        // append the pairs held by the version registry
        return userAgent + " " + buildUserAgentString(userAgentSupplier.getPairs());
    }
}
