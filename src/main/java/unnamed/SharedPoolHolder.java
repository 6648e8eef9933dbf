package unnamed;

/**
 * Holds a single shared {@link TextPassthrough} instance.
 */
public final class SharedPoolHolder {

  public static final SharedPoolHolder INSTANCE = new SharedPoolHolder();

  private static final TextPassthrough sharedPool = new TextPassthrough();

  private SharedPoolHolder() {}

  public final TextPassthrough getPool() {
    return sharedPool;
  }
}
