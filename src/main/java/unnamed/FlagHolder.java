/*
 * Holds one package-visible, non-final boolean that the constructor sets.
 */
package unnamed;

/**
 * Mutable boolean flag.
 */
public class FlagHolder {
    boolean enabled;
    public FlagHolder(boolean flag) {
        enabled = flag;
    }
}
