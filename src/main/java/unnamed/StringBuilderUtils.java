/*
 * Creates a new StringBuilder that already holds the given character, ready for further appends.
 */
package unnamed;

public final class StringBuilderUtils {
    public static StringBuilder appendChar(char c) {
        return new StringBuilder().append(c);
    }
}
