package unnamed;

/** Names of event parameters. */
final class ParamKeys {
    static final String CHANNEL = "channel";

    private ParamKeys() {
    }
}
