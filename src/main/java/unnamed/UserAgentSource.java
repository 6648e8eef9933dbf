package unnamed;

/** Publishes a user agent (the role of Firebase's UserAgentPublisher). */
public interface UserAgentSource {
    String getUserAgent();
}
